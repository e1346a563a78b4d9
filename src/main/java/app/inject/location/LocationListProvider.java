/*
 * Hands out a new LocationAdapter on each get. It calls the no-argument constructor, runs the
 * members injector on the adapter and returns it.
 */
package app.inject.location;

import dagger.internal.Factory;
import dagger.MembersInjector;
import dagger.internal.MembersInjectors;

public final class LocationListProvider implements Factory<LocationAdapter> {
    private final MembersInjector<LocationAdapter> membersInjector;

    public LocationListProvider(MembersInjector<LocationAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public LocationAdapter get() {
        // injectMembers returns the instance it was given, which is why its result is returned
        // directly.
        return MembersInjectors.injectMembers(membersInjector, new LocationAdapter());
    }

    public static Factory<LocationAdapter> of(MembersInjector<LocationAdapter> membersInjector) {
        return new LocationListProvider(membersInjector);
    }
}
