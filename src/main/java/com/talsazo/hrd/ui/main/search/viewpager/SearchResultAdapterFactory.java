/*
 * Dagger factory whose adapter takes no constructor arguments. Everything it needs is set by the
 * members injector, and create() is the same as calling the constructor.
 */
package com.talsazo.hrd.ui.main.search.viewpager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new SearchResultAdapter and runs the members injector on it.
 */
public final class SearchResultAdapterFactory implements Factory<SearchResultAdapter> {
    private final MembersInjector<SearchResultAdapter> membersInjector;

    public SearchResultAdapterFactory(MembersInjector<SearchResultAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<SearchResultAdapter> create(MembersInjector<SearchResultAdapter> membersInjector) {
        return new SearchResultAdapterFactory(membersInjector);
    }

    @Override
    public SearchResultAdapter get() {
        // The helper runs the injector on the new adapter and returns that very instance, so no
        // caller receives it uninjected.
        return MembersInjectors.injectMembers(membersInjector, new SearchResultAdapter());
    }
}
