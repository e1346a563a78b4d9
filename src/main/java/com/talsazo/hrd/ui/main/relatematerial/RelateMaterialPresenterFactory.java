/*
 * Dagger factory that sets up the presenter in two steps: constructor injection of the
 * DataManager, then field injection through the members injector. create() and the public
 * constructor give equal factories.
 */
package com.talsazo.hrd.ui.main.relatematerial;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new RelateMaterialPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class RelateMaterialPresenterFactory implements Factory<RelateMaterialPresenter> {
    private final MembersInjector<RelateMaterialPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public RelateMaterialPresenterFactory(MembersInjector<RelateMaterialPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<RelateMaterialPresenter> create(MembersInjector<RelateMaterialPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new RelateMaterialPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public RelateMaterialPresenter get() {
        // The DataManager provider is asked once per get(), before the presenter exists. The
        // injected fields are set only after the constructor returns, so the constructor cannot
        // rely on them.
        return MembersInjectors.injectMembers(membersInjector, new RelateMaterialPresenter(dataManagerProvider.get()));
    }
}
