package com.talsazo.hrd.ui.main.category.detail;

import com.talsazo.hrd.data.DataManager;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * Each get() makes a new CategoryDetailPresenter and returns c_2.a's result for it and
 * membersInjector.
 */
public final class CategoryDetailPresenter_Factory implements b_2<CategoryDetailPresenter> {
    private final a_2<CategoryDetailPresenter> membersInjector;
    private final tf.a_2<DataManager> dataManagerProvider;

    public CategoryDetailPresenter_Factory(
            a_2<CategoryDetailPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public CategoryDetailPresenter get() {
        // dataManagerProvider.get() runs first, once per call, and its value becomes the
        // constructor argument.
        return c_2.a(membersInjector, new CategoryDetailPresenter(dataManagerProvider.get()));
    }

    public static b_2<CategoryDetailPresenter> create(
            a_2<CategoryDetailPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        return new CategoryDetailPresenter_Factory(membersInjector, dataManagerProvider);
    }
}
