/*
 * Wraps a MembersInjector for DashboardAdapter as a Dagger Factory, so this adapter, built with
 * its no-argument constructor, can serve as a Provider<DashboardAdapter>.
 */
package app.competency;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new DashboardAdapter and runs the members injector on it.
 */
public final class DashboardAdapterFactory implements Factory<DashboardAdapter> {
    private final MembersInjector<DashboardAdapter> membersInjector;

    public DashboardAdapterFactory(MembersInjector<DashboardAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<DashboardAdapter> create(MembersInjector<DashboardAdapter> membersInjector) {
        return new DashboardAdapterFactory(membersInjector);
    }

    @Override
    public DashboardAdapter get() {
        // The adapter is constructed first and injected second, so its constructor cannot use
        // injected fields.
        return MembersInjectors.injectMembers(membersInjector, new DashboardAdapter());
    }
}
