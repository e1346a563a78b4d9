/*
 * Supplies NewsUpdateListAdapter objects. create wraps a MembersInjector, and each get()
 * constructs a new adapter with the no-argument constructor and sends it through
 * MembersInjectors.injectMembers. The factory keeps no adapter between calls.
 */
package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NewsUpdateListFactory implements Factory<NewsUpdateListAdapter> {
  /**
   * Applied to every adapter this factory constructs. It is set only once.
   */
  private final MembersInjector<NewsUpdateListAdapter> provider;

  public NewsUpdateListFactory(MembersInjector<NewsUpdateListAdapter> provider) {
    this.provider = provider;
  }

  public static Factory<NewsUpdateListAdapter> create(MembersInjector<NewsUpdateListAdapter> provider) {
    return new NewsUpdateListFactory(provider);
  }

  @Override
  public NewsUpdateListAdapter get() {
    // The result is what MembersInjectors.injectMembers returns for provider and the new adapter.
    return MembersInjectors.injectMembers(provider, new NewsUpdateListAdapter());
  }
}
