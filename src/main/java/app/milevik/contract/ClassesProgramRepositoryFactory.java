/*
 * Dagger factory for ClassesPresenter: each get builds a presenter around a DataManager from its
 * provider. It then applies the members injector to fill the presenter's fields and returns the
 * injected presenter.
 */
package app.milevik.contract;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ClassesProgramRepositoryFactory implements Factory<ClassesPresenter> {
    private final MembersInjector<ClassesPresenter> membersInjector;
    private final Provider<DataManager> dataManager;

    public ClassesProgramRepositoryFactory(MembersInjector<ClassesPresenter> membersInjector, Provider<DataManager> dataManager) {
        this.membersInjector = membersInjector;
        this.dataManager = dataManager;
    }

    public static Factory<ClassesPresenter> create(MembersInjector<ClassesPresenter> membersInjector, Provider<DataManager> dataManager) {
        return new ClassesProgramRepositoryFactory(membersInjector, dataManager);
    }

    @Override
    public ClassesPresenter get() {
        // No instance is kept, so every call yields a new presenter.
        return MembersInjectors.injectMembers(this.membersInjector, new ClassesPresenter(this.dataManager.get()));
    }
}
