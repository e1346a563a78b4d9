/*
 * Creates CategoryListPresenter objects by handing one DataManager to the constructor and then
 * running membersInjector on the new presenter. It holds only the two collaborators it was given
 * and builds a new presenter on every request.
 */
package com.talsazo.hrd.ui.main.category.list;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() constructs a new CategoryListPresenter from one DataManager and returns MembersInjectors.injectMembers's
 * result for it.
 */
public final class CategoryListPresenter_Factory2 implements Factory<CategoryListPresenter> {
    private final MembersInjector<CategoryListPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public CategoryListPresenter_Factory2(
            MembersInjector<CategoryListPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public CategoryListPresenter get() {
        // The DataManager is fetched first, so a throwing dataManagerProvider stops the call
        // before any presenter exists.
        return MembersInjectors.injectMembers(membersInjector, new CategoryListPresenter(dataManagerProvider.get()));
    }

    public static Factory<CategoryListPresenter> create(
            MembersInjector<CategoryListPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new CategoryListPresenter_Factory2(membersInjector, dataManagerProvider);
    }
}
