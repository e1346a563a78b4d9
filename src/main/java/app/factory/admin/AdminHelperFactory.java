/*
 * Supplies HomeAdapter objects for Dagger. Each adapter is built with its no-argument constructor,
 * passed through the stored members injector, and then returned.
 */
package app.factory.admin;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class AdminHelperFactory implements Factory<HomeAdapter> {
    /**
     * Applied after construction on every get.
     */
    private final MembersInjector<HomeAdapter> provider;

    public AdminHelperFactory(MembersInjector<HomeAdapter> provider) {
        this.provider = provider;
    }

    public static Factory<HomeAdapter> create(MembersInjector<HomeAdapter> provider) {
        return new AdminHelperFactory(provider);
    }

    // Creates the instance and injects its members.
    @Override
    public HomeAdapter get() {
        return MembersInjectors.injectMembers(provider, new HomeAdapter());
    }
}
