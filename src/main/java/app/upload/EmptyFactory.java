package app.upload;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Nothing is cached. Each get() builds a new EnrollAdapter and runs the members injector on it.
 */
public final class EmptyFactory implements Factory<EnrollAdapter> {
    private final MembersInjector<EnrollAdapter> provider;

    public EmptyFactory(MembersInjector<EnrollAdapter> provider) {
        this.provider = provider;
    }

    public static Factory<EnrollAdapter> create(MembersInjector<EnrollAdapter> provider) {
        return new EmptyFactory(provider);
    }

    @Override
    public EnrollAdapter get() {
        return MembersInjectors.injectMembers(provider, new EnrollAdapter());
    }
}
