/*
 * Supplies NewsUpdateAdapter instances to the dependency graph. create stores a members injector.
 * Each get() constructs a new adapter, passes it through that injector and returns it, so every
 * call yields a distinct adapter.
 */
package newsupdate;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new NewsUpdateAdapter and runs the members injector on it.
 */
public final class NewsUpdateAdapterFactory implements Factory<NewsUpdateAdapter> {
    private final MembersInjector<NewsUpdateAdapter> membersInjector;

    public NewsUpdateAdapterFactory(MembersInjector<NewsUpdateAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<NewsUpdateAdapter> create(MembersInjector<NewsUpdateAdapter> membersInjector) {
        return new NewsUpdateAdapterFactory(membersInjector);
    }

    @Override
    public NewsUpdateAdapter get() {
        // Injection happens after the no-argument constructor returns, so injected fields are
        // unset inside the constructor.
        return MembersInjectors.injectMembers(membersInjector, new NewsUpdateAdapter());
    }
}
