package com.talsazo.hrd.ui.login.forgot.otp;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import je.a_2;

/**
 * Sets locale, capture, dataManagerUtils and presenter on a ForgotPasswordOTPActivity. The
 * providers are typed the same as for NewForgotPasswordOTPActivity.
 */
public final class ForgotPasswordOTPActivity_MembersInjector implements a_2<ForgotPasswordOTPActivity> {
    private final tf.a_2<LanguageSwitcher> preferencesProvider;
    private final tf.a_2<ScreenCaptureGuard> secondProvider;
    private final tf.a_2<DataManagerHolder> thirdProvider;
    private final tf.a_2<ForgotPasswordOTPPresenter> fourthProvider;



    /**
     * Providers are kept as given. Each field's source is fixed by its parameter's type.
     */
    public ForgotPasswordOTPActivity_MembersInjector(
            tf.a_2<LanguageSwitcher> preferencesProvider, tf.a_2<ScreenCaptureGuard> secondProvider,
            tf.a_2<DataManagerHolder> thirdProvider, tf.a_2<ForgotPasswordOTPPresenter> fourthProvider) {
        this.preferencesProvider = preferencesProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
    }

    public static a_2<ForgotPasswordOTPActivity> create(
            tf.a_2<LanguageSwitcher> preferencesProvider, tf.a_2<ScreenCaptureGuard> secondProvider,
            tf.a_2<DataManagerHolder> thirdProvider, tf.a_2<ForgotPasswordOTPPresenter> fourthProvider) {
        return new ForgotPasswordOTPActivity_MembersInjector(preferencesProvider, secondProvider, thirdProvider, fourthProvider);
    }

    @Override
    public void f(ForgotPasswordOTPActivity instance) {
        // A null target fails here, before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.locale = preferencesProvider.get();
        instance.capture = secondProvider.get();
        instance.dataManagerUtils = thirdProvider.get();
        // Every call to f asks fourthProvider again, so a reused provider decides whether
        // presenters are shared.
        instance.presenter = fourthProvider.get();
    }

}
