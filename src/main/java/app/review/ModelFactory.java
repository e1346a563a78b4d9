/*
 * Dagger factory for ReviewListAdapter: each get() constructs a new adapter with no arguments,
 * lets the members injector fill its fields and returns it; create() is a static wrapper around
 * the constructor.
 */
package app.review;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class ModelFactory implements Factory<ReviewListAdapter> {
    private final MembersInjector<ReviewListAdapter> provider;

    public ModelFactory(MembersInjector<ReviewListAdapter> provider) {
        this.provider = provider;
    }

    public static Factory<ReviewListAdapter> create(MembersInjector<ReviewListAdapter> provider) {
        return new ModelFactory(provider);
    }

    @Override
    public ReviewListAdapter get() {
        return MembersInjectors.injectMembers(provider, new ReviewListAdapter());
    }
}
