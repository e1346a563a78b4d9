/*
 * Builds ContentPresenter objects, each constructed with a DataManager and then handed to the
 * stored MembersInjector. Creating a presenter therefore needs both a constructor argument and
 * field injection.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ContentViewModelFactory implements Factory<ContentPresenter> {
  private final MembersInjector<ContentPresenter> provider;
  /**
   * Read once per get(). How many distinct DataManager objects exist depends on how this provider
   * is bound, not on this factory.
   */
  private final Provider<DataManager> dataManagerProvider;

  public ContentViewModelFactory(MembersInjector<ContentPresenter> provider, Provider<DataManager> dataManagerProvider) {
    this.provider = provider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<ContentPresenter> create(MembersInjector<ContentPresenter> provider, Provider<DataManager> dataManagerProvider) {
    return new ContentViewModelFactory(provider, dataManagerProvider);
  }

  @Override
  public ContentPresenter get() {
    // A DataManager is fetched for each new ContentPresenter, and the result of MembersInjectors.injectMembers is what
    // callers receive.
    return MembersInjectors.injectMembers(provider, new ContentPresenter(dataManagerProvider.get()));
  }
}
