/*
 * Injects four dependencies into a ForgotPasswordOTPActivity: the locale, capture and
 * dataManagerUtils trio also set on BaseMvpActivity in this document, plus a
 * ForgotPasswordOTPPresenter. Providers arrive through create or the constructor and are kept in
 * final fields, and injectMembers is the only place they are read. Fields are written strictly in
 * declaration order, each from one get() call.
 */
package com.talsazo.hrd.ui.login.forgot.otp;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ForgotPasswordOTPActivity_MembersInjector implements MembersInjector<ForgotPasswordOTPActivity> {
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    /**
     * Source of the presenter; ForgotPasswordOTPPresenter_Factory in this package is a Factory of
     * this type that builds a fresh presenter on each get().
     */
    private final Provider<ForgotPasswordOTPPresenter> forgotPasswordOTPPresenterProvider;



    public ForgotPasswordOTPActivity_MembersInjector(
            Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
            Provider<DataManagerHolder> dataManagerHolderProvider, Provider<ForgotPasswordOTPPresenter> forgotPasswordOTPPresenterProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.forgotPasswordOTPPresenterProvider = forgotPasswordOTPPresenterProvider;
    }

    public static MembersInjector<ForgotPasswordOTPActivity> create(
            Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
            Provider<DataManagerHolder> dataManagerHolderProvider, Provider<ForgotPasswordOTPPresenter> forgotPasswordOTPPresenterProvider) {
        return new ForgotPasswordOTPActivity_MembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, forgotPasswordOTPPresenterProvider);
    }

    @Override
    public void injectMembers(ForgotPasswordOTPActivity instance) {
        // Rejects a null activity before touching any provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.locale = languageSwitcherProvider.get();
        instance.capture = screenCaptureGuardProvider.get();
        // A provider failure here leaves presenter unassigned while locale and capture are already
        // set.
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        // Every call to injectMembers asks forgotPasswordOTPPresenterProvider again, so a reused
        // provider decides whether presenters are shared.
        instance.presenter = forgotPasswordOTPPresenterProvider.get();
    }

}
