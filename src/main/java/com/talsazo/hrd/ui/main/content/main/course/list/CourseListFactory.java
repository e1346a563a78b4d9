/*
 * Supplies CourseListAdapter objects: get() builds one with its no-argument constructor, lets the
 * members injector set its fields, and returns it.
 */
package com.talsazo.hrd.ui.main.content.main.course.list;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class CourseListFactory implements Factory<CourseListAdapter> {
  private final MembersInjector<CourseListAdapter> membersInjector;

  public CourseListFactory(MembersInjector<CourseListAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  @Override
  public CourseListAdapter get() {
    // No state is cached, so every call yields a fresh adapter.
    return MembersInjectors.injectMembers(membersInjector, new CourseListAdapter());
  }

  public static Factory<CourseListAdapter> create(
      MembersInjector<CourseListAdapter> membersInjector) {
    return new CourseListFactory(membersInjector);
  }
}
