/*
 * Supplies ScheduleAdapter instances to the dependency graph. create wraps a members injector.
 * Each get() builds a new adapter, passes it through the injector and returns it, so calls never
 * share an instance.
 */
package schedule;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new ScheduleAdapter and runs the members injector on it.
 */
public final class ScheduleAdapterFactory implements Factory<ScheduleAdapter> {
    private final MembersInjector<ScheduleAdapter> membersInjector;

    public ScheduleAdapterFactory(MembersInjector<ScheduleAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<ScheduleAdapter> create(MembersInjector<ScheduleAdapter> membersInjector) {
        return new ScheduleAdapterFactory(membersInjector);
    }

    @Override
    public ScheduleAdapter get() {
        // Injection runs after the no-argument constructor, so the adapter's constructor cannot
        // use injected fields.
        return MembersInjectors.injectMembers(membersInjector, new ScheduleAdapter());
    }
}
