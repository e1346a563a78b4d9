/*
 * Supplies ExamDetailPresenter instances for injection. Each one receives a DataManager in its
 * constructor and only then has its injectable fields filled, so constructor code cannot rely on
 * those fields.
 */
package exam.adapter;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new ExamDetailPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class ExamDetailPresenterFactory implements Factory<ExamDetailPresenter> {
    /**
     * Runs on each presenter after it is constructed.
     */
    private final MembersInjector<ExamDetailPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public ExamDetailPresenterFactory(MembersInjector<ExamDetailPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ExamDetailPresenter> create(MembersInjector<ExamDetailPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new ExamDetailPresenterFactory(membersInjector, dataManagerProvider);
    }

    /**
     * dataManagerProvider.get() runs once per call, and MembersInjectors.injectMembers hands back
     * the very presenter it injected.
     */
    @Override
    public ExamDetailPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new ExamDetailPresenter(dataManagerProvider.get()));
    }
}
