/*
 * Supplies a new FilterPresenter on each get(), built around a DataManager fetched from its
 * provider at that moment and then passed to the members injector to have its injected fields set.
 */
package app.filter;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new FilterPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class FilterPresenterFactory implements Factory<FilterPresenter> {
    private final MembersInjector<FilterPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public FilterPresenterFactory(MembersInjector<FilterPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<FilterPresenter> create(MembersInjector<FilterPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new FilterPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public FilterPresenter get() {
        // Construction comes before injection, so FilterPresenter's constructor can rely only on
        // the DataManager argument, not on injected fields; if the DataManager provider throws, no
        // presenter is created.
        return MembersInjectors.injectMembers(membersInjector, new FilterPresenter(dataManagerProvider.get()));
    }
}
