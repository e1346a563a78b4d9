/*
 * Injects the NotificationFragment of this notificationmessage.notification package, because that
 * simple name is not imported. It fills the fragment with a NotificationPresenter and a
 * NotificationAdapter imported from the menu.notification package. Each injectMembers call reads
 * the DataManagerHolder, presenter and adapter providers in that order and assigns
 * dataManagerUtils, presenter and adapter.
 */
package com.talsazo.hrd.ui.main.menu.notificationmessage.notification;

import com.talsazo.hrd.ui.main.menu.notification.NotificationAdapter;
import com.talsazo.hrd.ui.main.menu.notification.NotificationPresenter;
import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class NotificationMessageInjector implements MembersInjector<NotificationFragment> {
  private final Provider<DataManagerHolder> dataManagerHolderProvider;
  private final Provider<NotificationPresenter> notificationPresenterProvider;
  private final Provider<NotificationAdapter> notificationAdapterProvider;

  public NotificationMessageInjector(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<NotificationPresenter> notificationPresenterProvider, Provider<NotificationAdapter> notificationAdapterProvider) {
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.notificationPresenterProvider = notificationPresenterProvider;
    this.notificationAdapterProvider = notificationAdapterProvider;
  }

  public static MembersInjector<NotificationFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<NotificationPresenter> notificationPresenterProvider, Provider<NotificationAdapter> notificationAdapterProvider) {
    return new NotificationMessageInjector(dataManagerHolderProvider, notificationPresenterProvider, notificationAdapterProvider);
  }

  @Override
  public void injectMembers(NotificationFragment fragment) {
    // Throws NullPointerException for a null fragment before calling any provider.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Providers are asked afresh each time. If one throws, the fields assigned before it stay
      // set and the later ones are left as they were.
      fragment.dataManagerUtils = dataManagerHolderProvider.get();
      fragment.presenter = notificationPresenterProvider.get();
      fragment.adapter = notificationAdapterProvider.get();
    }
  }
}
