/*
 * Produces a fresh ExploreAdapter on each get() by calling its no-argument constructor and handing
 * the object to the stored members injector, which sets its injected fields before the same object
 * is returned.
 */
package app.explore.adapter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new ExploreAdapter and runs the members injector on it.
 */
public final class ExploreAdapterFactory implements Factory<ExploreAdapter> {
    private final MembersInjector<ExploreAdapter> membersInjector;

    public ExploreAdapterFactory(MembersInjector<ExploreAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<ExploreAdapter> create(MembersInjector<ExploreAdapter> membersInjector) {
        return new ExploreAdapterFactory(membersInjector);
    }

    @Override
    public ExploreAdapter get() {
        // Injected fields are still unset inside the constructor.
        return MembersInjectors.injectMembers(membersInjector, new ExploreAdapter());
    }
}
