package app.upload;

import inject.MembersInjector;
import factory.Factory;
import factory.Providers;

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
        return Providers.injectMembers(provider, new EnrollAdapter());
    }
}
