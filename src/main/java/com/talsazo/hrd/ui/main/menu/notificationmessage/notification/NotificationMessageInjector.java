package com.talsazo.hrd.ui.main.menu.notificationmessage.notification;

import com.talsazo.hrd.ui.main.menu.notification.NotificationAdapter;
import com.talsazo.hrd.ui.main.menu.notification.NotificationPresenter;
import com.talsazo.hrd.util.DataManagerHolder;

/**
 * NotificationFragment here is this package's own class, while presenter and adapter types are
 * imported from the notification package.
 */
public final class NotificationMessageInjector implements je.a_2<NotificationFragment> {
  private final tf.a_2<DataManagerHolder> helperProvider;
  private final tf.a_2<NotificationPresenter> viewModelProvider;
  private final tf.a_2<NotificationAdapter> viewProvider;

  public NotificationMessageInjector(tf.a_2<DataManagerHolder> helperProvider, tf.a_2<NotificationPresenter> viewModelProvider, tf.a_2<NotificationAdapter> viewProvider) {
    this.helperProvider = helperProvider;
    this.viewModelProvider = viewModelProvider;
    this.viewProvider = viewProvider;
  }

  public static je.a_2<NotificationFragment> create(tf.a_2<DataManagerHolder> helperProvider, tf.a_2<NotificationPresenter> viewModelProvider, tf.a_2<NotificationAdapter> viewProvider) {
    return new NotificationMessageInjector(helperProvider, viewModelProvider, viewProvider);
  }

  @Override
  public void f(NotificationFragment fragment) {
    // A null fragment throws NullPointerException, so no provider is called and nothing is
    // assigned.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Every field takes its own get() call on the matching provider.
      fragment.dataManagerUtils = helperProvider.get();
      fragment.presenter = viewModelProvider.get();
      fragment.adapter = viewProvider.get();
    }
  }
}
