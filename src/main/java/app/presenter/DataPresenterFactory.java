/*
 * Creates DataPresenter objects: a DataManager is fetched and passed to the constructor, and then
 * the members injector fills the remaining fields. The export activity's injector in this package
 * takes a Provider of DataPresenter, and a Factory like this one can serve as that provider.
 */
package app.presenter;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new DataPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class DataPresenterFactory implements Factory<DataPresenter> {
    private final MembersInjector<DataPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public DataPresenterFactory(MembersInjector<DataPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<DataPresenter> create(MembersInjector<DataPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new DataPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public DataPresenter get() {
        // Each call makes one DataManager request and builds one new presenter; nothing is cached
        // between calls.
        return MembersInjectors.injectMembers(membersInjector, new DataPresenter(dataManagerProvider.get()));
    }
}
