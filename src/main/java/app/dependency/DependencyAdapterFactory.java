/*
 * Supplies DependencyAdapter objects. get() constructs one with no arguments, runs the members
 * injector on it and returns it. ActivityComponentImpl keeps create(MembersInjectors.noOp()) as
 * dependencyAdapterProvider without DoubleCheck, so every PrerequisiteActivity injection receives
 * a fresh adapter.
 */
package app.dependency;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new DependencyAdapter and runs the members injector on it.
 */
public final class DependencyAdapterFactory implements Factory<DependencyAdapter> {
    private final MembersInjector<DependencyAdapter> membersInjector;

    public DependencyAdapterFactory(MembersInjector<DependencyAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<DependencyAdapter> create(MembersInjector<DependencyAdapter> membersInjector) {
        return new DependencyAdapterFactory(membersInjector);
    }

    @Override
    public DependencyAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new DependencyAdapter());
    }
}
