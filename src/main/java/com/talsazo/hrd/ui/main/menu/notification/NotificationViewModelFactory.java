package com.talsazo.hrd.ui.main.menu.notification;

import com.talsazo.hrd.data.DataManager;

public final class NotificationViewModelFactory implements ke.b_2<NotificationPresenter> {
  private final je.a_2<NotificationPresenter> provider;
  private final tf.a_2<DataManager> dataManagerProvider;

  public NotificationViewModelFactory(je.a_2<NotificationPresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
    this.provider = provider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static ke.b_2<NotificationPresenter> create(je.a_2<NotificationPresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
    return new NotificationViewModelFactory(provider, dataManagerProvider);
  }

  @Override
  public NotificationPresenter get() {
    // A DataManager is requested for every presenter built, and the presenter goes through
    // ke.c_2.a along with the provider.
    return ke.c_2.a(provider, new NotificationPresenter(dataManagerProvider.get()));
  }
}
