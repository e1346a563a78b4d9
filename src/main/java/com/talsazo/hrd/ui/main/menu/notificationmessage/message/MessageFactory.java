package com.talsazo.hrd.ui.main.menu.notificationmessage.message;

public final class MessageFactory implements ke.b_2<NotificationMessageAdapter> {
  private final je.a_2<NotificationMessageAdapter> provider;

  public MessageFactory(je.a_2<NotificationMessageAdapter> provider) {
    this.provider = provider;
  }

  public static ke.b_2<NotificationMessageAdapter> create(je.a_2<NotificationMessageAdapter> provider) {
    return new MessageFactory(provider);
  }

  @Override
  public NotificationMessageAdapter get() {
    // Each get() builds a new NotificationMessageAdapter and returns what ke.c_2.a gives back
    // after receiving it.
    return ke.c_2.a(provider, new NotificationMessageAdapter());
  }
}
