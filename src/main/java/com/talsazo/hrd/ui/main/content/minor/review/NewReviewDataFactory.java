/*
 * Builds a fresh ReviewListPresenter on each get call. It takes a DataManager from the stored
 * provider, hands it to the constructor, then runs the stored members injector over the result.
 * The factory holds no other state, so calls are independent apart from what the two collaborators
 * share.
 */
package com.talsazo.hrd.ui.main.content.minor.review;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class NewReviewDataFactory implements Factory<ReviewListPresenter> {
  private final MembersInjector<ReviewListPresenter> reviewListPresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public NewReviewDataFactory(MembersInjector<ReviewListPresenter> reviewListPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.reviewListPresenterMembersInjector = reviewListPresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<ReviewListPresenter> create(MembersInjector<ReviewListPresenter> reviewListPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new NewReviewDataFactory(reviewListPresenterMembersInjector, dataManagerProvider);
  }

  @Override
  public ReviewListPresenter get() {
    // The injected presenter itself is returned, not a copy.
    return MembersInjectors.injectMembers(reviewListPresenterMembersInjector, new ReviewListPresenter(dataManagerProvider.get()));
  }
}
