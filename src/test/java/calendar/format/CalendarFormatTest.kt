/*
 * Checks the calendar's day, month-label and weekday-name formatters. The default locale is set to
 * US English before each test and restored after it, so the English names do not depend on the
 * machine running the tests.
 */
package calendar.format

import com.prolificinteractive.materialcalendarview.CalendarDay
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Calendar
import java.util.Locale

@RunWith(RobolectricTestRunner::class)
class CalendarFormatTest {
    /**
     * Read when the test instance is built, before english() runs, so restore() puts back the
     * locale the run started with.
     */
    private val saved = Locale.getDefault()
    private val day = CalendarDay.from(2015, Calendar.MARCH, 5)

    @Before
    fun english() = Locale.setDefault(Locale.US)

    @After
    fun restore() = Locale.setDefault(saved)

    @Test
    fun formatsDayMonthAndWeekdayNames() {
        assertEquals("5", DayOfMonthFormatter().formatDay(day))
        assertEquals("March 2015", MonthYearFormatter().formatLabel(day).toString())
        assertEquals("Mon", CalendarWeekdayNames(Calendar.getInstance()).getWeekdayName(Calendar.MONDAY))
    }

    @Test
    fun spannedLabelsAndArrayNamesReadByIndex() {
        val labels = Array<CharSequence>(12) { "M$it" }
        // The label indexes the array by the zero-based month, so March gives index 2 and the text
        // M2, followed by the year.
        assertEquals("M2 2015", SpannedLabelFormatter(labels).formatLabel(day).toString())
        val names = arrayOf<CharSequence>("Su", "Mo", "Tu", "We", "Th", "Fr", "Sa")
        // Calendar.SATURDAY is 7, and the names start at Sunday, so the weekday minus one gives
        // index 6, Sa.
        assertEquals("Sa", ArrayWeekdayNames(names).getWeekdayName(Calendar.SATURDAY))
    }

    @Test(expected = IllegalArgumentException::class)
    fun fewerThanTwelveLabelsAreRefused() {
        // Eleven labels are one short of the twelve months, so the constructor must refuse them.
        SpannedLabelFormatter(Array<CharSequence>(11) { "" })
    }

    @Test(expected = IllegalArgumentException::class)
    fun weekdayNamesNeedExactlySeven() {
        // Six names are one short of the seven weekdays, so the constructor must refuse them.
        ArrayWeekdayNames(Array<CharSequence>(6) { "" })
    }
}
