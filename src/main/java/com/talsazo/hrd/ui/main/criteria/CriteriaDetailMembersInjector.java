package com.talsazo.hrd.ui.main.criteria;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import je.a_2;

/**
 * Sets five fields of a CriteriaDetailActivity. The parameter names do not match the fields they
 * fill, so keep the pairing in f when reordering.
 */
public final class CriteriaDetailMembersInjector implements a_2<CriteriaDetailActivity> {
    private final tf.a_2<LanguageSwitcher> activityHelperProvider;
    private final tf.a_2<ScreenCaptureGuard> utilProvider;
    private final tf.a_2<DataManagerHolder> settingsProvider;
    private final tf.a_2<CriteriaPresenter> presenterProvider;
    private final tf.a_2<CriteriaAdapter> helperProvider;

    public CriteriaDetailMembersInjector(
            tf.a_2<LanguageSwitcher> activityHelperProvider,
            tf.a_2<ScreenCaptureGuard> utilProvider,
            tf.a_2<DataManagerHolder> settingsProvider,
            tf.a_2<CriteriaPresenter> presenterProvider,
            tf.a_2<CriteriaAdapter> helperProvider) {
        this.activityHelperProvider = activityHelperProvider;

        this.utilProvider = utilProvider;

        this.settingsProvider = settingsProvider;

        this.presenterProvider = presenterProvider;

        this.helperProvider = helperProvider;
    }

    public static a_2<CriteriaDetailActivity> create(
            tf.a_2<LanguageSwitcher> activityHelperProvider,
            tf.a_2<ScreenCaptureGuard> utilProvider,
            tf.a_2<DataManagerHolder> settingsProvider,
            tf.a_2<CriteriaPresenter> presenterProvider,
            tf.a_2<CriteriaAdapter> helperProvider) {
        return new CriteriaDetailMembersInjector(activityHelperProvider, utilProvider, settingsProvider, presenterProvider, helperProvider);
    }

    @Override
    public void f(CriteriaDetailActivity instance) {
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
        instance.adapter = helperProvider.get();
    }
}
