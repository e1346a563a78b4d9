/*
 * Creates a new LiveListPresenter on each get call from a DataManager taken from its provider,
 * then runs the stored members injector on it and returns that same presenter.
 */
package com.talsazo.hrd.ui.main.content.main.live.list;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LiveListRepositoryFactory implements Factory<LiveListPresenter> {
    private final MembersInjector<LiveListPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public LiveListRepositoryFactory(MembersInjector<LiveListPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<LiveListPresenter> create(MembersInjector<LiveListPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new LiveListRepositoryFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public LiveListPresenter get() {
        // The DataManager is fetched before construction and injection happens after it, so
        // injected members are not yet set while the constructor runs.
        return MembersInjectors.injectMembers(membersInjector, new LiveListPresenter(dataManagerProvider.get()));
    }
}
