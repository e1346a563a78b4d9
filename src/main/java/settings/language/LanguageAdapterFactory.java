/*
 * Supplies LanguageAdapter instances to the dependency graph. create wraps a members injector.
 * Each get() constructs a new adapter, runs the injector on it and returns it, so every call
 * yields a distinct adapter.
 */
package settings.language;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new LanguageAdapter and runs the members injector on it.
 */
public final class LanguageAdapterFactory implements Factory<LanguageAdapter> {
    private final MembersInjector<LanguageAdapter> membersInjector;

    public LanguageAdapterFactory(MembersInjector<LanguageAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<LanguageAdapter> create(MembersInjector<LanguageAdapter> membersInjector) {
        return new LanguageAdapterFactory(membersInjector);
    }

    @Override
    public LanguageAdapter get() {
        // Fields are injected after the no-argument constructor returns, so they are unset during
        // construction.
        return MembersInjectors.injectMembers(membersInjector, new LanguageAdapter());
    }
}
