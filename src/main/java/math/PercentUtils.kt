package math

import kotlin.math.roundToInt

/** Percent values as the progress views show them. */
object PercentUtils {
    /** The percent as a float (the server already sends 0..100). */
    fun toPercent(percent: Float): Float = percent

    /** The percent rounded to the nearest whole number. */
    fun round(percent: Float): Int = percent.roundToInt()
}
