package com.talsazo.hrd.ui.main.menu.notification;

public final class NotificationFactory implements ke.b_2<NotificationAdapter> {
  private final je.a_2<NotificationAdapter> provider;

  public NotificationFactory(je.a_2<NotificationAdapter> provider) {
    this.provider = provider;
  }

  public static ke.b_2<NotificationAdapter> create(je.a_2<NotificationAdapter> provider) {
    return new NotificationFactory(provider);
  }

  @Override
  public NotificationAdapter get() {
    // Every call creates a fresh NotificationAdapter, and the value returned is whatever ke.c_2.a
    // produces for it.
    return ke.c_2.a(provider, new NotificationAdapter());
  }
}
