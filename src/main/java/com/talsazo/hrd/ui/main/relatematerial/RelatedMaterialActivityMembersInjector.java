/*
 * Dagger members injector for RelatedMaterialActivity, holding five providers: the locale, capture
 * and data-manager fields plus the screen's presenter and adapter. create() and the public
 * constructor are interchangeable. injectMembers() assigns the activity's fields directly, so they
 * must be non-private and reachable from this package. The activity is constructed elsewhere and
 * only filled here.
 */
package com.talsazo.hrd.ui.main.relatematerial;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of RelatedMaterialActivity, one get() per field on every call.
 */
public final class RelatedMaterialActivityMembersInjector implements MembersInjector<RelatedMaterialActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<RelateMaterialPresenter> presenterProvider;
    private final Provider<RelateMaterialAdapter> adapterProvider;

    public RelatedMaterialActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<RelateMaterialPresenter> presenterProvider, Provider<RelateMaterialAdapter> adapterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<RelatedMaterialActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<RelateMaterialPresenter> presenterProvider, Provider<RelateMaterialAdapter> adapterProvider) {
        return new RelatedMaterialActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(RelatedMaterialActivity instance) {
        // A null target throws NullPointerException before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are filled top to bottom. If a provider throws, the earlier fields keep their new
        // values and the later ones are left untouched.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        // The presenter and adapter come from separate providers and are set independently of each
        // other.
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
