/*
 * Fills the DataManagerHolder, LiveListPresenter and LiveListAdapter fields of a LiveListFragment
 * that already exists. The providers are kept from construction. Each injectMembers call reads all
 * three once and writes the results directly into the fragment's fields, which must be visible
 * from this package.
 */
package com.talsazo.hrd.ui.main.content.main.live.list;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LiveListFragmentMembersInjector implements MembersInjector<LiveListFragment> {
    private final Provider<DataManagerHolder> dataManagerHolderProvider;

    private final Provider<LiveListPresenter> liveListPresenterProvider;
    private final Provider<LiveListAdapter> liveListAdapterProvider;

    public LiveListFragmentMembersInjector(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<LiveListPresenter> liveListPresenterProvider, Provider<LiveListAdapter> liveListAdapterProvider) {
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.liveListPresenterProvider = liveListPresenterProvider;
        this.liveListAdapterProvider = liveListAdapterProvider;
    }


    public static MembersInjector<LiveListFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<LiveListPresenter> liveListPresenterProvider, Provider<LiveListAdapter> liveListAdapterProvider) {
        return new LiveListFragmentMembersInjector(dataManagerHolderProvider, liveListPresenterProvider, liveListAdapterProvider);
    }

    @Override
    public void injectMembers(LiveListFragment instance) {
        // A null fragment stops the call here with a NullPointerException, before any provider is
        // asked for a value.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // Assignments run in this order, so a provider failing partway leaves the earlier fields
        // already replaced.
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = liveListPresenterProvider.get();
        instance.adapter = liveListAdapterProvider.get();
    }
}
