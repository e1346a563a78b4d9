package calendar.format;

import java.util.Calendar;
import java.util.Locale;

/**
 * A {@link WeekdayNameSource} that uses a {@link java.util.Calendar}
 * instance to format the name of each week day.
 */
public class CalendarWeekdayNames implements WeekdayNameSource {

    /**
     * Every lookup overwrites this calendar's day of week, so calls on one instance must not
     * overlap.
     */
    private final Calendar calendar;

    /**
     * @param calendar The calendar instance to use, cannot be null
     */
    public CalendarWeekdayNames(final Calendar calendar) {
        // Fails on a null calendar
        calendar.get(Calendar.DAY_OF_WEEK);
        this.calendar = calendar;
    }


    /**
     * @param day The day of the week
     * @return The short name of the weekday in the default locale
     * @see Calendar#DAY_OF_WEEK
     * @see Calendar#SUNDAY
     * @see Calendar#MONDAY
     * @see Calendar#TUESDAY
     * @see Calendar#WEDNESDAY
     * @see Calendar#THURSDAY
     * @see Calendar#FRIDAY
     * @see Calendar#SATURDAY
     */
    @Override
    public CharSequence getWeekdayName(final int day) {
        // Moves the shared calendar to the requested day before reading its name. The locale is
        // read on every call, so a changed default shows up at once.
        calendar.set(Calendar.DAY_OF_WEEK, day);
        return calendar.getDisplayName(Calendar.DAY_OF_WEEK, Calendar.SHORT, Locale.getDefault());
    }
}
