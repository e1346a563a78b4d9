package app.inject.solvofen;

import members.MembersInjector;

import binding.Factory;

public final class SolvoFenProvider implements Factory<SolvoFenAdapter> {
    private final MembersInjector<SolvoFenAdapter> membersInjector;

    public SolvoFenProvider(MembersInjector<SolvoFenAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public SolvoFenAdapter get() {
        return binding.Providers.injectMembers(membersInjector, new SolvoFenAdapter());
    }

    public static Factory<SolvoFenAdapter> of(MembersInjector<SolvoFenAdapter> membersInjector) {
        return new SolvoFenProvider(membersInjector);
    }
}
