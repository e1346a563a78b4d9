/*
 * Supplies this package's InstructorAdapter, a separate class from the one in instructor.list. It
 * is built by its no-argument constructor and then injected by membersInjector.
 */
package instructor.messenger;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new InstructorAdapter and runs the members injector on it.
 */
public final class InstructorAdapterFactory implements Factory<InstructorAdapter> {
    private final MembersInjector<InstructorAdapter> membersInjector;

    public InstructorAdapterFactory(MembersInjector<InstructorAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<InstructorAdapter> create(MembersInjector<InstructorAdapter> membersInjector) {
        return new InstructorAdapterFactory(membersInjector);
    }

    /**
     * Builds and injects a fresh adapter on every call; no instance is kept here.
     */
    @Override
    public InstructorAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new InstructorAdapter());
    }
}
