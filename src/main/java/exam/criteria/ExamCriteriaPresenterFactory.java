/*
 * Supplies ExamCriteriaPresenter instances in two steps: construction with a DataManager from
 * dataManagerProvider, then field injection through membersInjector. Injected fields are therefore
 * still unset while the constructor runs.
 */
package exam.criteria;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new ExamCriteriaPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class ExamCriteriaPresenterFactory implements Factory<ExamCriteriaPresenter> {
    private final MembersInjector<ExamCriteriaPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public ExamCriteriaPresenterFactory(MembersInjector<ExamCriteriaPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ExamCriteriaPresenter> create(MembersInjector<ExamCriteriaPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new ExamCriteriaPresenterFactory(membersInjector, dataManagerProvider);
    }

    /**
     * Builds a new presenter on every call and returns it after injection. How many DataManager
     * objects exist depends on what dataManagerProvider returns, not on this factory.
     */
    @Override
    public ExamCriteriaPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new ExamCriteriaPresenter(dataManagerProvider.get()));
    }
}
