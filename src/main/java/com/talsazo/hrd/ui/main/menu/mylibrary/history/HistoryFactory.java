/*
 * Produces LearningHistoryAdapter instances for the dependency graph, constructing each one
 * directly with no arguments and handing it to the stored MembersInjector.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.history;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class HistoryFactory implements Factory<LearningHistoryAdapter> {
  /**
   * Fixed by the constructor or create, and applied to every adapter this factory creates.
   */
  private final MembersInjector<LearningHistoryAdapter> provider;

  public HistoryFactory(MembersInjector<LearningHistoryAdapter> provider) {
    this.provider = provider;
  }

  public static Factory<LearningHistoryAdapter> create(MembersInjector<LearningHistoryAdapter> provider) {
    return new HistoryFactory(provider);
  }

  @Override
  public LearningHistoryAdapter get() {
    // A new LearningHistoryAdapter is made on every call and passed through MembersInjectors.injectMembers before being
    // returned.
    return MembersInjectors.injectMembers(provider, new LearningHistoryAdapter());
  }
}
