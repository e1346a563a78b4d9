package com.talsazo.hrd.ui.main.content.main.activity.list;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Each get() builds a new ActivityListPresenter around one DataManager and returns what MembersInjectors.injectMembers
 * yields for it.
 */
public final class ActivityListPresenter_Factory2 implements Factory<ActivityListPresenter> {
    private final MembersInjector<ActivityListPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public ActivityListPresenter_Factory2(
            MembersInjector<ActivityListPresenter> membersInjector,
            Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ActivityListPresenter get() {
        // dataManagerProvider.get() is evaluated before the presenter is constructed, once per
        // call, and before MembersInjectors.injectMembers runs.
        return MembersInjectors.injectMembers(membersInjector,
                new ActivityListPresenter(dataManagerProvider.get()));
    }

    public static Factory<ActivityListPresenter> create(
            MembersInjector<ActivityListPresenter> membersInjector,
            Provider<DataManager> dataManagerProvider) {
        return new ActivityListPresenter_Factory2(membersInjector, dataManagerProvider);
    }
}
