/*
 * Builds a LiveDetailPresenter on each get call. It pulls a DataManager from its provider, passes
 * it to the presenter's constructor, then runs the stored members injector on the new object and
 * returns it.
 */
package com.talsazo.hrd.ui.main.content.main.live.detail;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LiveDetailRepositoryFactory implements Factory<LiveDetailPresenter> {
    private final MembersInjector<LiveDetailPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public LiveDetailRepositoryFactory(MembersInjector<LiveDetailPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<LiveDetailPresenter> create(MembersInjector<LiveDetailPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new LiveDetailRepositoryFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public LiveDetailPresenter get() {
        // Member injection runs only after the constructor returns, so the constructor can use the
        // DataManager but not any injected fields.
        return MembersInjectors.injectMembers(membersInjector, new LiveDetailPresenter(dataManagerProvider.get()));
    }
}
