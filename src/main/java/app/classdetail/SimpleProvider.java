/*
 * Dagger factory for ClassesAdapter: get() creates a new adapter with the no-argument constructor
 * and returns it after the members injector has filled it; create() wraps the constructor.
 */
package app.classdetail;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class SimpleProvider implements Factory<ClassesAdapter> {
    private final MembersInjector<ClassesAdapter> provider;

    public SimpleProvider(MembersInjector<ClassesAdapter> provider) {
        this.provider = provider;
    }

    public static Factory<ClassesAdapter> create(MembersInjector<ClassesAdapter> provider) {
        return new SimpleProvider(provider);
    }

    @Override
    public ClassesAdapter get() {
        return MembersInjectors.injectMembers(provider, new ClassesAdapter());
    }
}
