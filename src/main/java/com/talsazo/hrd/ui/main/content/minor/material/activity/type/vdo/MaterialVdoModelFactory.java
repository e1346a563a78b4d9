/*
 * Factory for VideoPresenter, the type that MaterialVdoAudioActivityMembersInjector assigns to the
 * activity's presenter field. The presenter receives its DataManager through the constructor, then
 * membersInjector fills injected fields on that same object, which MembersInjectors.injectMembers
 * returns. No presenter is cached, so each get() costs one constructor call and one
 * dataManagerProvider call.
 */
package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MaterialVdoModelFactory implements Factory<VideoPresenter> {

    private final MembersInjector<VideoPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public MaterialVdoModelFactory(MembersInjector<VideoPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<VideoPresenter> create(MembersInjector<VideoPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new MaterialVdoModelFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public VideoPresenter get() {
        // Each get() pulls one DataManager and builds a new VideoPresenter from it. It returns
        // MembersInjectors.injectMembers's result for that presenter and membersInjector.
        return MembersInjectors.injectMembers(membersInjector, new VideoPresenter(dataManagerProvider.get()));
    }
}
