package app.inject.arena;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

public final class ArenaMembersInjector implements members.MembersInjector<ExamQuestionFragment> {
    private final provider.Provider<DataManagerHolder> holderProvider;
    private final provider.Provider<ExamQuestionPresenter> presenterProvider;
    private final provider.Provider<QuestionAdapter> adapterProvider;

    public ArenaMembersInjector(provider.Provider<DataManagerHolder> holderProvider, provider.Provider<ExamQuestionPresenter> presenterProvider, provider.Provider<QuestionAdapter> adapterProvider) {
        this.holderProvider = holderProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public void injectMembers(ExamQuestionFragment instance) {
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // These direct writes need the fields to be at least package-visible in
        // ExamQuestionFragment.
        instance.dataManagerUtils = this.holderProvider.get();
        instance.presenter = this.presenterProvider.get();
        instance.adapter = this.adapterProvider.get();
    }

    public static members.MembersInjector<ExamQuestionFragment> create(provider.Provider<DataManagerHolder> holderProvider, provider.Provider<ExamQuestionPresenter> presenterProvider, provider.Provider<QuestionAdapter> adapterProvider) {
        return new ArenaMembersInjector(holderProvider, presenterProvider, adapterProvider);
    }
}
