package app.inject.location;

import binding.Factory;

public final class LocationListProvider implements Factory<LocationAdapter> {
    private final members.MembersInjector<LocationAdapter> membersInjector;

    public LocationListProvider(members.MembersInjector<LocationAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public LocationAdapter get() {
        return binding.Providers.injectMembers(membersInjector, new LocationAdapter());
    }

    public static Factory<LocationAdapter> of(members.MembersInjector<LocationAdapter> membersInjector) {
        return new LocationListProvider(membersInjector);
    }
}
