/*
 * Makes DependencyPresenter objects around a DataManager taken from the provider, running the
 * members injector on each new one. Every get() constructs again. AppComponent2.initMain wraps
 * create(MembersInjectors.noOp(), dataManagerProvider) in DoubleCheck.provider as
 * dependencyPresenterProvider, so the PrerequisiteActivity binding reuses the first presenter
 * built for that AppComponent2.
 */
package app.dependency;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new DependencyPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class DependencyPresenterFactory implements Factory<DependencyPresenter> {
    private final MembersInjector<DependencyPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public DependencyPresenterFactory(MembersInjector<DependencyPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<DependencyPresenter> create(MembersInjector<DependencyPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new DependencyPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public DependencyPresenter get() {
        // A null DataManager never arrives from AppComponent2, because its nested
        // DataManagerProvider throws first.
        return MembersInjectors.injectMembers(membersInjector, new DependencyPresenter(dataManagerProvider.get()));
    }
}
