package app.inject.solvofen;

import com.talsazo.hrd.data.DataManager;

import members.MembersInjector;

import binding.Factory;

public final class LessonProvider implements Factory<SolvoFenPresenter> {
    private final MembersInjector<SolvoFenPresenter> membersInjector;
    private final provider.Provider<DataManager> dataManagerProvider;

    public LessonProvider(MembersInjector<SolvoFenPresenter> membersInjector, provider.Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public SolvoFenPresenter get() {
        return binding.Providers.injectMembers(this.membersInjector, new SolvoFenPresenter(dataManagerProvider.get()));
    }

    public static Factory<SolvoFenPresenter> of(MembersInjector<SolvoFenPresenter> membersInjector, provider.Provider<DataManager> dataManagerProvider) {
        return new LessonProvider(membersInjector, dataManagerProvider);
    }
}
