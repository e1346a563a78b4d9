package com.talsazo.hrd.ui.main.menu.notification;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NotificationFactory implements Factory<NotificationAdapter> {
  private final MembersInjector<NotificationAdapter> provider;

  public NotificationFactory(MembersInjector<NotificationAdapter> provider) {
    this.provider = provider;
  }

  public static Factory<NotificationAdapter> create(MembersInjector<NotificationAdapter> provider) {
    return new NotificationFactory(provider);
  }

  @Override
  public NotificationAdapter get() {
    // Every call creates a fresh NotificationAdapter, and the value returned is whatever MembersInjectors.injectMembers
    // produces for it.
    return MembersInjectors.injectMembers(provider, new NotificationAdapter());
  }
}
