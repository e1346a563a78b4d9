/*
 * Sets the data manager holder, exam question presenter and question adapter fields on an
 * ExamQuestionFragment from three providers kept since construction. Each injectMembers call asks
 * every provider once, in that order, so whether fragments share these objects depends on the
 * providers handed to create.
 */
package app.inject.arena;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ArenaMembersInjector implements MembersInjector<ExamQuestionFragment> {
    private final Provider<DataManagerHolder> holderProvider;
    private final Provider<ExamQuestionPresenter> presenterProvider;
    private final Provider<QuestionAdapter> adapterProvider;

    public ArenaMembersInjector(Provider<DataManagerHolder> holderProvider, Provider<ExamQuestionPresenter> presenterProvider, Provider<QuestionAdapter> adapterProvider) {
        this.holderProvider = holderProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public void injectMembers(ExamQuestionFragment instance) {
        // A null fragment is rejected with NullPointerException before any provider is asked, so
        // no object is built for nothing.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        instance.dataManagerUtils = this.holderProvider.get();
        instance.presenter = this.presenterProvider.get();
        instance.adapter = this.adapterProvider.get();
    }

    public static MembersInjector<ExamQuestionFragment> create(Provider<DataManagerHolder> holderProvider, Provider<ExamQuestionPresenter> presenterProvider, Provider<QuestionAdapter> adapterProvider) {
        return new ArenaMembersInjector(holderProvider, presenterProvider, adapterProvider);
    }
}
