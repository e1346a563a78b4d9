package com.talsazo.hrd.ui.main.drabevex.list;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Only the two providers are kept. Every get() builds a new DrabeVexListPresenter.
 */
public final class DrabeVexListPresenterFactory implements Factory<DrabeVexListPresenter> {
    private final MembersInjector<DrabeVexListPresenter> provider;
    private final Provider<DataManager> dataManagerProvider;

    public DrabeVexListPresenterFactory(MembersInjector<DrabeVexListPresenter> provider, Provider<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<DrabeVexListPresenter> create(MembersInjector<DrabeVexListPresenter> provider, Provider<DataManager> dataManagerProvider) {
        return new DrabeVexListPresenterFactory(provider, dataManagerProvider);
    }

    @Override
    public DrabeVexListPresenter get() {
        // dataManagerProvider is asked again on each get() before the presenter is built. The
        // result comes from MembersInjectors.injectMembers.
        return MembersInjectors.injectMembers(provider, new DrabeVexListPresenter(dataManagerProvider.get()));
    }
}
