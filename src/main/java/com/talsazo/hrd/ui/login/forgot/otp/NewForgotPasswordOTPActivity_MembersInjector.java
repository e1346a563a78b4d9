package com.talsazo.hrd.ui.login.forgot.otp;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the three base fields (locale, capture, dataManagerUtils) plus presenter on a
 * NewForgotPasswordOTPActivity, each from its own provider.
 */
public final class NewForgotPasswordOTPActivity_MembersInjector implements MembersInjector<NewForgotPasswordOTPActivity> {
    private final Provider<LanguageSwitcher> preferencesProvider;
    private final Provider<ScreenCaptureGuard> secondProvider;
    private final Provider<DataManagerHolder> thirdProvider;
    private final Provider<ForgotPasswordOTPPresenter> forgotPasswordOTPPresenterProvider;

    /**
     * Providers are stored without null checks. A null one throws NullPointerException only when injectMembers
     * calls get() on it.
     */
    public NewForgotPasswordOTPActivity_MembersInjector(Provider<LanguageSwitcher> preferencesProvider,
                                                        Provider<ScreenCaptureGuard> secondProvider, Provider<DataManagerHolder> thirdProvider,
                                                        Provider<ForgotPasswordOTPPresenter> forgotPasswordOTPPresenterProvider) {
        this.preferencesProvider = preferencesProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.forgotPasswordOTPPresenterProvider = forgotPasswordOTPPresenterProvider;
    }

    public static MembersInjector<NewForgotPasswordOTPActivity> create(
            Provider<LanguageSwitcher> preferencesProvider, Provider<ScreenCaptureGuard> secondProvider,
            Provider<DataManagerHolder> thirdProvider, Provider<ForgotPasswordOTPPresenter> forgotPasswordOTPPresenterProvider) {
        return new NewForgotPasswordOTPActivity_MembersInjector(preferencesProvider, secondProvider, thirdProvider, forgotPasswordOTPPresenterProvider);
    }

    @Override
    public void injectMembers(NewForgotPasswordOTPActivity instance) {
        // Throws before any provider is touched, so a null target causes no provider calls and no
        // partial assignment.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.locale = preferencesProvider.get();
        instance.capture = secondProvider.get();
        instance.dataManagerUtils = thirdProvider.get();
        // presenter is set last. By then locale, capture and dataManagerUtils are already assigned
        // on the same instance.
        instance.presenter = forgotPasswordOTPPresenterProvider.get();
    }

}
