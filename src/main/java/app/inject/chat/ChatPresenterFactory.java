/*
 * Each get call creates a fresh MessageAdapter with its no-argument constructor, runs the stored
 * members injector on it, and returns that same instance; no adapter is kept between calls.
 */
package app.inject.chat;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ChatPresenterFactory implements Factory<MessageAdapter> {
  private final MembersInjector<MessageAdapter> provider;

  public ChatPresenterFactory(MembersInjector<MessageAdapter> provider) {
    this.provider = provider;
  }

  @Override
  public MessageAdapter get() {
    return MembersInjectors.injectMembers(provider, new MessageAdapter());
  }

  public static Factory<MessageAdapter> create(MembersInjector<MessageAdapter> provider) {
    return new ChatPresenterFactory(provider);
  }
}
