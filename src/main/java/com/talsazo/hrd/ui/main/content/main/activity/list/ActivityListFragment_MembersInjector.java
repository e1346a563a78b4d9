package com.talsazo.hrd.ui.main.content.main.activity.list;

import com.talsazo.hrd.util.DataManagerHolder;

import je.a_2;

/**
 * Sets dataManagerUtils, presenter and adapter on an ActivityListFragment, without the locale and
 * capture fields used by activities.
 */
public final class ActivityListFragment_MembersInjector implements a_2<ActivityListFragment> {
    private final tf.a_2<DataManagerHolder> adapterProvider;
    private final tf.a_2<ActivityListPresenter> secondProvider;
    private final tf.a_2<ActivityListAdapter> thirdProvider;

    /**
     * adapterProvider feeds dataManagerUtils with a DataManagerHolder. The adapter itself comes
     * from thirdProvider.
     */
    public ActivityListFragment_MembersInjector(tf.a_2<DataManagerHolder> adapterProvider,
                                                tf.a_2<ActivityListPresenter> secondProvider, tf.a_2<ActivityListAdapter> thirdProvider) {
        this.adapterProvider = adapterProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static a_2<ActivityListFragment> create(
            tf.a_2<DataManagerHolder> adapterProvider, tf.a_2<ActivityListPresenter> secondProvider,
            tf.a_2<ActivityListAdapter> thirdProvider) {
        return new ActivityListFragment_MembersInjector(adapterProvider, secondProvider, thirdProvider);
    }

    @Override
    public void f(ActivityListFragment instance) {
        // Rejecting null here keeps every provider untouched for a missing target.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManagerUtils = adapterProvider.get();
        instance.presenter = secondProvider.get();
        instance.adapter = thirdProvider.get();
    }

}
