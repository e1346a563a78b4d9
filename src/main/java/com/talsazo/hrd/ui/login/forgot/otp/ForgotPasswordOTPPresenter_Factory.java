package com.talsazo.hrd.ui.login.forgot.otp;

import com.talsazo.hrd.data.DataManager;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * Each get() builds a new ForgotPasswordOTPPresenter and returns what c_2.a yields for it and
 * membersInjector.
 */
public final class ForgotPasswordOTPPresenter_Factory implements b_2<ForgotPasswordOTPPresenter> {
    private final a_2<ForgotPasswordOTPPresenter> membersInjector;
    private final tf.a_2<DataManager> dataManagerProvider;



    public ForgotPasswordOTPPresenter_Factory(
            a_2<ForgotPasswordOTPPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ForgotPasswordOTPPresenter get() {
        // dataManagerProvider is asked once per get(), before the presenter exists, and its value
        // goes to the constructor.
        return c_2.a(membersInjector, new ForgotPasswordOTPPresenter(dataManagerProvider.get()));
    }

    public static b_2<ForgotPasswordOTPPresenter> create(
            a_2<ForgotPasswordOTPPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        return new ForgotPasswordOTPPresenter_Factory(membersInjector, dataManagerProvider);
    }
}
