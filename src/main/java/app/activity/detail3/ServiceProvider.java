/*
 * Builds a new EnrollAdapter on each get with its no-argument constructor, runs the given members
 * injector on it and returns it, so no two callers share an adapter.
 */
package app.activity.detail3;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ServiceProvider implements Factory<EnrollAdapter> {
    private final MembersInjector<EnrollAdapter> membersInjector;

    public ServiceProvider(MembersInjector<EnrollAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    @Override
    public EnrollAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new EnrollAdapter());
    }

    public static Factory<EnrollAdapter> of(MembersInjector<EnrollAdapter> membersInjector) {
        return new ServiceProvider(membersInjector);
    }
}
