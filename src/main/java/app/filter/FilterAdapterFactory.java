/*
 * Returns a new FilterAdapter from every get(). The no-argument constructor runs first, then the
 * stored members injector fills the adapter's injected fields and the injected instance is handed
 * back.
 */
package app.filter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new FilterAdapter and runs the members injector on it.
 */
public final class FilterAdapterFactory implements Factory<FilterAdapter> {
    private final MembersInjector<FilterAdapter> membersInjector;

    public FilterAdapterFactory(MembersInjector<FilterAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<FilterAdapter> create(MembersInjector<FilterAdapter> membersInjector) {
        return new FilterAdapterFactory(membersInjector);
    }

    @Override
    public FilterAdapter get() {
        // The constructor therefore sees none of the injected fields.
        return MembersInjectors.injectMembers(membersInjector, new FilterAdapter());
    }
}
