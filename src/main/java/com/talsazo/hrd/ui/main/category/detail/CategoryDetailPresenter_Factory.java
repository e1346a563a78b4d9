/*
 * Produces CategoryDetailPresenter objects by passing one DataManager to the constructor and then
 * applying membersInjector to the result. Each get() is independent and keeps no cache.
 */
package com.talsazo.hrd.ui.main.category.detail;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() makes a new CategoryDetailPresenter and returns MembersInjectors.injectMembers's result for it and
 * membersInjector.
 */
public final class CategoryDetailPresenter_Factory implements Factory<CategoryDetailPresenter> {
    private final MembersInjector<CategoryDetailPresenter> membersInjector;
    /**
     * Asked for exactly one DataManager per get().
     */
    private final Provider<DataManager> dataManagerProvider;

    public CategoryDetailPresenter_Factory(
            MembersInjector<CategoryDetailPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public CategoryDetailPresenter get() {
        // dataManagerProvider.get() is evaluated first and once per call; the presenter is created
        // only after it returns, and membersInjector sees the fully constructed object.
        return MembersInjectors.injectMembers(membersInjector, new CategoryDetailPresenter(dataManagerProvider.get()));
    }

    public static Factory<CategoryDetailPresenter> create(
            MembersInjector<CategoryDetailPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new CategoryDetailPresenter_Factory(membersInjector, dataManagerProvider);
    }
}
