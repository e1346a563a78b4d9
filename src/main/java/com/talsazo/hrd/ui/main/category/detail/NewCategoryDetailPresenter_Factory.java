package com.talsazo.hrd.ui.main.category.detail;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Yields a CategoryDetailAdapter, not a presenter. A new one, built with no arguments, goes to
 * MembersInjectors.injectMembers on every get().
 */
public final class NewCategoryDetailPresenter_Factory implements Factory<CategoryDetailAdapter> {
    private final MembersInjector<CategoryDetailAdapter> membersInjector;
    public NewCategoryDetailPresenter_Factory(
            MembersInjector<CategoryDetailAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public CategoryDetailAdapter get() {
        // The adapter gets no DataManager, unlike the presenters built by the other factories.
        return MembersInjectors.injectMembers(membersInjector, new CategoryDetailAdapter());
    }

    public static Factory<CategoryDetailAdapter> create(
            MembersInjector<CategoryDetailAdapter> membersInjector) {
        return new NewCategoryDetailPresenter_Factory(membersInjector);
    }
}
