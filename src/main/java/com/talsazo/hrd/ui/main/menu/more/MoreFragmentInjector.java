/*
 * Fills the dataManagerUtils, presenter and adapter fields of a MoreFragment that already exists,
 * taking one value from each of three providers per injection. The providers are fixed at
 * construction, through the constructor or create, and are read again on every injectMembers call.
 * Injecting the same fragment twice therefore replaces all three fields with whatever the
 * providers hand out at that time.
 */
package com.talsazo.hrd.ui.main.menu.more;

import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MoreFragmentInjector implements MembersInjector<MoreFragment> {
  private final Provider<DataManagerHolder> dataManagerHolderProvider;
  private final Provider<MorePresenter> morePresenterProvider;
  private final Provider<MoreMenuAdapter> moreMenuAdapterProvider;

  public MoreFragmentInjector(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<MorePresenter> morePresenterProvider, Provider<MoreMenuAdapter> moreMenuAdapterProvider) {
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.morePresenterProvider = morePresenterProvider;
    this.moreMenuAdapterProvider = moreMenuAdapterProvider;
  }

  public static MembersInjector<MoreFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<MorePresenter> morePresenterProvider, Provider<MoreMenuAdapter> moreMenuAdapterProvider) {
    return new MoreFragmentInjector(dataManagerHolderProvider, morePresenterProvider, moreMenuAdapterProvider);
  }

  @Override
  public void injectMembers(MoreFragment fragment) {
    // A null fragment fails fast with NullPointerException before any provider is asked for a
    // value.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      fragment.dataManagerUtils = dataManagerHolderProvider.get();
      fragment.presenter = morePresenterProvider.get();
      fragment.adapter = moreMenuAdapterProvider.get();
    }
  }
}
