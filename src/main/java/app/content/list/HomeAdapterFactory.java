/*
 * Supplies app.content.list HomeAdapter objects. get() calls the no-argument constructor and runs
 * the members injector on the result. Nothing is cached, and FragmentComponentImpl stores
 * create(MembersInjectors.noOp()) as contentHomeAdapterProvider without DoubleCheck, so every
 * get() on that provider yields a new adapter.
 */
package app.content.list;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new HomeAdapter and runs the members injector on it.
 */
public final class HomeAdapterFactory implements Factory<HomeAdapter> {
    private final MembersInjector<HomeAdapter> membersInjector;

    public HomeAdapterFactory(MembersInjector<HomeAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<HomeAdapter> create(MembersInjector<HomeAdapter> membersInjector) {
        return new HomeAdapterFactory(membersInjector);
    }

    @Override
    public HomeAdapter get() {
        // Returns the adapter that was just constructed, after the injector has run on it.
        return MembersInjectors.injectMembers(membersInjector, new HomeAdapter());
    }
}
