package com.talsazo.hrd.ui.main.content.main.activity.list;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * Yields an ActivityListAdapter, created with no arguments on every get() and passed with the
 * injector to c_2.a.
 */
public final class ActivityListPresenter_Factory implements b_2<ActivityListAdapter> {
    private final a_2<ActivityListAdapter> activityListPresenterMembersInjector;
    public ActivityListPresenter_Factory(
            a_2<ActivityListAdapter> activityListPresenterMembersInjector) {
        this.activityListPresenterMembersInjector = activityListPresenterMembersInjector;
    }

    @Override
    public ActivityListAdapter get() {
        // No DataManager is involved, so repeated calls differ only by the new adapter instance.
        return c_2.a(activityListPresenterMembersInjector, new ActivityListAdapter());
    }

    public static b_2<ActivityListAdapter> create(
            a_2<ActivityListAdapter> activityListPresenterMembersInjector) {
        return new ActivityListPresenter_Factory(activityListPresenterMembersInjector);
    }
}
