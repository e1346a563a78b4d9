/*
 * Dagger members injector for SearchResultFragment with three providers: the data-manager helper,
 * a ContentSearchPresenter and a SearchResultAdapter. create() and the constructor are
 * interchangeable. injectMembers() writes the fragment's fields directly, so they must be
 * non-private and visible in this package. The fragment is created elsewhere and only filled here.
 */
package com.talsazo.hrd.ui.main.search.viewpager;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of SearchResultFragment, one get() per field on every call.
 */
public final class SearchResultFragmentMembersInjector implements MembersInjector<SearchResultFragment> {
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<ContentSearchPresenter> presenterProvider;
    private final Provider<SearchResultAdapter> adapterProvider;

    public SearchResultFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ContentSearchPresenter> presenterProvider, Provider<SearchResultAdapter> adapterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<SearchResultFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ContentSearchPresenter> presenterProvider, Provider<SearchResultAdapter> adapterProvider) {
        return new SearchResultFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(SearchResultFragment instance) {
        // A null fragment throws NullPointerException before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Providers run in this order. One that throws leaves the fields above it set and the rest
        // unchanged.
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
