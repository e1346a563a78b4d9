/*
 * Fills the locale, capture and dataManagerUtils fields of a BaseMvpActivity from three providers
 * held by one injector. create or the constructor stores the providers, and injectMembers later
 * reads one value from each and writes it into the target. The injector keeps no other state, so
 * one instance can be called for many activities.
 */
package com.talsazo.hrd.ui.base.mvp;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class BaseMvpPresenter_MembersInjector implements MembersInjector<BaseMvpActivity> {
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;



    public BaseMvpPresenter_MembersInjector(
            Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
            Provider<DataManagerHolder> dataManagerHolderProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
    }

    /**
     * Static form of the constructor, taking the same arguments in the same order and adding
     * nothing else.
     */
    public static MembersInjector<BaseMvpActivity> create(
            Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
            Provider<DataManagerHolder> dataManagerHolderProvider) {
        return new BaseMvpPresenter_MembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider);
    }

    @Override
    public void injectMembers(BaseMvpActivity instance) {
        // A null target fails before any provider is asked, so no provider side effect happens for
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is called once per call to injectMembers, in field order. A null provider only fails
        // here, not in the constructor.
        instance.locale = languageSwitcherProvider.get();
        instance.capture = screenCaptureGuardProvider.get();
        // If an earlier get() throws, the fields after it stay unset, since the assignments run
        // one after another.
        instance.dataManagerUtils = dataManagerHolderProvider.get();
    }

}
