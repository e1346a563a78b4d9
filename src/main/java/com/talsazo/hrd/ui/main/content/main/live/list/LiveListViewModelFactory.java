/*
 * Produces a fresh LiveListAdapter on every get call using its no-argument constructor, and
 * completes it with the stored members injector before handing it back.
 */
package com.talsazo.hrd.ui.main.content.main.live.list;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LiveListViewModelFactory implements Factory<LiveListAdapter> {
    private final MembersInjector<LiveListAdapter> membersInjector;

    public LiveListViewModelFactory(MembersInjector<LiveListAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<LiveListAdapter> create(MembersInjector<LiveListAdapter> membersInjector) {
        return new LiveListViewModelFactory(membersInjector);
    }

    @Override
    public LiveListAdapter get() {
        // The injector sees the adapter only after construction finishes.
        return MembersInjectors.injectMembers(membersInjector, new LiveListAdapter());
    }
}
