/*
 * Each get call builds a new SolvoFenAdapter with its no-argument constructor, runs the stored
 * members injector over it, and returns that same object.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Factory for SolvoFenAdapter. It has no constructor dependencies, only member injection.
 */
public final class SolvoFenListViewModelFactory implements Factory<SolvoFenAdapter> {
    private final MembersInjector<SolvoFenAdapter> membersInjector;

    public SolvoFenListViewModelFactory(MembersInjector<SolvoFenAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<SolvoFenAdapter> create(MembersInjector<SolvoFenAdapter> membersInjector) {
        return new SolvoFenListViewModelFactory(membersInjector);
    }

    @Override
    public SolvoFenAdapter get() {
        // MembersInjectors.injectMembers hands back the instance it receives once injection is
        // done.
        return MembersInjectors.injectMembers(membersInjector, new SolvoFenAdapter());
    }
}
