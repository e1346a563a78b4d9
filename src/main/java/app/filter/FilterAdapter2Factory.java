/*
 * Makes a new FilterAdapter2 on each get() through its no-argument constructor, then passes it to
 * the stored members injector, which sets its injected fields before that same instance is
 * returned.
 */
package app.filter;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new FilterAdapter2 and runs the members injector on it.
 */
public final class FilterAdapter2Factory implements Factory<FilterAdapter2> {
    private final MembersInjector<FilterAdapter2> membersInjector;

    public FilterAdapter2Factory(MembersInjector<FilterAdapter2> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<FilterAdapter2> create(MembersInjector<FilterAdapter2> membersInjector) {
        return new FilterAdapter2Factory(membersInjector);
    }

    @Override
    public FilterAdapter2 get() {
        // No instance is reused between calls.
        return MembersInjectors.injectMembers(membersInjector, new FilterAdapter2());
    }
}
