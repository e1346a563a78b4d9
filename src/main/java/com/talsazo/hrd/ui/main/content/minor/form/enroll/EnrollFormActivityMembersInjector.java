/*
 * Lets a Dagger component set four fields of EnrollFormActivity from providers it passes in once,
 * at construction. The fields are assigned directly, so they cannot be private in the activity.
 * Whether each get() returns a shared object or a new one depends on the provider, not on this
 * class.
 */
package com.talsazo.hrd.ui.main.content.minor.form.enroll;

import app.form3.FormPresenter;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of EnrollFormActivity, one get() per field on every call.
 */
public final class EnrollFormActivityMembersInjector implements MembersInjector<EnrollFormActivity> {
    /**
     * The names follow the activity fields they fill: locale, capture, dataManagerUtils and
     * presenter.
     */
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<FormPresenter> presenterProvider;

    public EnrollFormActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<FormPresenter> presenterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    /**
     * A static wrapper around the constructor, typed as the MembersInjector interface.
     */
    public static MembersInjector<EnrollFormActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<FormPresenter> presenterProvider) {
        return new EnrollFormActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(EnrollFormActivity instance) {
        // A null activity fails with NullPointerException before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in this order, so a provider that throws leaves the later fields
        // unset.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        // The FormPresenter type here is the one from app.form3.
        instance.presenter = presenterProvider.get();
    }
}
