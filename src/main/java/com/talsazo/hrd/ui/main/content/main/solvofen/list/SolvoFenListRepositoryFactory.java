/*
 * On each get call a DataManager is drawn from its provider and handed to a newly constructed
 * SolvoFenListPresenter. The stored members injector then fills that presenter before it is
 * returned.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Factory for SolvoFenListPresenter. The presenter takes a DataManager at construction and
 * gets member injection afterwards.
 */
public final class SolvoFenListRepositoryFactory implements Factory<SolvoFenListPresenter> {
    private final MembersInjector<SolvoFenListPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public SolvoFenListRepositoryFactory(MembersInjector<SolvoFenListPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    /**
     * Static shortcut to the constructor with identical parameters.
     */
    public static Factory<SolvoFenListPresenter> create(MembersInjector<SolvoFenListPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new SolvoFenListRepositoryFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public SolvoFenListPresenter get() {
        // Since injection follows construction, the presenter's constructor can depend on the
        // DataManager but not on fields the members injector sets.
        return MembersInjectors.injectMembers(membersInjector, new SolvoFenListPresenter(dataManagerProvider.get()));
    }
}
