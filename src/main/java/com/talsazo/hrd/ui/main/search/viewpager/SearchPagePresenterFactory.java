/*
 * Dagger factory for SearchPagePresenter that combines constructor injection of the DataManager
 * with field injection by the members injector. create() only wraps the public constructor.
 */
package com.talsazo.hrd.ui.main.search.viewpager;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new SearchPagePresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class SearchPagePresenterFactory implements Factory<SearchPagePresenter> {
    private final MembersInjector<SearchPagePresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public SearchPagePresenterFactory(MembersInjector<SearchPagePresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<SearchPagePresenter> create(MembersInjector<SearchPagePresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new SearchPagePresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public SearchPagePresenter get() {
        // Each call asks the provider for a DataManager, constructs the presenter with it, then
        // injects its fields and returns the same object. The constructor runs before the fields
        // are filled.
        return MembersInjectors.injectMembers(membersInjector, new SearchPagePresenter(dataManagerProvider.get()));
    }
}
