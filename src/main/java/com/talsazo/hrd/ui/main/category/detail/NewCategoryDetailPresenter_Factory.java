package com.talsazo.hrd.ui.main.category.detail;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * Yields a CategoryDetailAdapter, not a presenter. A new one, built with no arguments, goes to
 * c_2.a on every get().
 */
public final class NewCategoryDetailPresenter_Factory implements b_2<CategoryDetailAdapter> {
    private final a_2<CategoryDetailAdapter> membersInjector;
    public NewCategoryDetailPresenter_Factory(
            a_2<CategoryDetailAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public CategoryDetailAdapter get() {
        // The adapter gets no DataManager, unlike the presenters built by the other factories.
        return c_2.a(membersInjector, new CategoryDetailAdapter());
    }

    public static b_2<CategoryDetailAdapter> create(
            a_2<CategoryDetailAdapter> membersInjector) {
        return new NewCategoryDetailPresenter_Factory(membersInjector);
    }
}
