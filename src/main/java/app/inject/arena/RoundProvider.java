/*
 * Produces an ExamQuestionPresenter on each get by passing a DataManager from its provider into
 * the constructor. It then injects the presenter's members and returns it.
 */
package app.inject.arena;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class RoundProvider implements Factory<ExamQuestionPresenter> {
    private final MembersInjector<ExamQuestionPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public RoundProvider(MembersInjector<ExamQuestionPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ExamQuestionPresenter get() {
        // The constructor runs before member injection, so injected fields are still unset inside
        // it. A DataManager is requested on every call.
        return MembersInjectors.injectMembers(this.membersInjector, new ExamQuestionPresenter(dataManagerProvider.get()));
    }

    public static Factory<ExamQuestionPresenter> of(MembersInjector<ExamQuestionPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new RoundProvider(membersInjector, dataManagerProvider);
    }
}
