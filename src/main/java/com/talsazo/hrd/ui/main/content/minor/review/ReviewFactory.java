/*
 * Creates a new ReviewAdapter on each get call with its no-argument constructor, runs the stored
 * members injector on it, and returns that same adapter. The class keeps only the injector, which
 * is set once at construction.
 */
package com.talsazo.hrd.ui.main.content.minor.review;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ReviewFactory implements Factory<ReviewAdapter> {
  private final MembersInjector<ReviewAdapter> reviewAdapterMembersInjector;

  public ReviewFactory(MembersInjector<ReviewAdapter> reviewAdapterMembersInjector) {
    this.reviewAdapterMembersInjector = reviewAdapterMembersInjector;
  }

  public static Factory<ReviewAdapter> create(MembersInjector<ReviewAdapter> reviewAdapterMembersInjector) {
    return new ReviewFactory(reviewAdapterMembersInjector);
  }

  @Override
  public ReviewAdapter get() {
    return MembersInjectors.injectMembers(reviewAdapterMembersInjector, new ReviewAdapter());
  }
}
