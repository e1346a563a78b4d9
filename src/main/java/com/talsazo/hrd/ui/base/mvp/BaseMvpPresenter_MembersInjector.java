package com.talsazo.hrd.ui.base.mvp;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import je.a_2;

/**
 * Fills the three injectable fields of a BaseMvpActivity from providers. It creates no activity;
 * the caller passes one in already constructed.
 */
public final class BaseMvpPresenter_MembersInjector implements a_2<BaseMvpActivity> {
    private final tf.a_2<LanguageSwitcher> preferencesProvider;
    private final tf.a_2<ScreenCaptureGuard> secondProvider;
    private final tf.a_2<DataManagerHolder> thirdProvider;



    public BaseMvpPresenter_MembersInjector(
            tf.a_2<LanguageSwitcher> preferencesProvider, tf.a_2<ScreenCaptureGuard> secondProvider,
            tf.a_2<DataManagerHolder> thirdProvider) {
        this.preferencesProvider = preferencesProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static a_2<BaseMvpActivity> create(
            tf.a_2<LanguageSwitcher> preferencesProvider, tf.a_2<ScreenCaptureGuard> secondProvider,
            tf.a_2<DataManagerHolder> thirdProvider) {
        return new BaseMvpPresenter_MembersInjector(preferencesProvider, secondProvider, thirdProvider);
    }

    @Override
    public void f(BaseMvpActivity instance) {
        // Checking for null first means no provider is asked for a value when there is nothing to
        // assign to.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is called once per call to f, in field order. A null provider only fails
        // here, not in the constructor.
        instance.locale = preferencesProvider.get();
        instance.capture = secondProvider.get();
        instance.dataManagerUtils = thirdProvider.get();
    }

}
