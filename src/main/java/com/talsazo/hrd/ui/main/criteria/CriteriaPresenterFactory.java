package com.talsazo.hrd.ui.main.criteria;

import com.talsazo.hrd.data.DataManager;

import je.a_2;
import ke.b_2;
import ke.c_2;

/**
 * Each get() asks dataManagerProvider afresh, builds a new CriteriaPresenter around that
 * DataManager and returns c_2.a's result.
 */
public final class CriteriaPresenterFactory implements b_2<CriteriaPresenter> {

    private final a_2<CriteriaPresenter> provider;
    private final tf.a_2<DataManager> dataManagerProvider;

    public CriteriaPresenterFactory(a_2<CriteriaPresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static b_2<CriteriaPresenter> create(a_2<CriteriaPresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
        return new CriteriaPresenterFactory(provider, dataManagerProvider);
    }

    @Override
    public CriteriaPresenter get() {
        return c_2.a(provider, new CriteriaPresenter(dataManagerProvider.get()));
    }
}
