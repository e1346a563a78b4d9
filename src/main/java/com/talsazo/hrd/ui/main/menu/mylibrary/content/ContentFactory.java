/*
 * Supplies ContentAdapter instances for injection. Each get() creates a new adapter with its
 * no-argument constructor and runs it through the stored MembersInjector before returning it.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ContentFactory implements Factory<ContentAdapter> {
  /**
   * Applied to every adapter this factory builds; set once by the constructor or create.
   */
  private final MembersInjector<ContentAdapter> provider;

  public ContentFactory(MembersInjector<ContentAdapter> provider) {
    this.provider = provider;
  }

  public static Factory<ContentAdapter> create(MembersInjector<ContentAdapter> provider) {
    return new ContentFactory(provider);
  }

  @Override
  public ContentAdapter get() {
    // Every get() constructs a new ContentAdapter and returns what MembersInjectors.injectMembers yields for it.
    return MembersInjectors.injectMembers(provider, new ContentAdapter());
  }
}
