/*
 * Builds a CourseEnrollPresenter for Dagger. get() asks the DataManager provider for a value and
 * passes it to the presenter's constructor, then runs the members injector on the new object and
 * returns it.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail.enroll;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class CourseEnrollDataFactory implements Factory<CourseEnrollPresenter> {
  private final MembersInjector<CourseEnrollPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public CourseEnrollDataFactory(
      MembersInjector<CourseEnrollPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CourseEnrollPresenter get() {
    // A new presenter is built on every call, so the constructor argument is fixed before any
    // member injection runs. injectMembers returns the same instance it was given.
    return MembersInjectors.injectMembers(
        membersInjector, new CourseEnrollPresenter(dataManagerProvider.get()));
  }

  public static Factory<CourseEnrollPresenter> create(
      MembersInjector<CourseEnrollPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new CourseEnrollDataFactory(membersInjector, dataManagerProvider);
  }
}
