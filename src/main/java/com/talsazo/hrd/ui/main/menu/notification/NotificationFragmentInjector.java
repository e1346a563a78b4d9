package com.talsazo.hrd.ui.main.menu.notification;

import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotificationFragmentInjector implements MembersInjector<NotificationFragment> {
  private final Provider<DataManagerHolder> helperProvider;
  private final Provider<NotificationPresenter> viewModelProvider;
  private final Provider<NotificationAdapter> viewProvider;

  public NotificationFragmentInjector(Provider<DataManagerHolder> helperProvider, Provider<NotificationPresenter> viewModelProvider, Provider<NotificationAdapter> viewProvider) {
    this.helperProvider = helperProvider;
    this.viewModelProvider = viewModelProvider;
    this.viewProvider = viewProvider;
  }

  public static MembersInjector<NotificationFragment> create(Provider<DataManagerHolder> helperProvider, Provider<NotificationPresenter> viewModelProvider, Provider<NotificationAdapter> viewProvider) {
    return new NotificationFragmentInjector(helperProvider, viewModelProvider, viewProvider);
  }

  @Override
  public void injectMembers(NotificationFragment fragment) {
    // A null fragment stops injection with NullPointerException, so no provider is called for it.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Each assignment makes its own get() call on the matching provider.
      fragment.dataManagerUtils = helperProvider.get();
      fragment.presenter = viewModelProvider.get();
      fragment.adapter = viewProvider.get();
    }
  }
}
