/*
 * Builds ForgotPasswordOTPPresenter objects by passing a DataManager to the constructor and then
 * running member injection through a MembersInjector. Nothing is cached, so repeated get() calls
 * give distinct presenters.
 */
package com.talsazo.hrd.ui.login.forgot.otp;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new ForgotPasswordOTPPresenter and returns what MembersInjectors.injectMembers yields for it and
 * membersInjector.
 */
public final class ForgotPasswordOTPPresenter_Factory implements Factory<ForgotPasswordOTPPresenter> {
    private final MembersInjector<ForgotPasswordOTPPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;



    public ForgotPasswordOTPPresenter_Factory(
            MembersInjector<ForgotPasswordOTPPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ForgotPasswordOTPPresenter get() {
        // Order per call: dataManagerProvider.get() runs, the constructor runs with that value,
        // then membersInjector is applied to the new object; a failure at any step means nothing
        // is returned.
        return MembersInjectors.injectMembers(membersInjector, new ForgotPasswordOTPPresenter(dataManagerProvider.get()));
    }

    public static Factory<ForgotPasswordOTPPresenter> create(
            MembersInjector<ForgotPasswordOTPPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new ForgotPasswordOTPPresenter_Factory(membersInjector, dataManagerProvider);
    }
}
