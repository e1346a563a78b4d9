/*
 * Hands out LearningPathListAdapter instances: each get() calls the no-argument constructor and
 * runs the stored MembersInjector over the result, which MembersInjectors.injectMembers then
 * returns. create() only wraps the constructor, so two factories made from the same injector
 * behave alike.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.list;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LearningPathListPresenterFactory implements Factory<LearningPathListAdapter> {
  private final MembersInjector<LearningPathListAdapter> membersInjector;

  public LearningPathListPresenterFactory(
      MembersInjector<LearningPathListAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public LearningPathListAdapter get() {
    // Creates the instance and injects its members before returning it
    return MembersInjectors.injectMembers(membersInjector, new LearningPathListAdapter());
  }

  public static Factory<LearningPathListAdapter> create(
      MembersInjector<LearningPathListAdapter> membersInjector) {
    return new LearningPathListPresenterFactory(membersInjector);
  }
}
