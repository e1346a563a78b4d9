/*
 * Dagger members injector for QRCodeActivity. create() and the public constructor are
 * interchangeable, and each keeps the four providers. injectMembers() writes straight into the
 * activity's fields, so those fields must stay non-private and visible from this package. The
 * activity itself is built elsewhere; this class only fills it after construction.
 */
package com.talsazo.hrd.ui.main.qrcode;

import app.checkin3.CheckInPresenter;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of QRCodeActivity, one get() per field on every call.
 */
public final class QRCodeActivityMembersInjector implements MembersInjector<QRCodeActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<CheckInPresenter> presenterProvider;

    public QRCodeActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<CheckInPresenter> presenterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<QRCodeActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<CheckInPresenter> presenterProvider) {
        return new QRCodeActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(QRCodeActivity instance) {
        // A null target fails at once with a NullPointerException, before any provider is asked
        // for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers are called in field order, so if one throws, the fields above it are already
        // set and those below keep their previous values.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
