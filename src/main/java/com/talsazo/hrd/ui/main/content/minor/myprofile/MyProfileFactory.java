/*
 * Makes a new MyProfileAdapter through its no-argument constructor on each get call, then lets the
 * stored members injector fill its fields before returning it. No provider is needed because the
 * constructor takes nothing.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

public final class MyProfileFactory implements Factory<MyProfileAdapter> {
  private final MembersInjector<MyProfileAdapter> myProfileAdapterMembersInjector;

  public MyProfileFactory(MembersInjector<MyProfileAdapter> myProfileAdapterMembersInjector) {
    this.myProfileAdapterMembersInjector = myProfileAdapterMembersInjector;
  }

  public static Factory<MyProfileAdapter> create(MembersInjector<MyProfileAdapter> myProfileAdapterMembersInjector) {
    return new MyProfileFactory(myProfileAdapterMembersInjector);
  }

  @Override
  public MyProfileAdapter get() {
    return MembersInjectors.injectMembers(myProfileAdapterMembersInjector, new MyProfileAdapter());
  }
}
