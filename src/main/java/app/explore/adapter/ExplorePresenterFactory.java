/*
 * Creates an ExplorePresenter on every get(). One DataManager is taken from the provider and
 * passed to the constructor, then the members injector fills the presenter's injected fields and
 * the same instance is returned.
 */
package app.explore.adapter;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new ExplorePresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class ExplorePresenterFactory implements Factory<ExplorePresenter> {
    private final MembersInjector<ExplorePresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public ExplorePresenterFactory(MembersInjector<ExplorePresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ExplorePresenter> create(MembersInjector<ExplorePresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new ExplorePresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public ExplorePresenter get() {
        // The provider is called before construction and injection happens after it, so the
        // constructor can use the DataManager but not the injected fields.
        return MembersInjectors.injectMembers(membersInjector, new ExplorePresenter(dataManagerProvider.get()));
    }
}
