package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Interface used to format the narrative of each day
 */
public interface DayFormatter {

    /**
     * The default day formatter in which days are just the numeric day of month
     */
    DayFormatter DEFAULT_DAY_FORMATTER = new DayOfMonthFormatter();

    /**
     * @param day The day to format
     * @return The narrative of the day
     */
    String formatDay(CalendarDay day);
}
