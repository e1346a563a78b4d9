package com.talsazo.hrd.ui.main.category.detail;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import je.a_2;

/**
 * Fills five fields of NewCategoryDetailActivity: the three base fields, then presenter and
 * adapter, each from its own provider.
 */
public final class NewCategoryDetailActivity_MembersInjector implements a_2<NewCategoryDetailActivity> {
    private final tf.a_2<LanguageSwitcher> preferencesProvider;
    private final tf.a_2<ScreenCaptureGuard> secondProvider;
    private final tf.a_2<DataManagerHolder> thirdProvider;
    private final tf.a_2<CategoryDetailPresenter> fourthProvider;
    private final tf.a_2<CategoryDetailAdapter> fifthProvider;

    /**
     * Parameter order fixes the wiring: first to locale, second to capture, third to
     * dataManagerUtils, fourth to presenter, fifth to adapter.
     */
    public NewCategoryDetailActivity_MembersInjector(tf.a_2<LanguageSwitcher> preferencesProvider,
                                                     tf.a_2<ScreenCaptureGuard> secondProvider,
                                                     tf.a_2<DataManagerHolder> thirdProvider,
                                                     tf.a_2<CategoryDetailPresenter> fourthProvider,
                                                     tf.a_2<CategoryDetailAdapter> fifthProvider) {
        this.preferencesProvider = preferencesProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
        this.fourthProvider = fourthProvider;
        this.fifthProvider = fifthProvider;
    }

    public static a_2<NewCategoryDetailActivity> create(
            tf.a_2<LanguageSwitcher> preferencesProvider, tf.a_2<ScreenCaptureGuard> secondProvider,
            tf.a_2<DataManagerHolder> thirdProvider,
            tf.a_2<CategoryDetailPresenter> fourthProvider,
            tf.a_2<CategoryDetailAdapter> fifthProvider) {
        return new NewCategoryDetailActivity_MembersInjector(preferencesProvider, secondProvider, thirdProvider,
                fourthProvider, fifthProvider);
    }

    @Override
    public void f(NewCategoryDetailActivity instance) {
        // Rejects a null target before any provider is called, so nothing is half-assigned.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.locale = preferencesProvider.get();
        instance.capture = secondProvider.get();
        instance.dataManagerUtils = thirdProvider.get();
        // presenter and adapter come from separate providers. Nothing here links the two instances
        // to each other.
        instance.presenter = fourthProvider.get();
        instance.adapter = fifthProvider.get();
    }

}
