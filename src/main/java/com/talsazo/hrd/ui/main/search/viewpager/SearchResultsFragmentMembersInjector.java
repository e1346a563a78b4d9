/*
 * Dagger members injector for SearchResultsFragment. Unlike the SearchResultFragment injector
 * beside it, it supplies a SearchPagePresenter and a SearchPagerAdapter. create() and the
 * constructor are interchangeable, and injectMembers() assigns the fragment's fields directly, so
 * they must be non-private and package-visible.
 */
package com.talsazo.hrd.ui.main.search.viewpager;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of SearchResultsFragment, one get() per field on every call.
 */
public final class SearchResultsFragmentMembersInjector implements MembersInjector<SearchResultsFragment> {
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<SearchPagePresenter> presenterProvider;
    private final Provider<SearchPagerAdapter> adapterProvider;

    public SearchResultsFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SearchPagePresenter> presenterProvider, Provider<SearchPagerAdapter> adapterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<SearchResultsFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SearchPagePresenter> presenterProvider, Provider<SearchPagerAdapter> adapterProvider) {
        return new SearchResultsFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(SearchResultsFragment instance) {
        // Null is refused with a NullPointerException before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignment follows field order, so a provider failing midway leaves the earlier fields
        // set and the later ones untouched.
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
