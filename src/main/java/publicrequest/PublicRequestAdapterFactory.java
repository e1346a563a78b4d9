/*
 * Supplies PublicRequestAdapter instances to the dependency graph. create stores a members
 * injector. Each get() constructs a new adapter, runs the injector on it and returns that same
 * object, so no adapter is shared between calls.
 */
package publicrequest;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new PublicRequestAdapter and runs the members injector on it.
 */
public final class PublicRequestAdapterFactory implements Factory<PublicRequestAdapter> {
    private final MembersInjector<PublicRequestAdapter> membersInjector;

    public PublicRequestAdapterFactory(MembersInjector<PublicRequestAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<PublicRequestAdapter> create(MembersInjector<PublicRequestAdapter> membersInjector) {
        return new PublicRequestAdapterFactory(membersInjector);
    }

    @Override
    public PublicRequestAdapter get() {
        // Fields are injected only after the no-argument constructor finishes, so they are unset
        // during construction.
        return MembersInjectors.injectMembers(membersInjector, new PublicRequestAdapter());
    }
}
