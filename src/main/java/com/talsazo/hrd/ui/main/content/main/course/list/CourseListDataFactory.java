/*
 * Builds a CourseListPresenter for Dagger by taking a DataManager from its provider and passing it
 * to the presenter's constructor, then running the members injector on the result.
 */
package com.talsazo.hrd.ui.main.content.main.course.list;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class CourseListDataFactory implements Factory<CourseListPresenter> {
  private final MembersInjector<CourseListPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public CourseListDataFactory(
      MembersInjector<CourseListPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public CourseListPresenter get() {
    // Each call makes a new presenter and asks the provider again, so two get() calls give two
    // separate presenters. Member injection runs after construction and returns that same object.
    return MembersInjectors.injectMembers(
        membersInjector, new CourseListPresenter(dataManagerProvider.get()));
  }

  public static Factory<CourseListPresenter> create(
      MembersInjector<CourseListPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new CourseListDataFactory(membersInjector, dataManagerProvider);
  }
}
