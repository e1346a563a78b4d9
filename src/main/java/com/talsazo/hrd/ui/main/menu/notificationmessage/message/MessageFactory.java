/*
 * Provides NotificationMessageAdapter instances, making a new one with the no-argument constructor
 * on each get() and applying the stored MembersInjector to it. No adapter is shared between two
 * calls.
 */
package com.talsazo.hrd.ui.main.menu.notificationmessage.message;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MessageFactory implements Factory<NotificationMessageAdapter> {
  /**
   * Set once by the constructor or create, and reused for every adapter built.
   */
  private final MembersInjector<NotificationMessageAdapter> provider;

  public MessageFactory(MembersInjector<NotificationMessageAdapter> provider) {
    this.provider = provider;
  }

  public static Factory<NotificationMessageAdapter> create(MembersInjector<NotificationMessageAdapter> provider) {
    return new MessageFactory(provider);
  }

  @Override
  public NotificationMessageAdapter get() {
    // Each get() builds a new NotificationMessageAdapter and returns what MembersInjectors.injectMembers gives back
    // after receiving it.
    return MembersInjectors.injectMembers(provider, new NotificationMessageAdapter());
  }
}
