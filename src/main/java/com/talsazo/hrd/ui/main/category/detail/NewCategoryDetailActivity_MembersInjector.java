/*
 * Injects five fields into a NewCategoryDetailActivity: the locale, capture and dataManagerUtils
 * trio shared with the activity injectors in this document, a CategoryDetailPresenter as
 * presenter, and a CategoryDetailAdapter as adapter. The five providers are fixed at construction
 * and read only by injectMembers, one get() each per call, in declaration order. No state besides
 * the providers is kept, so one injector can be reused across activities.
 */
package com.talsazo.hrd.ui.main.category.detail;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NewCategoryDetailActivity_MembersInjector implements MembersInjector<NewCategoryDetailActivity> {
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    /**
     * CategoryDetailPresenter_Factory in this package is a Factory matching this type, creating a
     * new presenter on each get().
     */
    private final Provider<CategoryDetailPresenter> categoryDetailPresenterProvider;
    /**
     * Provider of the adapter; NewCategoryDetailPresenter_Factory in this package is a Factory of
     * this type that builds a no-argument CategoryDetailAdapter on each get().
     */
    private final Provider<CategoryDetailAdapter> categoryDetailAdapterProvider;

    public NewCategoryDetailActivity_MembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
                                                     Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
                                                     Provider<DataManagerHolder> dataManagerHolderProvider,
                                                     Provider<CategoryDetailPresenter> categoryDetailPresenterProvider,
                                                     Provider<CategoryDetailAdapter> categoryDetailAdapterProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.categoryDetailPresenterProvider = categoryDetailPresenterProvider;
        this.categoryDetailAdapterProvider = categoryDetailAdapterProvider;
    }

    public static MembersInjector<NewCategoryDetailActivity> create(
            Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
            Provider<DataManagerHolder> dataManagerHolderProvider,
            Provider<CategoryDetailPresenter> categoryDetailPresenterProvider,
            Provider<CategoryDetailAdapter> categoryDetailAdapterProvider) {
        // The arguments are passed through unchanged and in constructor order.
        return new NewCategoryDetailActivity_MembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider,
                categoryDetailPresenterProvider, categoryDetailAdapterProvider);
    }

    @Override
    public void injectMembers(NewCategoryDetailActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.locale = languageSwitcherProvider.get();
        instance.capture = screenCaptureGuardProvider.get();
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = categoryDetailPresenterProvider.get();
        // The adapter is fetched after the presenter, so a failing adapter provider still leaves
        // presenter set.
        instance.adapter = categoryDetailAdapterProvider.get();
    }

}
