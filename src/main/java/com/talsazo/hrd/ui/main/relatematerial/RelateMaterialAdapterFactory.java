/*
 * Dagger factory for an adapter with a no-argument constructor, so every dependency it has arrives
 * through field injection. create() and the constructor give equal factories.
 */
package com.talsazo.hrd.ui.main.relatematerial;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new RelateMaterialAdapter and runs the members injector on it.
 */
public final class RelateMaterialAdapterFactory implements Factory<RelateMaterialAdapter> {
    private final MembersInjector<RelateMaterialAdapter> membersInjector;

    public RelateMaterialAdapterFactory(MembersInjector<RelateMaterialAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<RelateMaterialAdapter> create(MembersInjector<RelateMaterialAdapter> membersInjector) {
        return new RelateMaterialAdapterFactory(membersInjector);
    }

    @Override
    public RelateMaterialAdapter get() {
        // MembersInjectors.injectMembers fills the new adapter and returns that same instance, so
        // callers never see it uninjected.
        return MembersInjectors.injectMembers(membersInjector, new RelateMaterialAdapter());
    }
}
