package app.inject.arena;

import com.talsazo.hrd.data.DataManager;

public final class RoundProvider implements binding.Factory<ExamQuestionPresenter> {
    private final members.MembersInjector<ExamQuestionPresenter> membersInjector;
    private final provider.Provider<DataManager> dataManagerProvider;

    public RoundProvider(members.MembersInjector<ExamQuestionPresenter> membersInjector, provider.Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ExamQuestionPresenter get() {
        return binding.Providers.injectMembers(this.membersInjector, new ExamQuestionPresenter(dataManagerProvider.get()));
    }

    public static binding.Factory<ExamQuestionPresenter> of(members.MembersInjector<ExamQuestionPresenter> membersInjector, provider.Provider<DataManager> dataManagerProvider) {
        return new RoundProvider(membersInjector, dataManagerProvider);
    }
}
