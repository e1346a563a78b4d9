package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * Interface used to format a month label
 */
public interface LabelFormatter {

    /**
     * @param day The day of the month to use to format the label
     * @return The label to display
     */
    CharSequence formatLabel(CalendarDay day);
}
