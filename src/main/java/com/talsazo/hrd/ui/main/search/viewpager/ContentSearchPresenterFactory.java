/*
 * Dagger factory for the content-search presenter. The DataManager goes in through the
 * constructor, and every other dependency comes through the members injector afterwards. create()
 * and the public constructor yield equal factories.
 */
package com.talsazo.hrd.ui.main.search.viewpager;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new ContentSearchPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class ContentSearchPresenterFactory implements Factory<ContentSearchPresenter> {
    private final MembersInjector<ContentSearchPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public ContentSearchPresenterFactory(MembersInjector<ContentSearchPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ContentSearchPresenter> create(MembersInjector<ContentSearchPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new ContentSearchPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public ContentSearchPresenter get() {
        // One DataManager is requested per get() and passed in before injection. Fields set by the
        // injector are still unset while the constructor runs, so the constructor must not use
        // them.
        return MembersInjectors.injectMembers(membersInjector, new ContentSearchPresenter(dataManagerProvider.get()));
    }
}
