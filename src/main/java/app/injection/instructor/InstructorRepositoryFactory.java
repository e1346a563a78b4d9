/*
 * Dagger factory for InstructorProfilePresenter: each get takes a DataManager from its provider
 * and passes it to a new presenter's constructor. It then runs the members injector on that
 * presenter and returns it.
 */
package app.injection.instructor;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class InstructorRepositoryFactory implements Factory<InstructorProfilePresenter> {
    private final MembersInjector<InstructorProfilePresenter> membersInjector;
    private final Provider<DataManager> dataManager;

    public InstructorRepositoryFactory(MembersInjector<InstructorProfilePresenter> membersInjector, Provider<DataManager> dataManager) {
        this.membersInjector = membersInjector;
        this.dataManager = dataManager;
    }

    public static Factory<InstructorProfilePresenter> create(MembersInjector<InstructorProfilePresenter> membersInjector, Provider<DataManager> dataManager) {
        return new InstructorRepositoryFactory(membersInjector, dataManager);
    }

    @Override
    public InstructorProfilePresenter get() {
        // Every call builds a fresh presenter, because this factory keeps no instance.
        return MembersInjectors.injectMembers(this.membersInjector, new InstructorProfilePresenter(this.dataManager.get()));
    }
}
