/*
 * Creates SessionAdapter objects with the no-argument constructor. Whatever the adapter needs
 * arrives afterwards through the members injector, which is reused for every adapter.
 */
package app.session2;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new SessionAdapter and runs the members injector on it.
 */
public final class SessionAdapterFactory implements Factory<SessionAdapter> {
    private final MembersInjector<SessionAdapter> membersInjector;

    public SessionAdapterFactory(MembersInjector<SessionAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<SessionAdapter> create(MembersInjector<SessionAdapter> membersInjector) {
        return new SessionAdapterFactory(membersInjector);
    }

    @Override
    public SessionAdapter get() {
        // Each call returns a distinct, freshly injected adapter.
        return MembersInjectors.injectMembers(membersInjector, new SessionAdapter());
    }
}
