package calendar.format;

/**
 * A simple {@link WeekdayNameSource} that uses an array of seven weekday names,
 * indexed by the day of the week minus one
 */
public class ArrayWeekdayNames implements WeekdayNameSource {

    /**
     * Held as passed in, not copied, so later writes to the caller's array change the names
     * returned.
     */
    private final CharSequence[] weekdayNames;

    /**
     * @param weekdayNames Array with exactly seven weekday names
     */
    public ArrayWeekdayNames(final CharSequence[] weekdayNames) {
        if (weekdayNames == null) {
            throw new IllegalArgumentException("Cannot be null");
        }

        if (weekdayNames.length != 7) {
            throw new IllegalArgumentException("Array must contain exactly 7 elements");
        }

        this.weekdayNames = weekdayNames;
    }

    /**
     * @param day The day of the week, 1 to 7
     * @return The name of the weekday
     * @see java.util.Calendar#DAY_OF_WEEK
     */
    @Override
    public CharSequence getWeekdayName(final int day) {
        // Day 1 reads index 0 and day 7 reads index 6. Any other day throws
        // ArrayIndexOutOfBoundsException.
        return weekdayNames[day - 1];
    }
}
