/*
 * Each get call constructs a new SolvoFenSourceAdapter with no arguments, passes it through the
 * stored members injector, and returns the same object.
 */
package com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Factory for SolvoFenSourceAdapter. It has no constructor dependencies, only member
 * injection.
 */
public final class ContentSourceViewModelFactory implements Factory<SolvoFenSourceAdapter> {
    private final MembersInjector<SolvoFenSourceAdapter> membersInjector;

    public ContentSourceViewModelFactory(MembersInjector<SolvoFenSourceAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<SolvoFenSourceAdapter> create(MembersInjector<SolvoFenSourceAdapter> membersInjector) {
        // Static shortcut to the constructor; the factory keeps no state besides the injector.
        return new ContentSourceViewModelFactory(membersInjector);
    }

    @Override
    public SolvoFenSourceAdapter get() {
        // The adapter is fully built before the injector fills its members.
        return MembersInjectors.injectMembers(membersInjector, new SolvoFenSourceAdapter());
    }
}
