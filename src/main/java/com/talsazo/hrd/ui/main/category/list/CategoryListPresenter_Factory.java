package com.talsazo.hrd.ui.main.category.list;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * Yields a CategoryListAdapter, built with no arguments on every get(), and returns c_2.a's result
 * for it.
 */
public final class CategoryListPresenter_Factory implements b_2<CategoryListAdapter> {
    private final a_2<CategoryListAdapter> categoryListPresenterMembersInjector;
    public CategoryListPresenter_Factory(
            a_2<CategoryListAdapter> categoryListPresenterMembersInjector) {
        this.categoryListPresenterMembersInjector = categoryListPresenterMembersInjector;
    }

    @Override
    public CategoryListAdapter get() {
        // No provider is consulted, so each call depends only on the stored injector.
        return c_2.a(categoryListPresenterMembersInjector, new CategoryListAdapter());
    }

    public static b_2<CategoryListAdapter> create(
            a_2<CategoryListAdapter> categoryListPresenterMembersInjector) {
        return new CategoryListPresenter_Factory(categoryListPresenterMembersInjector);
    }
}
