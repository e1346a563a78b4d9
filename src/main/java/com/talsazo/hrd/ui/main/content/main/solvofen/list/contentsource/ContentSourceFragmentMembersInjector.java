/*
 * Completes an existing SolvoFenContentSourceFragment by reading three providers, fixed when the
 * injector is built, and writing their values into the fragment's fields. The presenter field
 * receives the SolvoFenListPresenter type resolved in this package, and the adapter field receives
 * a SolvoFenSourceAdapter. Each injectMembers call reads every provider once, so the fields it
 * writes must be visible from here.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the data manager holder, presenter and adapter fields of a SolvoFenContentSourceFragment that
 * already exists.
 */
public final class ContentSourceFragmentMembersInjector implements MembersInjector<SolvoFenContentSourceFragment> {
    private final Provider<DataManagerHolder> dataManagerHolderProvider;

    private final Provider<SolvoFenListPresenter> solvoFenListPresenterProvider;
    private final Provider<SolvoFenSourceAdapter> solvoFenSourceAdapterProvider;

    public ContentSourceFragmentMembersInjector(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<SolvoFenListPresenter> solvoFenListPresenterProvider, Provider<SolvoFenSourceAdapter> solvoFenSourceAdapterProvider) {
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.solvoFenListPresenterProvider = solvoFenListPresenterProvider;
        this.solvoFenSourceAdapterProvider = solvoFenSourceAdapterProvider;
    }


    public static MembersInjector<SolvoFenContentSourceFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<SolvoFenListPresenter> solvoFenListPresenterProvider, Provider<SolvoFenSourceAdapter> solvoFenSourceAdapterProvider) {
        return new ContentSourceFragmentMembersInjector(dataManagerHolderProvider, solvoFenListPresenterProvider, solvoFenSourceAdapterProvider);
    }

    @Override
    public void injectMembers(SolvoFenContentSourceFragment instance) {
        // A null fragment causes a NullPointerException here, before any provider runs.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // Assignments follow this order, so a failing provider leaves the fields written before it
        // already replaced.
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = solvoFenListPresenterProvider.get();
        instance.adapter = solvoFenSourceAdapterProvider.get();
    }
}
