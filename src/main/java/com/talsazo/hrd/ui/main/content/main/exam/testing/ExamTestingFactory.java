/*
 * Supplies SectionAdapter objects to Dagger: get() creates one with its no-argument constructor,
 * runs the members injector on it and returns it.
 */
package com.talsazo.hrd.ui.main.content.main.exam.testing;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ExamTestingFactory implements Factory<SectionAdapter> {
  private final MembersInjector<SectionAdapter> membersInjector;

  public ExamTestingFactory(MembersInjector<SectionAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public SectionAdapter get() {
    // No instance is kept, so each call yields a new adapter.
    return MembersInjectors.injectMembers(membersInjector, new SectionAdapter());
  }

  public static Factory<SectionAdapter> create(MembersInjector<SectionAdapter> membersInjector) {
    return new ExamTestingFactory(membersInjector);
  }
}
