package com.talsazo.hrd.ui.main.category.list;

import com.talsazo.hrd.data.DataManager;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * Each get() constructs a new CategoryListPresenter from one DataManager and returns c_2.a's
 * result for it.
 */
public final class CategoryListPresenter_Factory2 implements b_2<CategoryListPresenter> {
    private final a_2<CategoryListPresenter> membersInjector;
    private final tf.a_2<DataManager> dataManagerProvider;

    public CategoryListPresenter_Factory2(
            a_2<CategoryListPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public CategoryListPresenter get() {
        // The DataManager is fetched before construction, once per call. A null provider fails
        // here.
        return c_2.a(membersInjector, new CategoryListPresenter(dataManagerProvider.get()));
    }

    public static b_2<CategoryListPresenter> create(
            a_2<CategoryListPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        return new CategoryListPresenter_Factory2(membersInjector, dataManagerProvider);
    }
}
