/*
 * Injects an ActivityListFragment with dataManagerUtils, presenter and adapter, following the same
 * three-field pattern as the category list fragment injector. The providers are set once through
 * create or the constructor and read only by injectMembers, which asks each for one value per call
 * and assigns them in declaration order.
 */
package com.talsazo.hrd.ui.main.content.main.activity.list;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ActivityListFragment_MembersInjector implements MembersInjector<ActivityListFragment> {
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    /**
     * ActivityListPresenter_Factory2 in this package is a Factory of this type, building a
     * presenter from a DataManager on each get().
     */
    private final Provider<ActivityListPresenter> activityListPresenterProvider;
    /**
     * ActivityListPresenter_Factory in this package yields this type, a no-argument adapter on
     * each get().
     */
    private final Provider<ActivityListAdapter> activityListAdapterProvider;

    /**
     * dataManagerHolderProvider feeds dataManagerUtils with a DataManagerHolder. The adapter itself comes
     * from activityListAdapterProvider.
     */
    public ActivityListFragment_MembersInjector(Provider<DataManagerHolder> dataManagerHolderProvider,
                                                Provider<ActivityListPresenter> activityListPresenterProvider, Provider<ActivityListAdapter> activityListAdapterProvider) {
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.activityListPresenterProvider = activityListPresenterProvider;
        this.activityListAdapterProvider = activityListAdapterProvider;
    }

    public static MembersInjector<ActivityListFragment> create(
            Provider<DataManagerHolder> dataManagerHolderProvider, Provider<ActivityListPresenter> activityListPresenterProvider,
            Provider<ActivityListAdapter> activityListAdapterProvider) {
        return new ActivityListFragment_MembersInjector(dataManagerHolderProvider, activityListPresenterProvider, activityListAdapterProvider);
    }

    @Override
    public void injectMembers(ActivityListFragment instance) {
        // A null fragment throws before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = activityListPresenterProvider.get();
        instance.adapter = activityListAdapterProvider.get();
    }

}
