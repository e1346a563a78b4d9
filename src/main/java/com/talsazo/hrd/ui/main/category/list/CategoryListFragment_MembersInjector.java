package com.talsazo.hrd.ui.main.category.list;

import com.talsazo.hrd.util.DataManagerHolder;

import je.a_2;

/**
 * Sets dataManagerUtils, presenter and adapter on a CategoryListFragment. Unlike the activity
 * injectors, it has no locale or capture field.
 */
public final class CategoryListFragment_MembersInjector implements a_2<CategoryListFragment> {
    private final tf.a_2<DataManagerHolder> adapterProvider;
    private final tf.a_2<CategoryListPresenter> secondProvider;
    private final tf.a_2<CategoryListAdapter> thirdProvider;

    /**
     * adapterProvider supplies the DataManagerHolder for dataManagerUtils, while thirdProvider
     * supplies the CategoryListAdapter.
     */
    public CategoryListFragment_MembersInjector(tf.a_2<DataManagerHolder> adapterProvider,
                                                tf.a_2<CategoryListPresenter> secondProvider,
                                                tf.a_2<CategoryListAdapter> thirdProvider) {
        this.adapterProvider = adapterProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static a_2<CategoryListFragment> create(
            tf.a_2<DataManagerHolder> adapterProvider, tf.a_2<CategoryListPresenter> secondProvider,
            tf.a_2<CategoryListAdapter> thirdProvider) {
        return new CategoryListFragment_MembersInjector(adapterProvider, secondProvider, thirdProvider);
    }

    @Override
    public void f(CategoryListFragment instance) {
        // A null fragment throws before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in this order, each provider being asked once per call to f.
        instance.dataManagerUtils = adapterProvider.get();
        instance.presenter = secondProvider.get();
        instance.adapter = thirdProvider.get();
    }

}
