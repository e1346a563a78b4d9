package com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills four fields of ResetPasswordActivity, with no adapter. navigatorProvider supplies the
 * LanguageSwitcher for locale, loggerProvider the ScreenCaptureGuard for capture, and
 * errorHandlerProvider the DataManagerHolder for dataManagerUtils.
 */
public final class ResetPasswordActivityMembersInjector implements MembersInjector<ResetPasswordActivity> {
  private final Provider<LanguageSwitcher> navigatorProvider;

  private final Provider<ScreenCaptureGuard> loggerProvider;

  private final Provider<DataManagerHolder> errorHandlerProvider;

  private final Provider<ResetPasswordPresenter> presenterProvider;

  public ResetPasswordActivityMembersInjector(Provider<LanguageSwitcher> navigatorProvider,
      Provider<ScreenCaptureGuard> loggerProvider,
      Provider<DataManagerHolder> errorHandlerProvider,
      Provider<ResetPasswordPresenter> presenterProvider) {
    this.navigatorProvider = navigatorProvider;
    this.loggerProvider = loggerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ResetPasswordActivity> create(Provider<LanguageSwitcher> navigatorProvider,
      Provider<ScreenCaptureGuard> loggerProvider,
      Provider<DataManagerHolder> errorHandlerProvider,
      Provider<ResetPasswordPresenter> presenterProvider) {
    return new ResetPasswordActivityMembersInjector(navigatorProvider, loggerProvider, errorHandlerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ResetPasswordActivity instance) {
    // Null is rejected before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // One get() per provider per call, in field order. A provider that throws leaves the earlier
    // fields assigned.
    instance.locale = navigatorProvider.get();
    instance.capture = loggerProvider.get();
    instance.dataManagerUtils = errorHandlerProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
