/*
 * Dagger members injector for MainActivity. It holds four providers, given through the constructor
 * or through the static create. injectMembers takes one value from each provider and writes it
 * into the matching field of the activity. Whether a field gets a fresh object or a shared one
 * depends on the providers passed in, not on this class.
 */
package com.talsazo.hrd.ui.main;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import profile.ProfilePresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of MainActivity, one get() per field on every call.
 */
public final class MainActivityMembersInjector implements MembersInjector<MainActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<ProfilePresenter> presenterProvider;

    public MainActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ProfilePresenter> presenterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    /**
     * This factory method only forwards to the constructor, with the four providers in the same
     * order.
     */
    public static MembersInjector<MainActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ProfilePresenter> presenterProvider) {
        return new MainActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(MainActivity instance) {
        // A null activity fails with a NullPointerException before any provider is read.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in this order: locale, capture, dataManagerUtils, presenter. If one
        // get() throws, the fields before it stay set and the fields after it keep their previous
        // values.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
