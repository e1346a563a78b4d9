/*
 * Lets a Dagger component fill five fields of MaterialDocActivity from providers handed over at
 * construction, asking each provider again on every injectMembers call. One of those fields
 * receives a DownloadFileListener, the type that DownloadFileListenerFactory builds. The fields
 * are written directly, so they must stay visible to this class.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc;

import com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import ui.material.MaterialDownloadPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of MaterialDocActivity, one get() per field on every call.
 */
public final class MaterialDocActivityMembersInjector implements MembersInjector<MaterialDocActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    /**
     * The presenter type is MaterialDownloadPresenter.
     */
    private final Provider<MaterialDownloadPresenter> presenterProvider;
    /**
     * Supplies the value for the activity field named presenterFile.
     */
    private final Provider<DownloadFileListener> downloadFileListenerProvider;

    public MaterialDocActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<MaterialDownloadPresenter> presenterProvider, Provider<DownloadFileListener> downloadFileListenerProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.downloadFileListenerProvider = downloadFileListenerProvider;
    }

    /**
     * A static wrapper around the constructor, typed as the MembersInjector interface.
     */
    public static MembersInjector<MaterialDocActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<MaterialDownloadPresenter> presenterProvider, Provider<DownloadFileListener> downloadFileListenerProvider) {
        return new MaterialDocActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, downloadFileListenerProvider);
    }

    @Override
    public void injectMembers(MaterialDocActivity instance) {
        // A null activity fails with NullPointerException before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in declaration order, so a provider that throws leaves the later
        // fields unset.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        // The DownloadFileListener is stored in presenterFile.
        instance.presenterFile = downloadFileListenerProvider.get();
    }
}
