package calendar.format;

import android.text.SpannableStringBuilder;

import com.prolificinteractive.materialcalendarview.CalendarDay;

/**
 * A label formatter that allows you to provide a different label for each month.
 * <p/>
 * Each month is rendered as its label followed by the calendar year, e.g. <b>January</b> 2015
 */
public class SpannedLabelFormatter implements LabelFormatter {

    private final CharSequence[] labels;

    /**
     * @param labels Array with at least 12 labels, indexed by month
     */
    public SpannedLabelFormatter(final CharSequence[] labels) {
        if (labels == null) {
            throw new IllegalArgumentException("Label array cannot be null");
        }

        // Only the lower bound is checked. Longer arrays are accepted, and the extra entries are
        // read only if day.getMonth() reaches them.
        if (labels.length < 12) {
            throw new IllegalArgumentException("Label array is too short");
        }

        this.labels = labels;
    }

    @Override
    public CharSequence formatLabel(final CalendarDay day) {
        // day.getMonth() must be a valid index into labels, or this throws. The output is the label, one
        // space, then day.getYear() as digits.
        return new SpannableStringBuilder()
                .append(labels[day.getMonth()])
                .append(" ")
                .append(String.valueOf(day.getYear()));
    }
}
