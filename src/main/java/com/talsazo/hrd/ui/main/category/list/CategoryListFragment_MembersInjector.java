/*
 * Fills a CategoryListFragment with dataManagerUtils, presenter and adapter from three stored
 * providers. Unlike the activity injectors in this document, it sets no locale or capture fields.
 * create and the constructor only store the providers; injectMembers reads them, and it throws
 * NullPointerException on a null fragment before any provider is called.
 */
package com.talsazo.hrd.ui.main.category.list;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CategoryListFragment_MembersInjector implements MembersInjector<CategoryListFragment> {
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    /**
     * Supplies presenter; CategoryListPresenter_Factory2 in this package is a Factory of this type
     * that constructs one from a DataManager on each get().
     */
    private final Provider<CategoryListPresenter> categoryListPresenterProvider;
    /**
     * CategoryListPresenter_Factory in this package produces this type, a new no-argument adapter
     * on each get().
     */
    private final Provider<CategoryListAdapter> categoryListAdapterProvider;

    /**
     * dataManagerHolderProvider supplies the DataManagerHolder for dataManagerUtils, while
     * categoryListAdapterProvider supplies the CategoryListAdapter.
     */
    public CategoryListFragment_MembersInjector(Provider<DataManagerHolder> dataManagerHolderProvider,
                                                Provider<CategoryListPresenter> categoryListPresenterProvider,
                                                Provider<CategoryListAdapter> categoryListAdapterProvider) {
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.categoryListPresenterProvider = categoryListPresenterProvider;
        this.categoryListAdapterProvider = categoryListAdapterProvider;
    }

    public static MembersInjector<CategoryListFragment> create(
            Provider<DataManagerHolder> dataManagerHolderProvider, Provider<CategoryListPresenter> categoryListPresenterProvider,
            Provider<CategoryListAdapter> categoryListAdapterProvider) {
        return new CategoryListFragment_MembersInjector(dataManagerHolderProvider, categoryListPresenterProvider, categoryListAdapterProvider);
    }

    @Override
    public void injectMembers(CategoryListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are assigned in this order, each provider being asked once per call to injectMembers.
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = categoryListPresenterProvider.get();
        // Assigned last, so an exception from this get() leaves the first two fields already set.
        instance.adapter = categoryListAdapterProvider.get();
    }

}
