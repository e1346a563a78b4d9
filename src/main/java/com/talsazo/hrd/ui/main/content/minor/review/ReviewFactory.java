package com.talsazo.hrd.ui.main.content.minor.review;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Produces a fresh ReviewAdapter on each get(). No instance is kept between calls.
 */
public final class ReviewFactory implements Factory<ReviewAdapter> {
  private final MembersInjector<ReviewAdapter> jewelControllerAdapterMembersInjector;

  public ReviewFactory(MembersInjector<ReviewAdapter> jewelControllerAdapterMembersInjector) {
    this.jewelControllerAdapterMembersInjector = jewelControllerAdapterMembersInjector;
  }

  public static Factory<ReviewAdapter> create(MembersInjector<ReviewAdapter> jewelControllerAdapterMembersInjector) {
    return new ReviewFactory(jewelControllerAdapterMembersInjector);
  }

  @Override
  public ReviewAdapter get() {
    // The adapter is constructed with no arguments and then member-injected. The injected result
    // is what callers receive.
    return MembersInjectors.injectMembers(jewelControllerAdapterMembersInjector, new ReviewAdapter());
  }
}
