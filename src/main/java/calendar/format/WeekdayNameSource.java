package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarUtils;

/**
 * Interface used to format the name of the week
 */
public interface WeekdayNameSource {

    /**
     * The default weekday names, based on a {@link java.util.Calendar} from {@link CalendarUtils}
     */
    WeekdayNameSource DEFAULT_WEEKDAY_NAMES = new CalendarWeekdayNames(CalendarUtils.getInstance());

    /**
     * @param day The day of the week
     * @return The name of the weekday
     * @see java.util.Calendar#DAY_OF_WEEK
     * @see java.util.Calendar#SUNDAY
     * @see java.util.Calendar#MONDAY
     * @see java.util.Calendar#TUESDAY
     * @see java.util.Calendar#WEDNESDAY
     * @see java.util.Calendar#THURSDAY
     * @see java.util.Calendar#FRIDAY
     * @see java.util.Calendar#SATURDAY
     */
    CharSequence getWeekdayName(int day);
}
