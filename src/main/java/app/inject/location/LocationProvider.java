/*
 * Builds a LocationPresenter on each get, passing a DataManager from its provider into the
 * constructor. It then injects the presenter's members and returns it.
 */
package app.inject.location;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import dagger.MembersInjector;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LocationProvider implements Factory<LocationPresenter> {
    private final MembersInjector<LocationPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public LocationProvider(MembersInjector<LocationPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public LocationPresenter get() {
        // Constructor arguments are resolved first, so a failing DataManager provider stops the
        // call before any presenter exists. Injected fields are unset while the constructor runs.
        return MembersInjectors.injectMembers(this.membersInjector, new LocationPresenter(dataManagerProvider.get()));
    }

    public static Factory<LocationPresenter> of(MembersInjector<LocationPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new LocationProvider(membersInjector, dataManagerProvider);
    }
}
