/*
 * Lets Dagger supply DownloadFileListener objects that need a DataManager in their constructor and
 * further fields set afterwards. The factory keeps no instance of its own, so every caller
 * receives whatever the two providers yield at that moment.
 */
package com.talsazo.hrd.ui.main.content.minor.attachment;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new DownloadFileListener around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class DownloadFileListenerFactory implements Factory<DownloadFileListener> {
    /**
     * Runs after the constructor, so the injected fields are set only once construction has
     * finished.
     */
    private final MembersInjector<DownloadFileListener> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public DownloadFileListenerFactory(MembersInjector<DownloadFileListener> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    /**
     * A static wrapper around the constructor, typed as the Factory interface.
     */
    public static Factory<DownloadFileListener> create(MembersInjector<DownloadFileListener> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new DownloadFileListenerFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public DownloadFileListener get() {
        // The provider's get() is called once per get() here, so a DataManager is requested anew
        // for each listener.
        return MembersInjectors.injectMembers(membersInjector, new DownloadFileListener(dataManagerProvider.get()));
    }
}
