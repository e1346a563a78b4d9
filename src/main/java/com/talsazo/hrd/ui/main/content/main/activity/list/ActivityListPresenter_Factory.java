/*
 * Makes ActivityListAdapter objects on demand; the adapter needs no constructor argument, so the
 * factory's only collaborator is a MembersInjector.
 */
package com.talsazo.hrd.ui.main.content.main.activity.list;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Yields an ActivityListAdapter, created with no arguments on every get() and passed with the
 * injector to MembersInjectors.injectMembers.
 */
public final class ActivityListPresenter_Factory implements Factory<ActivityListAdapter> {
    /**
     * Held for the factory's lifetime and reused for every adapter it builds.
     */
    private final MembersInjector<ActivityListAdapter> activityListAdapterMembersInjector;
    public ActivityListPresenter_Factory(
            MembersInjector<ActivityListAdapter> activityListAdapterMembersInjector) {
        this.activityListAdapterMembersInjector = activityListAdapterMembersInjector;
    }

    @Override
    public ActivityListAdapter get() {
        // Nothing is cached: every get() yields a distinct adapter, and the injector is applied to
        // each one separately.
        return MembersInjectors.injectMembers(activityListAdapterMembersInjector, new ActivityListAdapter());
    }

    /**
     * Static equivalent of the constructor.
     */
    public static Factory<ActivityListAdapter> create(
            MembersInjector<ActivityListAdapter> activityListAdapterMembersInjector) {
        return new ActivityListPresenter_Factory(activityListAdapterMembersInjector);
    }
}
