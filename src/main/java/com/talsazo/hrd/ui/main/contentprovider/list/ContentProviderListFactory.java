/*
 * Supplies ContentProviderListAdapter objects for dependency injection. create wraps a
 * MembersInjector in a factory. Each get() then builds a new adapter with the no-argument
 * constructor and hands it, together with that injector, to MembersInjectors.injectMembers.
 * Nothing is cached between calls.
 */
package com.talsazo.hrd.ui.main.contentprovider.list;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ContentProviderListFactory implements Factory<ContentProviderListAdapter> {
  /**
   * Applied to every adapter this factory constructs. It is kept only as a reference and never
   * replaced.
   */
  private final MembersInjector<ContentProviderListAdapter> provider;

  public ContentProviderListFactory(MembersInjector<ContentProviderListAdapter> provider) {
    this.provider = provider;
  }

  /**
   * Static entry point that does the same as the constructor but is typed as a plain Factory.
   */
  public static Factory<ContentProviderListAdapter> create(MembersInjector<ContentProviderListAdapter> provider)
  {
    return new ContentProviderListFactory(provider);
  }

  @Override
  public ContentProviderListAdapter get() {
    // The caller gets whatever MembersInjectors.injectMembers returns for provider and the adapter built here.
    return MembersInjectors.injectMembers(provider, new ContentProviderListAdapter());
  }
}
