/*
 * Each get makes a new SolvoFenAdapter through its no-argument constructor, applies the given
 * members injector and returns it, so no two callers receive the same adapter.
 */
package app.inject.solvofen;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SolvoFenProvider implements Factory<SolvoFenAdapter> {
    private final MembersInjector<SolvoFenAdapter> membersInjector;

    public SolvoFenProvider(MembersInjector<SolvoFenAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public SolvoFenAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new SolvoFenAdapter());
    }

    public static Factory<SolvoFenAdapter> of(MembersInjector<SolvoFenAdapter> membersInjector) {
        return new SolvoFenProvider(membersInjector);
    }
}
