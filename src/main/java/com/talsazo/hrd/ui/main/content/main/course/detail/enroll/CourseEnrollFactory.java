/*
 * Supplies EnrollAdapter objects to Dagger: each get() builds one with the no-argument constructor
 * and hands it to the members injector before returning it.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail.enroll;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CourseEnrollFactory implements Factory<EnrollAdapter> {
  private final MembersInjector<EnrollAdapter> membersInjector;

  public CourseEnrollFactory(MembersInjector<EnrollAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public EnrollAdapter get() {
    // No provider is held, so anything the adapter needs beyond its constructor must come through
    // the injector.
    return MembersInjectors.injectMembers(membersInjector, new EnrollAdapter());
  }

  public static Factory<EnrollAdapter> create(MembersInjector<EnrollAdapter> membersInjector) {
    return new CourseEnrollFactory(membersInjector);
  }
}
