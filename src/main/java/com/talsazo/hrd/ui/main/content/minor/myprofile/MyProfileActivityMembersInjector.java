/*
 * Sets up a MyProfileActivity after it exists by taking one object from each of five providers and
 * storing it in the activity's fields. The providers are passed in once, through the constructor
 * or the static create method, and kept in final fields, so one injector can fill any number of
 * activities. Each injectMembers call asks every provider again, so whether two activities share a
 * presenter or adapter depends on the providers passed in.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills five fields of a MyProfileActivity:
 * languageSwitcherProvider supplies the LanguageSwitcher for locale, screenCaptureGuardProvider the
 * ScreenCaptureGuard for capture, dataManagerHolderProvider the DataManagerHolder for dataManagerUtils.
 */
public final class MyProfileActivityMembersInjector implements MembersInjector<MyProfileActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;

  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;

  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  private final Provider<MyProfilePresenter> presenterProvider;

  private final Provider<MyProfileAdapter> fragmentAdapterProvider;

  public MyProfileActivityMembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<MyProfilePresenter> presenterProvider,
      Provider<MyProfileAdapter> fragmentAdapterProvider) {
    this.languageSwitcherProvider = languageSwitcherProvider;
    this.screenCaptureGuardProvider = screenCaptureGuardProvider;
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.presenterProvider = presenterProvider;
    this.fragmentAdapterProvider = fragmentAdapterProvider;
  }

  public static MembersInjector<MyProfileActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<MyProfilePresenter> presenterProvider,
      Provider<MyProfileAdapter> fragmentAdapterProvider) {
    return new MyProfileActivityMembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider, fragmentAdapterProvider);
  }

  @Override
  public void injectMembers(MyProfileActivity instance) {
    // A null target fails at once with NullPointerException, before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set in this fixed order, with one get call each. If a provider throws partway,
    // the fields before it stay set and the rest keep their old values.
    instance.locale = languageSwitcherProvider.get();
    instance.capture = screenCaptureGuardProvider.get();
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = fragmentAdapterProvider.get();
  }
}
