/*
 * Marks a chosen set of calendar days in a MaterialCalendarView, either with a dot under the day
 * or with a rounded colored background. The calendar asks shouldDecorate for each day, and
 * decorate styles every day that matched.
 */
package app.calendar

import android.content.res.ColorStateList
import android.graphics.drawable.GradientDrawable
import android.graphics.drawable.InsetDrawable
import app.graphics.DotSpan
import com.prolificinteractive.materialcalendarview.CalendarDay
import com.prolificinteractive.materialcalendarview.DayViewDecorator
import com.prolificinteractive.materialcalendarview.DayViewFacade

class CalendarDayDecorator(
        private val color: Int,
        collection: Collection<CalendarDay>? = null,
        private val textColor: Int = 0,
        private val useBackground: Boolean = false
) : DayViewDecorator {

    /**
     * A hash copy of the given days, so later changes to the caller's collection are not seen and
     * duplicates collapse; a null collection leaves it empty, so no day is decorated.
     */
    private val days: HashSet<CalendarDay>

    init {
        days = HashSet(collection ?: emptyList())
    }

    override fun decorate(view: DayViewFacade) {
        // The background mode ignores textColor; only the dot mode passes it on.
        if (useBackground) {
            val drawable = GradientDrawable().apply {
                shape = GradientDrawable.RECTANGLE
                cornerRadius = 3f
                setColor(ColorStateList.valueOf(this@CalendarDayDecorator.color))
            }
            // The 2 px inset on every side leaves a gap between the rectangles of adjacent days.
            view.setBackgroundDrawable(InsetDrawable(drawable, 2, 2, 2, 2))
        } else {
            view.addSpan(DotSpan(7f, color, textColor))
        }
    }

    override fun shouldDecorate(day: CalendarDay): Boolean {
        return days.contains(day)
    }

}
