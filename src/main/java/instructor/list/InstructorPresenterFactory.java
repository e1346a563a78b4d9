/*
 * Supplies InstructorPresenter instances by passing a DataManager from dataManagerProvider to the
 * constructor and then running membersInjector. Injected fields are therefore unset while the
 * constructor runs.
 */
package instructor.list;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new InstructorPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class InstructorPresenterFactory implements Factory<InstructorPresenter> {
    /**
     * Applied to every presenter after it is built.
     */
    private final MembersInjector<InstructorPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public InstructorPresenterFactory(MembersInjector<InstructorPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<InstructorPresenter> create(MembersInjector<InstructorPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new InstructorPresenterFactory(membersInjector, dataManagerProvider);
    }

    /**
     * One dataManagerProvider.get() and one new presenter per call. MembersInjectors.injectMembers
     * returns that presenter once the injector has run on it.
     */
    @Override
    public InstructorPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new InstructorPresenter(dataManagerProvider.get()));
    }
}
