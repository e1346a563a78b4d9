package com.talsazo.hrd.ui.main.content.main.activity.list;

import com.talsazo.hrd.data.DataManager;

import ke.b_2;
import ke.c_2;

import je.a_2;

/**
 * Each get() builds a new ActivityListPresenter around one DataManager and returns what c_2.a
 * yields for it.
 */
public final class ActivityListPresenter_Factory2 implements b_2<ActivityListPresenter> {
    private final a_2<ActivityListPresenter> membersInjector;
    private final tf.a_2<DataManager> dataManagerProvider;

    public ActivityListPresenter_Factory2(
            a_2<ActivityListPresenter> membersInjector,
            tf.a_2<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ActivityListPresenter get() {
        // dataManagerProvider.get() is evaluated before the presenter is constructed, once per
        // call, and before c_2.a runs.
        return c_2.a(membersInjector,
                new ActivityListPresenter(dataManagerProvider.get()));
    }

    public static b_2<ActivityListPresenter> create(
            a_2<ActivityListPresenter> membersInjector,
            tf.a_2<DataManager> dataManagerProvider) {
        return new ActivityListPresenter_Factory2(membersInjector, dataManagerProvider);
    }
}
