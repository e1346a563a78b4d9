/*
 * Dagger Factory for CompetencyPresenter, built from a DataManager provider and a members
 * injector. The first supplies the presenter's constructor argument; the second fills its injected
 * fields once it exists.
 */
package app.competency;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new CompetencyPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class CompetencyPresenterFactory implements Factory<CompetencyPresenter> {
    private final MembersInjector<CompetencyPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public CompetencyPresenterFactory(MembersInjector<CompetencyPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<CompetencyPresenter> create(MembersInjector<CompetencyPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new CompetencyPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public CompetencyPresenter get() {
        // dataManagerProvider.get() runs on every call, before construction, so each presenter
        // holds what the provider returns at that moment. Only after the constructor has finished
        // does the members injector run, and the injected presenter is returned.
        return MembersInjectors.injectMembers(membersInjector, new CompetencyPresenter(dataManagerProvider.get()));
    }
}
