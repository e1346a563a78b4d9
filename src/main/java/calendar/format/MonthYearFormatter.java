package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * The default month formatter.
 * It uses the full name of the month.
 */
public class MonthYearFormatter implements LabelFormatter {

    /**
     * LLLL is the stand-alone full month name, giving e.g. "January 2015" in an English locale.
     * The locale is fixed at construction.
     */
    private final DateFormat monthYearFormat = new SimpleDateFormat("LLLL yyyy", Locale.getDefault());

    @Override
    public CharSequence formatLabel(CalendarDay day) {
        return monthYearFormat.format(day.getDate());
    }
}
