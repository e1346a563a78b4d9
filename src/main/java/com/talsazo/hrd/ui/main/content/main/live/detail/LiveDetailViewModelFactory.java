/*
 * Builds a new LiveDetailAdapter with its no-argument constructor on each get call, then applies
 * the stored members injector to it before returning it.
 */
package com.talsazo.hrd.ui.main.content.main.live.detail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class LiveDetailViewModelFactory implements Factory<LiveDetailAdapter> {
    private final MembersInjector<LiveDetailAdapter> membersInjector;

    public LiveDetailViewModelFactory(MembersInjector<LiveDetailAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<LiveDetailAdapter> create(MembersInjector<LiveDetailAdapter> membersInjector) {
        return new LiveDetailViewModelFactory(membersInjector);
    }

    @Override
    public LiveDetailAdapter get() {
        // MembersInjectors.injectMembers returns the same adapter it was given, after injection.
        return MembersInjectors.injectMembers(membersInjector, new LiveDetailAdapter());
    }
}
