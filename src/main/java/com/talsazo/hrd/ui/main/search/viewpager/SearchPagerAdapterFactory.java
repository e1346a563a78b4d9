/*
 * Dagger factory for an adapter built through its no-argument constructor, so all of its
 * dependencies come from field injection. create() just wraps the constructor.
 */
package com.talsazo.hrd.ui.main.search.viewpager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new SearchPagerAdapter and runs the members injector on it.
 */
public final class SearchPagerAdapterFactory implements Factory<SearchPagerAdapter> {
    private final MembersInjector<SearchPagerAdapter> membersInjector;

    public SearchPagerAdapterFactory(MembersInjector<SearchPagerAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<SearchPagerAdapter> create(MembersInjector<SearchPagerAdapter> membersInjector) {
        return new SearchPagerAdapterFactory(membersInjector);
    }

    @Override
    public SearchPagerAdapter get() {
        // MembersInjectors.injectMembers returns the instance it was given, now injected, so get()
        // hands back a filled adapter.
        return MembersInjectors.injectMembers(membersInjector, new SearchPagerAdapter());
    }
}
