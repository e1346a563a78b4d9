package com.talsazo.hrd.ui.main.content.minor.myprofile;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills five fields of a MyProfileActivity. Provider names do not follow their types:
 * navigatorProvider supplies the LanguageSwitcher for locale, loggerProvider the
 * ScreenCaptureGuard for capture, errorHandlerProvider the DataManagerHolder for dataManagerUtils.
 */
public final class MyProfileActivityMembersInjector implements MembersInjector<MyProfileActivity> {
  private final Provider<LanguageSwitcher> navigatorProvider;

  private final Provider<ScreenCaptureGuard> loggerProvider;

  private final Provider<DataManagerHolder> errorHandlerProvider;

  private final Provider<MyProfilePresenter> presenterProvider;

  private final Provider<MyProfileAdapter> fragmentAdapterProvider;

  public MyProfileActivityMembersInjector(Provider<LanguageSwitcher> navigatorProvider,
      Provider<ScreenCaptureGuard> loggerProvider,
      Provider<DataManagerHolder> errorHandlerProvider,
      Provider<MyProfilePresenter> presenterProvider,
      Provider<MyProfileAdapter> fragmentAdapterProvider) {
    this.navigatorProvider = navigatorProvider;
    this.loggerProvider = loggerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.presenterProvider = presenterProvider;
    this.fragmentAdapterProvider = fragmentAdapterProvider;
  }

  public static MembersInjector<MyProfileActivity> create(Provider<LanguageSwitcher> navigatorProvider,
      Provider<ScreenCaptureGuard> loggerProvider,
      Provider<DataManagerHolder> errorHandlerProvider,
      Provider<MyProfilePresenter> presenterProvider,
      Provider<MyProfileAdapter> fragmentAdapterProvider) {
    return new MyProfileActivityMembersInjector(navigatorProvider, loggerProvider, errorHandlerProvider, presenterProvider, fragmentAdapterProvider);
  }

  @Override
  public void injectMembers(MyProfileActivity instance) {
    // A null target is rejected here, before any provider is asked for a value.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is read once per call, in this order. If one throws, fields assigned above it
    // stay set and the later ones keep their old values.
    instance.locale = navigatorProvider.get();
    instance.capture = loggerProvider.get();
    instance.dataManagerUtils = errorHandlerProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = fragmentAdapterProvider.get();
  }
}
