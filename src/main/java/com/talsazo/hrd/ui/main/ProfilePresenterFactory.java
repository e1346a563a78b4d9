/*
 * Dagger factory for ProfilePresenter. The presenter is first built through its constructor with a
 * DataManager, and only then are its injected members filled.
 */
package com.talsazo.hrd.ui.main;

import com.talsazo.hrd.data.DataManager;
import profile.ProfilePresenter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new ProfilePresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class ProfilePresenterFactory implements Factory<ProfilePresenter> {
    private final MembersInjector<ProfilePresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public ProfilePresenterFactory(MembersInjector<ProfilePresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ProfilePresenter> create(MembersInjector<ProfilePresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new ProfilePresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public ProfilePresenter get() {
        // The DataManager provider is read once per get(). MembersInjectors.injectMembers runs the
        // injector on the new presenter and returns that same instance.
        return MembersInjectors.injectMembers(membersInjector, new ProfilePresenter(dataManagerProvider.get()));
    }
}
