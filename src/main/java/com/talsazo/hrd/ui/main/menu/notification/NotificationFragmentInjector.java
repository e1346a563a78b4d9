/*
 * Assigns dataManagerUtils, presenter and adapter on a NotificationFragment from three providers
 * kept since construction. Nothing is cached between calls: each injectMembers reads all three
 * providers again. The static create method only routes to the constructor.
 */
package com.talsazo.hrd.ui.main.menu.notification;

import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotificationFragmentInjector implements MembersInjector<NotificationFragment> {
  private final Provider<DataManagerHolder> dataManagerHolderProvider;
  private final Provider<NotificationPresenter> notificationPresenterProvider;
  private final Provider<NotificationAdapter> notificationAdapterProvider;

  public NotificationFragmentInjector(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<NotificationPresenter> notificationPresenterProvider, Provider<NotificationAdapter> notificationAdapterProvider) {
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.notificationPresenterProvider = notificationPresenterProvider;
    this.notificationAdapterProvider = notificationAdapterProvider;
  }

  public static MembersInjector<NotificationFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<NotificationPresenter> notificationPresenterProvider, Provider<NotificationAdapter> notificationAdapterProvider) {
    return new NotificationFragmentInjector(dataManagerHolderProvider, notificationPresenterProvider, notificationAdapterProvider);
  }

  @Override
  public void injectMembers(NotificationFragment fragment) {
    // Null input fails fast with NullPointerException, and no provider is touched.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      fragment.dataManagerUtils = dataManagerHolderProvider.get();
      fragment.presenter = notificationPresenterProvider.get();
      // If any provider's get() throws, the fields assigned above stay in place and the rest are
      // left as they were.
      fragment.adapter = notificationAdapterProvider.get();
    }
  }
}
