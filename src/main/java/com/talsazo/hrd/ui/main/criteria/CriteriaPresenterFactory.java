/*
 * Supplies CriteriaPresenter objects whose constructor takes a DataManager. The factory pairs a
 * DataManager provider with a MembersInjector for the presenter's own fields. create is a static
 * entry point with the same arguments as the constructor.
 */
package com.talsazo.hrd.ui.main.criteria;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() asks dataManagerProvider afresh, builds a new CriteriaPresenter around that
 * DataManager and returns MembersInjectors.injectMembers's result.
 */
public final class CriteriaPresenterFactory implements Factory<CriteriaPresenter> {

    /**
     * Runs on each new presenter after its constructor has received the DataManager.
     */
    private final MembersInjector<CriteriaPresenter> provider;
    /**
     * Queried once per get(), so two presenters may receive different DataManager objects if this
     * provider does not cache.
     */
    private final Provider<DataManager> dataManagerProvider;

    public CriteriaPresenterFactory(MembersInjector<CriteriaPresenter> provider, Provider<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<CriteriaPresenter> create(MembersInjector<CriteriaPresenter> provider, Provider<DataManager> dataManagerProvider) {
        return new CriteriaPresenterFactory(provider, dataManagerProvider);
    }

    @Override
    public CriteriaPresenter get() {
        // If dataManagerProvider.get() throws, no presenter is built and the injector is never
        // called.
        return MembersInjectors.injectMembers(provider, new CriteriaPresenter(dataManagerProvider.get()));
    }
}
