/*
 * Supplies ActivityDetailPresenter instances to Dagger: each get() builds a fresh presenter around
 * a DataManager pulled from the provider, then runs the members injector over it and returns that
 * same object. The static create() just wraps the constructor.
 */
package app.activity.detail;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class DataBackedFactory implements Factory<ActivityDetailPresenter> {
    private final MembersInjector<ActivityDetailPresenter> provider;
    private final Provider<DataManager> dataManagerProvider;

    public DataBackedFactory(MembersInjector<ActivityDetailPresenter> provider, Provider<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ActivityDetailPresenter> create(MembersInjector<ActivityDetailPresenter> provider, Provider<DataManager> dataManagerProvider) {
        return new DataBackedFactory(provider, dataManagerProvider);
    }

    @Override
    public ActivityDetailPresenter get() {
        // The DataManager is fetched before construction, so field injection only sees a fully
        // built presenter.
        return MembersInjectors.injectMembers(provider, new ActivityDetailPresenter(dataManagerProvider.get()));
    }
}
