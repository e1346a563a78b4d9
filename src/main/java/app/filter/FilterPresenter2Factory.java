/*
 * Creates FilterPresenter2 instances. Every get() takes a DataManager from its provider,
 * constructs a new presenter with it, runs the members injector over the result and returns that
 * same object.
 */
package app.filter;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new FilterPresenter2 around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class FilterPresenter2Factory implements Factory<FilterPresenter2> {
    private final MembersInjector<FilterPresenter2> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public FilterPresenter2Factory(MembersInjector<FilterPresenter2> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<FilterPresenter2> create(MembersInjector<FilterPresenter2> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new FilterPresenter2Factory(membersInjector, dataManagerProvider);
    }

    @Override
    public FilterPresenter2 get() {
        // The DataManager is fetched before the constructor and injection comes after it, so only
        // the DataManager is available while the constructor runs.
        return MembersInjectors.injectMembers(membersInjector, new FilterPresenter2(dataManagerProvider.get()));
    }
}
