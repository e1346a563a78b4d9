/*
 * Lets a Dagger component fill six fields of MaterialActivity from providers handed over once, at
 * construction. Each injectMembers call asks every provider again, so the objects placed in the
 * activity are whatever those providers yield on that call. The fields are written directly, which
 * means the activity cannot keep them private.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.list;

import app.learning.CourseContentAdapter;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import ui.section.SectionListPresenter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of MaterialActivity, one get() per field on every call.
 */
public final class MaterialActivityMembersInjector implements MembersInjector<MaterialActivity> {
    /**
     * The first three providers match those of the other activity injectors; the last three are
     * specific to this screen.
     */
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<SectionListPresenter> presenterProvider;
    private final Provider<CourseContentAdapter> adapterProvider;
    /**
     * Fills the activity field named presenterFile, not a field named after the listener type.
     */
    private final Provider<MaterialFileListener> materialFileListenerProvider;

    public MaterialActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SectionListPresenter> presenterProvider, Provider<CourseContentAdapter> adapterProvider, Provider<MaterialFileListener> materialFileListenerProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
        this.materialFileListenerProvider = materialFileListenerProvider;
    }

    /**
     * A static wrapper around the constructor, typed as the MembersInjector interface.
     */
    public static MembersInjector<MaterialActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SectionListPresenter> presenterProvider, Provider<CourseContentAdapter> adapterProvider, Provider<MaterialFileListener> materialFileListenerProvider) {
        return new MaterialActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider, materialFileListenerProvider);
    }

    @Override
    public void injectMembers(MaterialActivity instance) {
        // A null activity fails with NullPointerException before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in declaration order, so a provider that throws leaves the later
        // fields unset.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        // The presenter here is a SectionListPresenter, and the adapter below is a
        // CourseContentAdapter.
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
        // The MaterialFileListener is stored in presenterFile.
        instance.presenterFile = materialFileListenerProvider.get();
    }
}
