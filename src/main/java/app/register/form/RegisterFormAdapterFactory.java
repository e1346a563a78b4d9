/*
 * Creates RegisterFormAdapter objects through the no-argument constructor, so all of the adapter's
 * dependencies reach it by field injection after construction rather than as arguments.
 */
package app.register.form;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new RegisterFormAdapter and runs the members injector on it.
 */
public final class RegisterFormAdapterFactory implements Factory<RegisterFormAdapter> {
    /**
     * Supplied by the caller and reused for every adapter built.
     */
    private final MembersInjector<RegisterFormAdapter> membersInjector;

    public RegisterFormAdapterFactory(MembersInjector<RegisterFormAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<RegisterFormAdapter> create(MembersInjector<RegisterFormAdapter> membersInjector) {
        return new RegisterFormAdapterFactory(membersInjector);
    }

    @Override
    public RegisterFormAdapter get() {
        // Returns a distinct adapter per call; the factory caches nothing.
        return MembersInjectors.injectMembers(membersInjector, new RegisterFormAdapter());
    }
}
