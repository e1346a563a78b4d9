package com.talsazo.hrd.ui.login.forgot.otp;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import je.a_2;

/**
 * Sets the three base fields (locale, capture, dataManagerUtils) plus presenter on a
 * NewForgotPasswordOTPActivity, each from its own provider.
 */
public final class NewForgotPasswordOTPActivity_MembersInjector implements a_2<NewForgotPasswordOTPActivity> {
    private final tf.a_2<LanguageSwitcher> preferencesProvider;
    private final tf.a_2<ScreenCaptureGuard> secondProvider;
    private final tf.a_2<DataManagerHolder> thirdProvider;
    private final tf.a_2<ForgotPasswordOTPPresenter> fourthProvider;

    /**
     * Providers are stored without null checks. A null one throws NullPointerException only when f
     * calls get() on it.
     */
    public NewForgotPasswordOTPActivity_MembersInjector(tf.a_2<LanguageSwitcher> preferencesProvider,
                                                        tf.a_2<ScreenCaptureGuard> secondProvider, tf.a_2<DataManagerHolder> thirdProvider,
                                                        tf.a_2<ForgotPasswordOTPPresenter> fourthProvider) {
        this.preferencesProvider = preferencesProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    public static a_2<NewForgotPasswordOTPActivity> create(
            tf.a_2<LanguageSwitcher> preferencesProvider, tf.a_2<ScreenCaptureGuard> secondProvider,
            tf.a_2<DataManagerHolder> thirdProvider, tf.a_2<ForgotPasswordOTPPresenter> fourthProvider) {
        return new NewForgotPasswordOTPActivity_MembersInjector(preferencesProvider, secondProvider, thirdProvider, fourthProvider);
    }

    @Override
    public void f(NewForgotPasswordOTPActivity instance) {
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
        instance.presenter = fourthProvider.get();
    }

}
