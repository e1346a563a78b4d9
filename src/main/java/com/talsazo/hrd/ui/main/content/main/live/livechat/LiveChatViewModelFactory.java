/*
 * Produces a LiveChatPresenter on every get call. It takes a DataManager from its provider, passes
 * it to the presenter's constructor, and then applies the stored members injector to the new
 * presenter.
 */
package com.talsazo.hrd.ui.main.content.main.live.livechat;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LiveChatViewModelFactory implements Factory<LiveChatPresenter> {
    private final MembersInjector<LiveChatPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public LiveChatViewModelFactory(MembersInjector<LiveChatPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<LiveChatPresenter> create(MembersInjector<LiveChatPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new LiveChatViewModelFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public LiveChatPresenter get() {
        // Construction comes first and member injection second, so the constructor can rely only
        // on the DataManager argument.
        return MembersInjectors.injectMembers(membersInjector, new LiveChatPresenter(dataManagerProvider.get()));
    }
}
