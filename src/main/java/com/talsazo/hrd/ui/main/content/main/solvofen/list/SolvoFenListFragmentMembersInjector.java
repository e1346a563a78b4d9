/*
 * Holds three providers fixed at construction. On each injectMembers call it reads each provider
 * once and stores the results straight into the fragment's fields, so those fields must be visible
 * from this package. create is only a static shortcut to the constructor, with the same parameter
 * order.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the data manager holder, presenter and adapter fields of a SolvoFenListFragment that
 * already exists.
 */
public final class SolvoFenListFragmentMembersInjector implements MembersInjector<SolvoFenListFragment> {
    private final Provider<DataManagerHolder> dataManagerHolderProvider;

    private final Provider<SolvoFenListPresenter> solvoFenListPresenterProvider;
    private final Provider<SolvoFenAdapter> solvoFenAdapterProvider;

    public SolvoFenListFragmentMembersInjector(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<SolvoFenListPresenter> solvoFenListPresenterProvider, Provider<SolvoFenAdapter> solvoFenAdapterProvider) {
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.solvoFenListPresenterProvider = solvoFenListPresenterProvider;
        this.solvoFenAdapterProvider = solvoFenAdapterProvider;
    }


    public static MembersInjector<SolvoFenListFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<SolvoFenListPresenter> solvoFenListPresenterProvider, Provider<SolvoFenAdapter> solvoFenAdapterProvider) {
        return new SolvoFenListFragmentMembersInjector(dataManagerHolderProvider, solvoFenListPresenterProvider, solvoFenAdapterProvider);
    }

    @Override
    public void injectMembers(SolvoFenListFragment instance) {
        // Rejects a null fragment with a NullPointerException before any provider is consulted.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // Fields are assigned in this order; a provider that throws leaves the earlier fields
        // already set and the later ones untouched.
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = solvoFenListPresenterProvider.get();
        instance.adapter = solvoFenAdapterProvider.get();
    }
}
