/*
 * Injects a NewForgotPasswordOTPActivity the same way ForgotPasswordOTPActivity is injected:
 * locale, capture and dataManagerUtils come from the shared utility providers, then presenter
 * comes from a Provider of ForgotPasswordOTPPresenter. Both activities therefore take the same
 * presenter type, and each gets whatever object the given provider returns. The static create is a
 * plain wrapper over the constructor, and injectMembers is the one method that reads the stored
 * providers.
 */
package com.talsazo.hrd.ui.login.forgot.otp;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NewForgotPasswordOTPActivity_MembersInjector implements MembersInjector<NewForgotPasswordOTPActivity> {
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    /**
     * Same presenter type as ForgotPasswordOTPActivity; whether the two activities share an
     * instance depends only on the Provider passed in.
     */
    private final Provider<ForgotPasswordOTPPresenter> forgotPasswordOTPPresenterProvider;

    /**
     * Providers are stored without null checks. A null one throws NullPointerException only when injectMembers
     * calls get() on it.
     */
    public NewForgotPasswordOTPActivity_MembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
                                                        Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider,
                                                        Provider<ForgotPasswordOTPPresenter> forgotPasswordOTPPresenterProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.forgotPasswordOTPPresenterProvider = forgotPasswordOTPPresenterProvider;
    }

    public static MembersInjector<NewForgotPasswordOTPActivity> create(
            Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
            Provider<DataManagerHolder> dataManagerHolderProvider, Provider<ForgotPasswordOTPPresenter> forgotPasswordOTPPresenterProvider) {
        return new NewForgotPasswordOTPActivity_MembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, forgotPasswordOTPPresenterProvider);
    }

    @Override
    public void injectMembers(NewForgotPasswordOTPActivity instance) {
        // Checked first, so a null activity never triggers a provider call.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.locale = languageSwitcherProvider.get();
        instance.capture = screenCaptureGuardProvider.get();
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        // Runs last; if any earlier get() throws, presenter stays unassigned.
        instance.presenter = forgotPasswordOTPPresenterProvider.get();
    }

}
