package com.talsazo.hrd.ui.main.criteria;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets five fields of a CriteriaDetailActivity. The parameter names do not match the fields they
 * fill, so keep the pairing in injectMembers when reordering.
 */
public final class CriteriaDetailMembersInjector implements MembersInjector<CriteriaDetailActivity> {
    private final Provider<LanguageSwitcher> activityHelperProvider;
    private final Provider<ScreenCaptureGuard> utilProvider;
    private final Provider<DataManagerHolder> settingsProvider;
    private final Provider<CriteriaPresenter> presenterProvider;
    private final Provider<CriteriaAdapter> criteriaAdapterProvider;

    public CriteriaDetailMembersInjector(
            Provider<LanguageSwitcher> activityHelperProvider,
            Provider<ScreenCaptureGuard> utilProvider,
            Provider<DataManagerHolder> settingsProvider,
            Provider<CriteriaPresenter> presenterProvider,
            Provider<CriteriaAdapter> criteriaAdapterProvider) {
        this.activityHelperProvider = activityHelperProvider;

        this.utilProvider = utilProvider;

        this.settingsProvider = settingsProvider;

        this.presenterProvider = presenterProvider;

        this.criteriaAdapterProvider = criteriaAdapterProvider;
    }

    public static MembersInjector<CriteriaDetailActivity> create(
            Provider<LanguageSwitcher> activityHelperProvider,
            Provider<ScreenCaptureGuard> utilProvider,
            Provider<DataManagerHolder> settingsProvider,
            Provider<CriteriaPresenter> presenterProvider,
            Provider<CriteriaAdapter> criteriaAdapterProvider) {
        return new CriteriaDetailMembersInjector(activityHelperProvider, utilProvider, settingsProvider, presenterProvider, criteriaAdapterProvider);
    }

    @Override
    public void injectMembers(CriteriaDetailActivity instance) {
        // A null instance fails here, before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Pairing: activityHelperProvider fills locale, utilProvider fills capture and
        // settingsProvider fills dataManagerUtils. If a get() throws, earlier fields stay assigned
        // and later ones are left as they were.
        instance.locale = activityHelperProvider.get();
        instance.capture = utilProvider.get();
        instance.dataManagerUtils = settingsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = criteriaAdapterProvider.get();
    }
}
