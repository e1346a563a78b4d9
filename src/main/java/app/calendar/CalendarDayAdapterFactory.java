/*
 * Wraps a MembersInjector for CalendarDayAdapter as a Dagger Factory. The adapter, which has a
 * no-argument constructor, can then serve wherever a Provider<CalendarDayAdapter> is needed.
 */
package app.calendar;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Each get() builds a new CalendarDayAdapter and runs the members injector on it.
 */
public final class CalendarDayAdapterFactory implements Factory<CalendarDayAdapter> {
    private final MembersInjector<CalendarDayAdapter> membersInjector;

    public CalendarDayAdapterFactory(MembersInjector<CalendarDayAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<CalendarDayAdapter> create(MembersInjector<CalendarDayAdapter> membersInjector) {
        return new CalendarDayAdapterFactory(membersInjector);
    }

    @Override
    public CalendarDayAdapter get() {
        // The adapter is constructed first and injected second, so injected fields are still unset
        // while its constructor runs.
        return MembersInjectors.injectMembers(membersInjector, new CalendarDayAdapter());
    }
}
