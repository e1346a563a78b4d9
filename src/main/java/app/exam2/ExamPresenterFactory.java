/*
 * Builds ExamPresenter instances for injection. On each get() the DataManager provider is asked
 * for a value, that value is passed to the constructor, and the members injector then fills the
 * new presenter's remaining fields before it is returned.
 */
package app.exam2;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new ExamPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class ExamPresenterFactory implements Factory<ExamPresenter> {
    private final MembersInjector<ExamPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public ExamPresenterFactory(MembersInjector<ExamPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ExamPresenter> create(MembersInjector<ExamPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new ExamPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public ExamPresenter get() {
        // Order matters: the constructor runs before injection, so it sees the DataManager but
        // none of the injected fields.
        return MembersInjectors.injectMembers(membersInjector, new ExamPresenter(dataManagerProvider.get()));
    }
}
