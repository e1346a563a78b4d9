/*
 * Produces FilterAdapter objects. Every get() constructs one with its no-argument constructor and
 * returns the result of running it through the stored MembersInjector, so two calls give two
 * separately built adapters.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ContentFragmentFactory implements Factory<FilterAdapter> {
  private final MembersInjector<FilterAdapter> provider;

  public ContentFragmentFactory(MembersInjector<FilterAdapter> provider) {
    this.provider = provider;
  }

  public static Factory<FilterAdapter> create(MembersInjector<FilterAdapter> provider) {
    return new ContentFragmentFactory(provider);
  }

  @Override
  public FilterAdapter get() {
    return MembersInjectors.injectMembers(provider, new FilterAdapter());
  }
}
