/*
 * Builds MessagePresenter objects for injection: the constructor takes a DataManager, and the
 * stored MembersInjector then fills the fields the presenter marks for injection. A new presenter
 * is created for each get(), so this factory alone gives no single shared instance.
 */
package com.talsazo.hrd.ui.main.menu.notificationmessage.message;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class MessageViewModelFactory implements Factory<MessagePresenter> {
  private final MembersInjector<MessagePresenter> provider;
  /**
   * Queried once per get(). This factory keeps no DataManager of its own.
   */
  private final Provider<DataManager> dataManagerProvider;

  public MessageViewModelFactory(MembersInjector<MessagePresenter> provider, Provider<DataManager> dataManagerProvider) {
    this.provider = provider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<MessagePresenter> create(MembersInjector<MessagePresenter> provider, Provider<DataManager> dataManagerProvider) {
    return new MessageViewModelFactory(provider, dataManagerProvider);
  }

  @Override
  public MessagePresenter get() {
    // Every MessagePresenter receives a DataManager fetched at build time; MembersInjectors.injectMembers's result for
    // the new object is returned.
    return MembersInjectors.injectMembers(provider, new MessagePresenter(dataManagerProvider.get()));
  }
}
