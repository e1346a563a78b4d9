/*
 * Supplies CategoryListAdapter objects through get(), using only a MembersInjector and no
 * Provider, because the adapter is constructed with no arguments.
 */
package com.talsazo.hrd.ui.main.category.list;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Yields a CategoryListAdapter, built with no arguments on every get(), and returns MembersInjectors.injectMembers's result
 * for it.
 */
public final class CategoryListPresenter_Factory implements Factory<CategoryListAdapter> {
    private final MembersInjector<CategoryListAdapter> categoryListAdapterMembersInjector;
    public CategoryListPresenter_Factory(
            MembersInjector<CategoryListAdapter> categoryListAdapterMembersInjector) {
        this.categoryListAdapterMembersInjector = categoryListAdapterMembersInjector;
    }

    @Override
    public CategoryListAdapter get() {
        // No caching: two get() calls give two separate adapter objects, and the injector runs
        // once for each.
        return MembersInjectors.injectMembers(categoryListAdapterMembersInjector, new CategoryListAdapter());
    }

    /**
     * Static equivalent of the constructor.
     */
    public static Factory<CategoryListAdapter> create(
            MembersInjector<CategoryListAdapter> categoryListAdapterMembersInjector) {
        return new CategoryListPresenter_Factory(categoryListAdapterMembersInjector);
    }
}
