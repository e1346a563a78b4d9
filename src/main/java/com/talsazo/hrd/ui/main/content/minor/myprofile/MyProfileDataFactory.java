/*
 * Builds a new MyProfilePresenter on every get call, using a DataManager taken from the provider
 * at that moment. The members injector and the provider are fixed at construction and shared by
 * all calls.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class MyProfileDataFactory implements Factory<MyProfilePresenter> {
  private final MembersInjector<MyProfilePresenter> myProfilePresenterMembersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public MyProfileDataFactory(MembersInjector<MyProfilePresenter> myProfilePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.myProfilePresenterMembersInjector = myProfilePresenterMembersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<MyProfilePresenter> create(MembersInjector<MyProfilePresenter> myProfilePresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new MyProfileDataFactory(myProfilePresenterMembersInjector, dataManagerProvider);
  }

  @Override
  public MyProfilePresenter get() {
    // The DataManager is fetched before construction, and field injection runs only after the
    // constructor returns. injectMembers hands back the same presenter it was given.
    return MembersInjectors.injectMembers(myProfilePresenterMembersInjector, new MyProfilePresenter(dataManagerProvider.get()));
  }
}
