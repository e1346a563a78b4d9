/*
 * Builds a new CourseReviewPresenter on every get call. A DataManager is pulled from the stored
 * provider and given to the constructor, and the stored members injector then fills the
 * presenter's fields. The injector and the provider are set once and reused, so only the presenter
 * is new on each call.
 */
package com.talsazo.hrd.ui.main.content.minor.review;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ReviewDataFactory implements Factory<CourseReviewPresenter> {
  private final MembersInjector<CourseReviewPresenter> courseReviewPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ReviewDataFactory(MembersInjector<CourseReviewPresenter> courseReviewPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.courseReviewPresenterMembersInjector = courseReviewPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<CourseReviewPresenter> create(MembersInjector<CourseReviewPresenter> courseReviewPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ReviewDataFactory(courseReviewPresenterMembersInjector, dataManagerProvider);
  }

  @Override
  public CourseReviewPresenter get() {
    // The same presenter is returned after field injection.
    return MembersInjectors.injectMembers(courseReviewPresenterMembersInjector, new CourseReviewPresenter(dataManagerProvider.get()));
  }
}
