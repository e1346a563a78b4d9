package com.talsazo.hrd.ui.main.content.minor.myprofile;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

/**
 * Supplies MyProfileAdapter. Every get() constructs a fresh adapter, so no instance is kept
 * between calls.
 */
public final class MyProfileFactory implements Factory<MyProfileAdapter> {
  private final MembersInjector<MyProfileAdapter> jewelControllerAdapterMembersInjector;

  public MyProfileFactory(MembersInjector<MyProfileAdapter> jewelControllerAdapterMembersInjector) {
    this.jewelControllerAdapterMembersInjector = jewelControllerAdapterMembersInjector;
  }

  public static Factory<MyProfileAdapter> create(MembersInjector<MyProfileAdapter> jewelControllerAdapterMembersInjector) {
    return new MyProfileFactory(jewelControllerAdapterMembersInjector);
  }

  @Override
  public MyProfileAdapter get() {
    // The adapter is built with its no-argument constructor, then passed through
    // MembersInjectors.injectMembers, whose result is returned.
    return MembersInjectors.injectMembers(jewelControllerAdapterMembersInjector, new MyProfileAdapter());
  }
}
