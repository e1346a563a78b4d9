/*
 * Supplies ClassDetailPresenter instances to Dagger: every get() constructs a new presenter from
 * the DataManager the provider returns, then hands it to the members injector, which fills its
 * fields and returns the same instance. create() is a static shortcut to the constructor.
 */
package app.classdetail;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class DataBackedProvider implements Factory<ClassDetailPresenter> {
    private final MembersInjector<ClassDetailPresenter> provider;
    private final Provider<DataManager> dataManagerProvider;

    public DataBackedProvider(MembersInjector<ClassDetailPresenter> provider, Provider<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ClassDetailPresenter> create(MembersInjector<ClassDetailPresenter> provider, Provider<DataManager> dataManagerProvider) {
        return new DataBackedProvider(provider, dataManagerProvider);
    }

    @Override
    public ClassDetailPresenter get() {
        // No caching here: two get() calls yield two presenters.
        return MembersInjectors.injectMembers(
                provider, new ClassDetailPresenter(dataManagerProvider.get()));
    }
}
