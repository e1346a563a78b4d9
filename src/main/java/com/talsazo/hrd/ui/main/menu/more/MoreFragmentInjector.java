package com.talsazo.hrd.ui.main.menu.more;

import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MoreFragmentInjector implements MembersInjector<MoreFragment> {
  private final Provider<DataManagerHolder> helperProvider;
  private final Provider<MorePresenter> viewModelProvider;
  private final Provider<MoreMenuAdapter> viewProvider;

  public MoreFragmentInjector(Provider<DataManagerHolder> helperProvider, Provider<MorePresenter> viewModelProvider, Provider<MoreMenuAdapter> viewProvider) {
    this.helperProvider = helperProvider;
    this.viewModelProvider = viewModelProvider;
    this.viewProvider = viewProvider;
  }

  public static MembersInjector<MoreFragment> create(Provider<DataManagerHolder> helperProvider, Provider<MorePresenter> viewModelProvider, Provider<MoreMenuAdapter> viewProvider) {
    return new MoreFragmentInjector(helperProvider, viewModelProvider, viewProvider);
  }

  @Override
  public void injectMembers(MoreFragment fragment) {
    // A null fragment throws NullPointerException before any provider is asked for an object.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Every field gets its own get() call, so no two fields are set from the same call.
      fragment.dataManagerUtils = helperProvider.get();
      fragment.presenter = viewModelProvider.get();
      fragment.adapter = viewProvider.get();
    }
  }
}
