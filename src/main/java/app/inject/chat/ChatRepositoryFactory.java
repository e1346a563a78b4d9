/*
 * Produces a new MessengerPresenter per get call. A DataManager is fetched from its provider and
 * handed to the constructor, then the stored members injector fills the remaining members, and the
 * same presenter is returned.
 */
package app.inject.chat;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ChatRepositoryFactory implements Factory<MessengerPresenter> {
  private final MembersInjector<MessengerPresenter> provider;

  private final Provider<DataManager> dataManagerProvider;

  public ChatRepositoryFactory(MembersInjector<MessengerPresenter> provider,
      Provider<DataManager> dataManagerProvider) {
    this.provider = provider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public MessengerPresenter get() {
    // If the DataManager provider throws, the presenter is never constructed and the members
    // injector never runs.
    return MembersInjectors.injectMembers(provider, new MessengerPresenter(dataManagerProvider.get()));
  }

  public static Factory<MessengerPresenter> create(MembersInjector<MessengerPresenter> provider,
      Provider<DataManager> dataManagerProvider) {
    return new ChatRepositoryFactory(provider, dataManagerProvider);
  }
}
