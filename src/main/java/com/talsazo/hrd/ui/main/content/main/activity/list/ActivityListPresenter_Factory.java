package com.talsazo.hrd.ui.main.content.main.activity.list;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Yields an ActivityListAdapter, created with no arguments on every get() and passed with the
 * injector to MembersInjectors.injectMembers.
 */
public final class ActivityListPresenter_Factory implements Factory<ActivityListAdapter> {
    private final MembersInjector<ActivityListAdapter> activityListPresenterMembersInjector;
    public ActivityListPresenter_Factory(
            MembersInjector<ActivityListAdapter> activityListPresenterMembersInjector) {
        this.activityListPresenterMembersInjector = activityListPresenterMembersInjector;
    }

    @Override
    public ActivityListAdapter get() {
        // No DataManager is involved, so repeated calls differ only by the new adapter instance.
        return MembersInjectors.injectMembers(activityListPresenterMembersInjector, new ActivityListAdapter());
    }

    public static Factory<ActivityListAdapter> create(
            MembersInjector<ActivityListAdapter> activityListPresenterMembersInjector) {
        return new ActivityListPresenter_Factory(activityListPresenterMembersInjector);
    }
}
