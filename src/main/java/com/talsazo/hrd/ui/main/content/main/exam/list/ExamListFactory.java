/*
 * Supplies ExamListAdapter objects to Dagger: each get() builds a new adapter with no arguments,
 * runs the members injector on it and returns it.
 */
package com.talsazo.hrd.ui.main.content.main.exam.list;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ExamListFactory implements Factory<ExamListAdapter> {
  private final MembersInjector<ExamListAdapter> membersInjector;

  public ExamListFactory(MembersInjector<ExamListAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public ExamListAdapter get() {
    // This factory holds no provider, so the adapter's dependencies can only come through the
    // injector.
    return MembersInjectors.injectMembers(membersInjector, new ExamListAdapter());
  }

  public static Factory<ExamListAdapter> create(
      MembersInjector<ExamListAdapter> membersInjector) {
    return new ExamListFactory(membersInjector);
  }
}
