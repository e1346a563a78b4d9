package calendar.format;

import com.prolificinteractive.materialcalendarview.CalendarDay;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Locale;

/**
 * Default formatter for day narratives.
 * Outputs the numeric day of month.
 */
public class DayOfMonthFormatter implements DayFormatter {

    /**
     * Pattern "d" gives no leading zero, so the fifth prints "5". The locale is fixed when the
     * formatter is built.
     */
    private final DateFormat dayFormat = new SimpleDateFormat("d", Locale.getDefault());

    @Override
    public String formatDay(CalendarDay day) {
        return dayFormat.format(day.getDate());
    }
}
