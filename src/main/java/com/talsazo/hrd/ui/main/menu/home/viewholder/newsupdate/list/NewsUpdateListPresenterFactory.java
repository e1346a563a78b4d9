/*
 * Builds NewsUpdateListPresenter objects for injection. Each get() obtains a DataManager from
 * dataManagerProvider, constructs the presenter with it, and then applies the stored
 * MembersInjector through MembersInjectors.injectMembers. Presenters are never cached.
 */
package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class NewsUpdateListPresenterFactory implements Factory<NewsUpdateListPresenter> {
  /**
   * A MembersInjector for the presenter's fields, run only after construction.
   */
  private final MembersInjector<NewsUpdateListPresenter> provider;
  /**
   * Queried once per get(). A failure here means no presenter is built.
   */
  private final Provider<DataManager> dataManagerProvider;

  public NewsUpdateListPresenterFactory(MembersInjector<NewsUpdateListPresenter> provider, Provider<DataManager> dataManagerProvider) {
    this.provider = provider;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * Static entry point taking the same two arguments as the constructor, in the same order.
   */
  public static Factory<NewsUpdateListPresenter> create(MembersInjector<NewsUpdateListPresenter> provider, Provider<DataManager> dataManagerProvider) {
    return new NewsUpdateListPresenterFactory(provider, dataManagerProvider);
  }

  @Override
  public NewsUpdateListPresenter get() {
    // dataManagerProvider is queried on each call before construction. The presenter then passes
    // through MembersInjectors.injectMembers with provider.
    return MembersInjectors.injectMembers(provider, new NewsUpdateListPresenter(dataManagerProvider.get()));
  }
}
