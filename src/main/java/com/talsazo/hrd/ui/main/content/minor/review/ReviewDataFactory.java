package com.talsazo.hrd.ui.main.content.minor.review;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Supplies CourseReviewPresenter, not an adapter. The ReviewAdapter comes from ReviewFactory.
 */
public final class ReviewDataFactory implements Factory<CourseReviewPresenter> {
  private final MembersInjector<CourseReviewPresenter> jewellerPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ReviewDataFactory(MembersInjector<CourseReviewPresenter> jewellerPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.jewellerPresenterMembersInjector = jewellerPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<CourseReviewPresenter> create(MembersInjector<CourseReviewPresenter> jewellerPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ReviewDataFactory(jewellerPresenterMembersInjector, dataManagerProvider);
  }

  @Override
  public CourseReviewPresenter get() {
    // The DataManager is fetched on every get() and given to the constructor before member
    // injection runs, so the constructor sees it but not injected members.
    return MembersInjectors.injectMembers(jewellerPresenterMembersInjector, new CourseReviewPresenter(dataManagerProvider.get()));
  }
}
