package com.talsazo.hrd.ui.main.category.detail;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills five fields of NewCategoryDetailActivity: the three base fields, then presenter and
 * adapter, each from its own provider.
 */
public final class NewCategoryDetailActivity_MembersInjector implements MembersInjector<NewCategoryDetailActivity> {
    private final Provider<LanguageSwitcher> preferencesProvider;
    private final Provider<ScreenCaptureGuard> secondProvider;
    private final Provider<DataManagerHolder> thirdProvider;
    private final Provider<CategoryDetailPresenter> categoryDetailPresenterProvider;
    private final Provider<CategoryDetailAdapter> categoryDetailAdapterProvider;

    /**
     * Parameter order fixes the wiring: first to locale, second to capture, third to
     * dataManagerUtils, fourth to presenter, fifth to adapter.
     */
    public NewCategoryDetailActivity_MembersInjector(Provider<LanguageSwitcher> preferencesProvider,
                                                     Provider<ScreenCaptureGuard> secondProvider,
                                                     Provider<DataManagerHolder> thirdProvider,
                                                     Provider<CategoryDetailPresenter> categoryDetailPresenterProvider,
                                                     Provider<CategoryDetailAdapter> categoryDetailAdapterProvider) {
        this.preferencesProvider = preferencesProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.categoryDetailPresenterProvider = categoryDetailPresenterProvider;
        this.categoryDetailAdapterProvider = categoryDetailAdapterProvider;
    }

    public static MembersInjector<NewCategoryDetailActivity> create(
            Provider<LanguageSwitcher> preferencesProvider, Provider<ScreenCaptureGuard> secondProvider,
            Provider<DataManagerHolder> thirdProvider,
            Provider<CategoryDetailPresenter> categoryDetailPresenterProvider,
            Provider<CategoryDetailAdapter> categoryDetailAdapterProvider) {
        return new NewCategoryDetailActivity_MembersInjector(preferencesProvider, secondProvider, thirdProvider,
                categoryDetailPresenterProvider, categoryDetailAdapterProvider);
    }

    @Override
    public void injectMembers(NewCategoryDetailActivity instance) {
        // Rejects a null target before any provider is called, so nothing is half-assigned.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.locale = preferencesProvider.get();
        instance.capture = secondProvider.get();
        instance.dataManagerUtils = thirdProvider.get();
        // presenter and adapter come from separate providers. Nothing here links the two instances
        // to each other.
        instance.presenter = categoryDetailPresenterProvider.get();
        instance.adapter = categoryDetailAdapterProvider.get();
    }

}
