/*
 * Builds CheckInAdapter for Dagger. The adapter has a no-argument constructor, so this factory
 * needs no provider, only the members injector for the adapter's own fields. create(...) and the
 * public constructor do the same thing.
 */
package checkin;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new CheckInAdapter and runs the members injector on it.
 */
public final class CheckInAdapterFactory implements Factory<CheckInAdapter> {
    private final MembersInjector<CheckInAdapter> membersInjector;

    public CheckInAdapterFactory(MembersInjector<CheckInAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<CheckInAdapter> create(MembersInjector<CheckInAdapter> membersInjector) {
        return new CheckInAdapterFactory(membersInjector);
    }

    @Override
    public CheckInAdapter get() {
        // injectMembers returns the adapter it was given, after injection.
        return MembersInjectors.injectMembers(membersInjector, new CheckInAdapter());
    }
}
