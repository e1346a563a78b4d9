/*
 * Completes a CriteriaDetailActivity from five providers. The constructor and create only keep the
 * providers, and each injectMembers call asks every provider once, so the values reflect that
 * call. The presenter and adapter provider types are those built by CriteriaPresenterFactory and
 * CriteriaHelperFactory, which return a new object on every get().
 */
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
    /**
     * Source of the activity's locale field.
     */
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    /**
     * Source of the activity's capture field.
     */
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    /**
     * Source of the activity's dataManagerUtils field.
     */
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    /**
     * Fills presenter. Each injection fetches it again and does not reuse an earlier value.
     */
    private final Provider<CriteriaPresenter> presenterProvider;
    private final Provider<CriteriaAdapter> criteriaAdapterProvider;

    /**
     * Each parameter has a distinct type, so a reordered call fails to compile rather than mixing
     * up fields.
     */
    public CriteriaDetailMembersInjector(
            Provider<LanguageSwitcher> languageSwitcherProvider,
            Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
            Provider<DataManagerHolder> dataManagerHolderProvider,
            Provider<CriteriaPresenter> presenterProvider,
            Provider<CriteriaAdapter> criteriaAdapterProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;

        this.screenCaptureGuardProvider = screenCaptureGuardProvider;

        this.dataManagerHolderProvider = dataManagerHolderProvider;

        this.presenterProvider = presenterProvider;

        this.criteriaAdapterProvider = criteriaAdapterProvider;
    }

    /**
     * Forwards its arguments in the same order the constructor declares them.
     */
    public static MembersInjector<CriteriaDetailActivity> create(
            Provider<LanguageSwitcher> languageSwitcherProvider,
            Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
            Provider<DataManagerHolder> dataManagerHolderProvider,
            Provider<CriteriaPresenter> presenterProvider,
            Provider<CriteriaAdapter> criteriaAdapterProvider) {
        return new CriteriaDetailMembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider, criteriaAdapterProvider);
    }

    @Override
    public void injectMembers(CriteriaDetailActivity instance) {
        // The null check runs before any provider, so a rejected call has no provider side
        // effects.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Pairing: languageSwitcherProvider fills locale, screenCaptureGuardProvider fills capture and
        // dataManagerHolderProvider fills dataManagerUtils. If a get() throws, earlier fields stay assigned
        // and later ones are left as they were.
        instance.locale = languageSwitcherProvider.get();
        instance.capture = screenCaptureGuardProvider.get();
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        // The presenter is fetched before the adapter. If presenterProvider is a
        // CriteriaPresenterFactory, each injection gets a newly built presenter.
        instance.presenter = presenterProvider.get();
        // Set last. If an earlier get() throws, adapter keeps whatever value it already had.
        instance.adapter = criteriaAdapterProvider.get();
    }
}
