/*
 * Supplies MaterialAdapter instances to the dependency graph. create wraps a members injector.
 * Each get() builds a new adapter, runs the injector on it and returns that object, so calls never
 * share an instance.
 */
package materials;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new MaterialAdapter and runs the members injector on it.
 */
public final class MaterialAdapterFactory implements Factory<MaterialAdapter> {
    private final MembersInjector<MaterialAdapter> membersInjector;

    public MaterialAdapterFactory(MembersInjector<MaterialAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<MaterialAdapter> create(MembersInjector<MaterialAdapter> membersInjector) {
        return new MaterialAdapterFactory(membersInjector);
    }

    @Override
    public MaterialAdapter get() {
        // The injector fills in the adapter's fields after construction, so its constructor cannot
        // rely on them.
        return MembersInjectors.injectMembers(membersInjector, new MaterialAdapter());
    }
}
