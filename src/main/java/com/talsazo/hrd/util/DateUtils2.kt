/*
 * Converts the app's date strings and Date values into display labels, relative-time texts and
 * countdown displays. Most string helpers read the "yyyy-MM-dd HH:mm:ss" form with
 * SimpleDateFormat; ISO strings first go through normalizeIsoDateTime. When the default locale is
 * bare Thai, the helpers split the formatted text on spaces and add 543 to the year. Range and
 * list labels (isSameDayString, formatDateRange, showDayLabel, formatDateList) build on
 * formatDayMonthYear and compare or reuse its day, month and year tokens. Duration and "ago" texts
 * combine arithmetic on seconds with unit words from DataManager.getDict, passed through
 * DurationUnitFormatter. The three countdown starters write to one shared activeTimer slot, and
 * cancelCountdown acts on that slot.
 */
package com.talsazo.hrd.util

import android.os.CountDownTimer
import android.view.View
import android.widget.TextView
import com.talsazo.hrd.data.DataManager
import app.hrd.ui.ChoiceFormatter as DurationUnitFormatter
import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Calendar
import java.util.Date
import java.util.Locale
import java.util.TimeZone
import java.util.concurrent.TimeUnit
import org.joda.time.DateTime
import org.joda.time.DateTimeZone
import org.joda.time.format.ISODateTimeFormat

/**
 * Shared date/time helpers: countdowns, "time ago" labels, ISO parsing
 * and Thai (Buddhist year) display.
 */
object DateUtils2 {
    /** The object itself, for callers that reach it as `DateUtils2.instance`. */
    val instance get() = this


    /** Last started countdown timer; cancelled by [cancelCountdown]. */
    private var activeTimer: CountDownTimer? = null

    /* ---- String.parseDate ---- */
    fun String.parseDate(
        dateFormat: String = "yyyy-MM-dd'T'HH:mm:ss",
        timeZone: TimeZone = TimeZone.getTimeZone("UTC")
    ): Date =
        SimpleDateFormat(dateFormat, Locale.getDefault())
            .apply { this.timeZone = timeZone }
            .parse(this)

    /* ---- isSameDayString ---- */
    fun isSameDayString(dateStart: String, dateEnd: String): Boolean {
        // Both strings must be non-empty and in the "yyyy-MM-dd HH:mm:ss" form that
        // formatDayMonthYear parses, or parse throws ParseException. Each token comes from
        // re-formatting, so in Thai locale both years are Buddhist years, which leaves the
        // comparison unchanged.
        if (dateStart.isNotEmpty() && dateEnd.isNotEmpty()) {
            val startDay   = formatDayMonthYear(dateStart).split(" ")[0].toInt()
            val startMonth = formatDayMonthYear(dateStart).split(" ")[1]
            val startYear  = formatDayMonthYear(dateStart).split(" ")[2]
            val endDay     = formatDayMonthYear(dateEnd).split(" ")[0].toInt()
            val endMonth   = formatDayMonthYear(dateEnd).split(" ")[1]
            val endYear    = formatDayMonthYear(dateEnd).split(" ")[2]
            if (startDay == endDay && startMonth == endMonth && startYear == endYear) return true
        }
        return false
    }

    /* ---- isSameMonth ---- */
    fun isSameMonth(date1: Date, date2: Date): Boolean {
        // Only the MONTH field is compared, so the same month in different years matches.
        // formatDateList calls isSameYear first, which makes the pair exact there.
        val c1 = Calendar.getInstance()
        val c2 = Calendar.getInstance()
        c1.time = date1; c2.time = date2
        return c1.get(Calendar.MONTH) == c2.get(Calendar.MONTH)
    }

    /* ---- isSameYear ---- */
    fun isSameYear(date1: Date, date2: Date): Boolean {
        val c1 = Calendar.getInstance()
        val c2 = Calendar.getInstance()
        c1.time = date1; c2.time = date2
        return c1.get(Calendar.YEAR) == c2.get(Calendar.YEAR)
    }

    /* ---- isNextDay ---- */
    fun isNextDay(dateToday: Date, date2: Date): Boolean {
        // Compares day-of-month numbers only. Day 5 then day 6 is true, but the last day of a
        // month followed by the 1st is false. formatDateList calls it only after confirming the
        // same year and month.
        val c1 = Calendar.getInstance(); c1.time = dateToday
        val c2 = Calendar.getInstance(); c2.time = date2
        return c1.get(Calendar.DAY_OF_MONTH) + 1 == c2.get(Calendar.DAY_OF_MONTH)
    }

    /* ---- normalizeIsoDateTime ---- */
    fun normalizeIsoDateTime(isoString: String?): String {
        // Null or empty input returns an empty string. A string the Joda ISO parser rejects throws
        // IllegalArgumentException from parseDateTime.
        if (isoString != null && isoString.isNotEmpty()) {
            // dateTimeParser accepts ISO date-times with an optional offset. Without an
            // offset-keeping option, the parsed instant is expressed in the JVM default zone.
            val formatter = ISODateTimeFormat.dateTimeParser()
            val dt: DateTime = formatter.parseDateTime(isoString)
            dt.withZone(DateTimeZone.UTC)
            // toLocalDateTime drops the zone, and toDate rebuilds a Date from those wall-clock
            // fields in the default zone, so the result is the device-local clock time of the
            // instant. Example: 10:00 at offset +00:00 on a UTC+7 device becomes 17:00.
            val localDate = dt.toLocalDateTime().toDate()
            // The output pattern is the one parseDateTime and the other string helpers read, so
            // isPast, isFuture and toLocalDateTime can parse it straight back.
            return SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(Date(localDate.time)).toString()
        }
        return ""
    }

    /* ---- getDateAfterMonths ---- */
    fun getDateAfterMonths(monthsToAdd: Int): Date =
        DateTime().plusMonths(monthsToAdd).toDate()

    /* ---- formatIsoTimestamp ---- */
    fun formatIsoTimestamp(day: Int, month: Int, year: Int, hour: Int, minute: Int): String {
        // month is zero-based as Calendar.set expects, so 2 means March. Seconds are set to 0, but
        // milliseconds keep the value taken from getInstance.
        val c = Calendar.getInstance()
        c.set(year, month, day, hour, minute, 0)
        // The quoted 'Z' is printed as literal text; the date fields come from the default zone
        // the Calendar was set in.
        return SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'", Locale.US).format(c.time)
    }

    /* ---- formatDateRange ---- */
    fun formatDateRange(dateStart: String?, dateEnd: String?): String {
        // Tokens come from formatDayMonthYear, so both inputs use "yyyy-MM-dd HH:mm:ss" and the
        // label shows short month names and, in bare Thai locale, Buddhist years.
        if (!dateStart.isNullOrEmpty()) {
            val startDay   = formatDayMonthYear(dateStart).split(" ")[0].toInt()
            val startMonth = formatDayMonthYear(dateStart).split(" ")[1]
            val startYear  = formatDayMonthYear(dateStart).split(" ")[2]

            // With no end date, the start is printed month first, e.g. "Mar 5, yyyy".
            return if (!dateEnd.isNullOrEmpty()) {
                val endDay     = formatDayMonthYear(dateEnd).split(" ")[0].toInt()
                val endMonth   = formatDayMonthYear(dateEnd).split(" ")[1]
                val endYear    = formatDayMonthYear(dateEnd).split(" ")[2]

                // Cases go from most to least shared parts. Days 5 and 5 of one month give "5 Mar
                // yyyy"; days 5 and 7 give "5 - 7 Mar yyyy"; 5 Mar and 2 Apr of one year give "5
                // Mar - 2 Apr yyyy"; different years print both dates in full.
                when {
                    startDay == endDay && startMonth == endMonth && startYear == endYear ->
                        String.format("%s %s %s", startDay, startMonth, startYear)
                    startDay != endDay && startMonth == endMonth && startYear == endYear ->
                        String.format("%s - %s %s %s", startDay, endDay, startMonth, startYear)
                    startMonth != endMonth && startYear == endYear ->
                        String.format("%s %s - %s %s %s", startDay, startMonth, endDay, endMonth, startYear)
                    else ->
                        String.format("%s %s %s - %s %s %s", startDay, startMonth, startYear, endDay, endMonth, endYear)
                }
            } else String.format("%s %d, %s", startMonth, startDay, startYear)
        }
        return ""
    }

    /* ---- showDayLabel ---- */
    fun showDayLabel(title: String?, dateConvert: String?, tvDateStart: TextView) {
        // Visibility depends only on title. dateConvert is read only when the label is shown, and
        // must then be a "yyyy-MM-dd HH:mm:ss" string.
        if (title == null || title.isEmpty()) {
            tvDateStart.visibility = View.GONE
        } else {
            tvDateStart.visibility = View.VISIBLE
            val day   = formatDayMonthYear(dateConvert).split(" ")[0].toInt()
            val month = formatDayMonthYear(dateConvert).split(" ")[1]
            // Day and short month are stacked on two lines, e.g. "5\nMar".
            tvDateStart.text = String.format("%d\n%s", day, month)
        }
    }

    /* ---- formatDateList ---- */
    fun formatDateList(dates: ArrayList<String>?): String {
        // Each entry must be "yyyy-MM-dd". Entries are read in the given order and nothing here
        // sorts them, so the grouping assumes callers pass ascending dates.
        val sdf    = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val sdfDay = SimpleDateFormat("d", Locale.getDefault())
        val date   = SimpleDateFormat("d MMMM yyyy", Locale.getDefault())
        val sortedDates: ArrayList<String> = dates ?: ArrayList()
        var formattedDate = ""
        // Walks adjacent pairs. Consecutive days in one month collapse to "first - last", and
        // isolated days in the month are listed as bare day numbers with commas. A month or year
        // change ends the group with the full previous date and a line break. Example: days 4, 5,
        // 6 and 10 of one month give "4 - 6, 10 Mar yyyy".
        if (sortedDates.size > 1) {
            // isStartRecursion is true while no range is open. It turns false once a range start
            // "d - " is written, and back to true when the run ends.
            var isStartRecursion = true
            for (i in 1 until sortedDates.size) {
                val nextDate  = sdf.parse(sortedDates[i])
                val prevDate  = sdf.parse(sortedDates[i - 1])
                if (isSameYear(prevDate, nextDate)) {
                    if (isSameMonth(prevDate, nextDate)) {
                        if (isNextDay(prevDate, nextDate)) {
                            if (isStartRecursion) {
                                isStartRecursion = false
                                formattedDate += String.format("%s - ", sdfDay.format(prevDate))
                            }
                            // Only the last pair appends the final full date, so the last
                            // element's month and year label the whole trailing group of bare day
                            // numbers.
                            if (i == sortedDates.size - 1) {
                                formattedDate += formatDayMonthYear(formatDateTime(nextDate))
                            }
                        } else {
                            // Both branches write the previous day and a comma. The first closes
                            // an open range with its end day and resets the flag; the second lists
                            // a lone day.
                            if (!isStartRecursion) {
                                formattedDate += String.format("%s, ", sdfDay.format(prevDate))
                                isStartRecursion = true
                            } else {
                                formattedDate += String.format("%s, ", sdfDay.format(prevDate))
                            }
                            if (i == sortedDates.size - 1) {
                                formattedDate += formatDayMonthYear(formatDateTime(nextDate))
                            }
                        }
                    } else {
                        // At a month change within one year, the previous date is written in full
                        // to close its group. If this is the last pair, the next date follows on
                        // its own line after "\n ".
                        formattedDate += formatDayMonthYear(formatDateTime(prevDate))
                        val suffix = if (i == sortedDates.size - 1) String.format("\n %s", formatDayMonthYear(formatDateTime(nextDate))) else "\n"
                        formattedDate += suffix
                        isStartRecursion = true
                    }
                } else {
                    // A year change writes the previous date in full and resets the range flag.
                    // The newline is skipped on the last pair.
                    formattedDate += formatDayMonthYear(formatDateTime(prevDate))
                    if (i != sortedDates.size - 1) formattedDate += "\n"
                    isStartRecursion = true
                }
            }
        } else if (sortedDates.size == 1) {
            // A single entry is shown as one full date; an empty or null list returns an empty
            // string.
            val nextDate = sdf.parse(sortedDates.last())
            formattedDate = formatDayMonthYear(formatDateTime(nextDate))
        }
        return formattedDate
    }

    /* ---- formatClock ---- */
    fun formatClock(timeInSeconds: Int): String {
        // Examples: 45 gives "00:45", 125 gives "02:05" and 3725 gives "1:02:05". The hour field
        // is not padded, and negative input falls to the last branch.
        val hours = timeInSeconds / 3600
        val minutes = timeInSeconds % 3600 / 60
        val seconds = timeInSeconds % 60
        return when {
            timeInSeconds in 0..59 -> String.format("00:%02d", seconds)
            timeInSeconds in 60..3599 -> String.format("%02d:%02d", minutes, seconds)
            else -> String.format("%d:%02d:%02d", hours, minutes, seconds)
        }
    }

    /** Countdown with one-second ticks that also reports the seconds left. */
    fun startCountdown(
        mDataManager: DataManager,
        durationInSeconds: Int,
        tvTimeCountDown: TextView,
        tickAlltime: (Int) -> Unit,
        finish: () -> Unit
    ) {
        // Starting another countdown cancels the earlier one before replacing activeTimer.
        // Only the latest timer stays reachable from cancelCountdown.
        activeTimer?.cancel()
        // The duration is converted to milliseconds. CountDownTimer then calls onTick about once
        // per second and onFinish at zero, on the Looper thread that created it; that thread must
        // be the main thread because the callbacks write to a TextView.
        activeTimer = CountdownTickTimer(
            tickAlltime = tickAlltime,
            tvTimeCountDown = tvTimeCountDown,
            mDataManager = mDataManager,
            finish = finish,
            millis = (durationInSeconds * 1000).toLong()
        ).start()
    }

    /** Format-string driven countdown: the text is only updated when typeFormat
     *  is "%s : %02d:%02d:%02d" or "%s (%d)". */
    fun startFormattedCountdown(
        mDataManager: DataManager,
        durationInSeconds: Int,
        tvTimeCountDown: TextView,
        typeFormat: String,
        textShow: String,
        finish: () -> Unit
    ) {
        // Text appears only when typeFormat exactly matches one of FormatCountdownTimer's two
        // patterns. Any other string leaves tvTimeCountDown untouched, while finish still runs at
        // the end.
        activeTimer = FormatCountdownTimer(
            typeFormat = typeFormat,
            tvTimeCountDown = tvTimeCountDown,
            mDataManager = mDataManager,
            textShow = textShow,
            finish = finish,
            millis = (durationInSeconds * 1000).toLong()
        ).start()
    }

    /** 60-second resend cooldown. */
    fun startResendCountdown(mDataManager: DataManager, tvTimeCountDown: TextView, finish: () -> Unit) {
        // Fixed 60-second duration; each tick shows the resend text with the whole seconds left.
        activeTimer = ResendCountdownTimer(
            tvTimeCountDown = tvTimeCountDown,
            mDataManager = mDataManager,
            finish = finish,
            millis = 60_000L
        ).start()
    }

    /** Cancels the last started countdown. */
    fun cancelCountdown() {
        // Only the timer held in activeTimer is cancelled. A cancelled CountDownTimer does not
        // call onFinish, so its finish callback never runs.
        activeTimer?.cancel()
    }

    /* ---- formatDateFromParts ---- */
    fun formatDateFromParts(day: Int, month: Int, year: Int): String {
        // month is zero-based and the time fields keep the current clock. The date is formatted,
        // then split on '-' to rebuild "yyyy-MM-dd". Example: (5, 0, yyyy) gives "yyyy-01-05".
        val cal = Calendar.getInstance()
        cal.set(year, month, day)
        val sdf            = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        // Equality with Locale("th") holds only for language th with no country or variant; in
        // that case the year gains 543.
        if (Locale.getDefault() == Locale("th")) {
            val buddhistYear = sdf.format(cal.time).split("-")[0].toInt() + 543
            val monthText  = sdf.format(cal.time).split("-")[1]
            val dayText    = sdf.format(cal.time).split("-")[2]
            return String.format("%d-%s-%s", buddhistYear, monthText, dayText)
        }
        return String.format(
            "%d-%s-%s",
            sdf.format(cal.time).split("-")[0].toInt(),
            sdf.format(cal.time).split("-")[1],
            sdf.format(cal.time).split("-")[2]
        )
    }

    /* ---- formatHourMinute ---- */
    fun formatHourMinute(hour: Int, minute: Int): String {
        // Pads single digits only: (9, 5) gives "09:05" and (14, 30) gives "14:30". Negative
        // values are printed unpadded.
        val hourStr   = if (hour in 0..9)    "0$hour"   else hour.toString()
        val minuteStr = if (minute in 0..9)  "0$minute" else minute.toString()
        return "$hourStr:$minuteStr"
    }

    /* ---- isPast ---- */
    fun isPast(targetTimeStr: String?): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // The ISO string is first turned into local "yyyy-MM-dd HH:mm:ss" text by
        // normalizeIsoDateTime, then parsed back in the same default zone, so the comparison uses
        // the original instant. Null returns false.
        if (targetTimeStr != null) return System.currentTimeMillis() > sdf.parse(normalizeIsoDateTime(targetTimeStr)).time
        return false
    }

    /* ---- isFuture ---- */
    fun isFuture(targetTimeStr: String?): Boolean {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // Same path as isPast with the comparison reversed; equal times make both false.
        if (targetTimeStr != null) return System.currentTimeMillis() < sdf.parse(normalizeIsoDateTime(targetTimeStr)).time
        return false
    }

    /* ---- formatDayMonthYear ---- */
    fun formatDayMonthYear(dateOldFormat: String?): String {
        // Expects "yyyy-MM-dd HH:mm:ss". Null or empty returns "", and callers that split the
        // result must allow for that.
        if (dateOldFormat.isNullOrEmpty()) return ""
        val sdf    = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val format = SimpleDateFormat("d MMM yyyy", Locale.getDefault())
        val date   = sdf.parse(dateOldFormat)
        // The Thai branch re-splits the formatted "d MMM yyyy" text and adds 543 to the year, e.g.
        // year 2000 shows as 2543. This relies on the short month name containing no spaces.
        return if (Locale.getDefault() == Locale("th")) {
            val day   = format.format(date).split(" ")[0]
            val month = format.format(date).split(" ")[1]
            val year  = format.format(date).split(" ")[2].toInt() + 543
            String.format("%s %s %d", day, month, year)
        } else format.format(date)
    }

    /* ---- formatDateDisplay ---- */
    fun formatDateDisplay(dateOldFormat: String?): String {
        // Unlike formatDayMonthYear, this takes a date-only "yyyy-MM-dd" and pads the day to two
        // digits, e.g. "05 Mar yyyy".
        val sdf    = SimpleDateFormat("yyyy-MM-dd", Locale.getDefault())
        val format = SimpleDateFormat("dd MMM yyyy", Locale.getDefault())
        if (dateOldFormat != null && dateOldFormat.isNotEmpty()) {
            val date = sdf.parse(dateOldFormat)
            return if (Locale.getDefault() == Locale("th")) {
                val day   = format.format(date).split(" ")[0]
                val month = format.format(date).split(" ")[1]
                val year  = format.format(date).split(" ")[2].toInt() + 543
                String.format("%s %s %d", day, month, year)
            } else format.format(date)
        }
        return ""
    }

    /* ---- getDayOfMonth ---- */
    fun getDayOfMonth(dateOldFormat: String): String {
        // Pattern "d" gives the unpadded day number; empty input returns "" before any parsing.
        val sdf    = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val format = SimpleDateFormat("d", Locale.getDefault())
        if (dateOldFormat.isEmpty()) return ""
        return format.format(sdf.parse(dateOldFormat))
    }

    /* ---- getMonthShort ---- */
    fun getMonthShort(dateOldFormat: String): String {
        val sdf    = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // Short month name in the default locale; no Buddhist-year step is needed since no year is
        // shown.
        val format = SimpleDateFormat("MMM", Locale.getDefault())
        if (dateOldFormat.isEmpty()) return ""
        return format.format(sdf.parse(dateOldFormat))
    }

    /* ---- formatMonthYear ---- */
    fun formatMonthYear(dateOldFormat: String): String {
        val sdf    = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val format = SimpleDateFormat("MMM, yyyy", Locale.getDefault())
        if (dateOldFormat.isEmpty()) return ""
        val date = sdf.parse(dateOldFormat)
        // Splits on ", " to separate the month from the year before adding 543 in Thai locale.
        return if (Locale.getDefault() == Locale("th")) {
            val month = format.format(date).split(", ")[0]
            val year  = format.format(date).split(", ")[1].toInt() + 543
            String.format("%s, %d", month, year)
        } else format.format(date)
    }

    /* ---- formatTimeOfDay ---- */
    fun formatTimeOfDay(dateOldFormat: String): String {
        val sdf = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        // 24-hour clock with Locale.US. Unlike the helpers above, it has no empty-string check, so
        // empty input throws ParseException from parse.
        return SimpleDateFormat("HH:mm", Locale.US).format(sdf.parse(dateOldFormat))
    }

    /* ---- formatDateTimeDisplay ---- */
    fun formatDateTimeDisplay(dateOldFormat: String): String {
        val sdf    = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val format = SimpleDateFormat("d MMM yyyy HH:mm", Locale.getDefault())
        val date   = sdf.parse(dateOldFormat)
        // Both branches produce "d MMM yyyy, HH:mm" and differ only in the 543 added in Thai
        // locale. Token 3 is the time because the pattern has three spaces.
        return if (Locale.getDefault() == Locale("th")) {
            val day   = format.format(date).split(" ")[0]
            val month = format.format(date).split(" ")[1]
            val year  = format.format(date).split(" ")[2].toInt() + 543
            val time  = format.format(date).split(" ")[3]
            String.format("%s %s %d, %s", day, month, year, time)
        } else {
            val day   = format.format(date).split(" ")[0]
            val month = format.format(date).split(" ")[1]
            val year  = format.format(date).split(" ")[2].toInt()
            val time  = format.format(date).split(" ")[3]
            String.format("%s %s %d, %s", day, month, year, time)
        }
    }

    /* ---- formatDateDisplayLong ---- */
    fun formatDateDisplayLong(dateOldFormat: String): String {
        val sdf    = SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US)
        val format = SimpleDateFormat("d MMM yyyy HH:mm", Locale.getDefault())
        val date   = sdf.parse(dateOldFormat)
        // Reorders to month first, e.g. "Mar 5, yyyy"; the hour and minute in the pattern are not
        // used.
        return if (Locale.getDefault() == Locale("th")) {
            val day   = format.format(date).split(" ")[0]
            val month = format.format(date).split(" ")[1]
            val year  = format.format(date).split(" ")[2].toInt() + 543
            String.format("%s %s, %d", month, day, year)
        } else {
            val day   = format.format(date).split(" ")[0]
            val month = format.format(date).split(" ")[1]
            val year  = format.format(date).split(" ")[2].toInt()
            String.format("%s %s, %d ", month, day, year)
        }
    }

    /* ---- secondsToDays ---- */
    fun secondsToDays(durationInSeconds: Int): Int = durationInSeconds / 86400

    /* ---- formatDurationText ---- */
    fun formatDurationText(mDataManager: DataManager, timeInSeconds: Int, isFullDisplay: Boolean): String {
        val formatTextConvert: String
        // The compact form always shows padded hh:mm:ss, e.g. 3725 gives "01:02:05".
        if (!isFullDisplay) {
            val hours   = timeInSeconds / 3600
            val minutes = timeInSeconds % 3600 / 60
            val seconds = timeInSeconds % 60
            formatTextConvert = String.format("%02d:%02d:%02d", hours, minutes, seconds)
        } else {
            formatTextConvert = when {
                // The full form uses the largest unit present. Under 10 seconds, formatChoice
                // builds the whole text; 10 to 59 pad the count to two digits. Under an hour gives
                // "mm:ss" and above gives "hh:mm:ss", each followed by a unit word that pickChoice
                // chooses from the total seconds. Example: 125 gives "02:05" plus the "mins" word.
                timeInSeconds < 60 -> {
                    if (timeInSeconds >= 10) {
                        String.format("%02d %s", timeInSeconds,
                            DurationUnitFormatter.pickChoice(mDataManager.getDict("secs"), timeInSeconds))
                    } else DurationUnitFormatter.formatChoice(mDataManager.getDict("secs"), timeInSeconds)
                }
                timeInSeconds < 3600 -> String.format(
                    "%02d:%02d %s",
                    timeInSeconds % 3600 / 60, timeInSeconds % 60,
                    DurationUnitFormatter.pickChoice(mDataManager.getDict("mins"), timeInSeconds)
                )
                else -> String.format(
                    "%02d:%02d:%02d %s",
                    timeInSeconds / 3600, timeInSeconds % 3600 / 60, timeInSeconds % 60,
                    DurationUnitFormatter.pickChoice(mDataManager.getDict("hrs"), timeInSeconds)
                )
            }
        }
        return formatTextConvert
    }

    /* ---- calculateAge ---- */
    fun calculateAge(dobString: String): Int {
        // Parsed with the default locale; an unparsable string is logged and gives age 0.
        val format = SimpleDateFormat("yyyy-MM-dd")
        var date: Date? = null
        try { date = format.parse(dobString) } catch (e: ParseException) { e.printStackTrace() }
        if (date == null) return 0
        val dob = Calendar.getInstance()
        val today = Calendar.getInstance()
        dob.time = date
        val year  = dob.get(Calendar.YEAR)
        val month = dob.get(Calendar.MONTH)
        val day   = dob.get(Calendar.DAY_OF_MONTH)
        // Starts from the year difference and subtracts one while this year's birthday is still
        // ahead. Example: born on day 20 of the current month while today is day 10 counts one
        // year less.
        var age = today.get(Calendar.YEAR) - dob.get(Calendar.YEAR)
        if (today.get(Calendar.MONTH) < dob.get(Calendar.MONTH)) {
            age--
        } else if (today.get(Calendar.MONTH) == dob.get(Calendar.MONTH) &&
            today.get(Calendar.DAY_OF_MONTH) < dob.get(Calendar.DAY_OF_MONTH)) {
            age--
        }
        // A birth date in the future would give a negative age, so it is clamped to 0.
        return if (age >= 0) age else 0
    }

    /* ---- parseDateTime ---- */
    fun parseDateTime(date: String): Date =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).parse(date)

    /* ---- formatDateTime ---- */
    fun formatDateTime(date: Date): String =
        SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.US).format(date)

    /** A server ISO date-time string as a local Date. */
    fun toLocalDateTime(date: String): Date = parseDateTime(normalizeIsoDateTime(date))

    /** The 24-hour "HH:mm" time of [date]. */
    fun formatTime(date: Date): String = SimpleDateFormat("HH:mm", Locale.US).format(date)

    /* ---- daysUntil ---- */
    fun daysUntil(datetimeEnd: String): Long {
        val nowDate = Calendar.getInstance().time
        val endDate = parseDateTime(datetimeEnd)
        // The end is parsed in the default zone from "yyyy-MM-dd HH:mm:ss" text; a negative
        // difference means it has passed.
        val diffInMillis = endDate.time - nowDate.time
        // A day or more rounds up to whole days; under a day counts as 1, under a second as 0
        return when {
            // Example: 36 hours left gives 1.5, rounded up to 2. 30 minutes left gives 1, and a
            // past end gives 0.
            diffInMillis >= TimeUnit.DAYS.toMillis(1) ->
                kotlin.math.ceil(diffInMillis.toDouble() / (1000 * 60 * 60 * 24)).toLong()
            diffInMillis < TimeUnit.HOURS.toMillis(1) && diffInMillis < TimeUnit.SECONDS.toMillis(1) -> 0
            else -> 1
        }
    }

    /* ---- formatTimeUntil ---- */
    fun formatTimeUntil(datetimeEnd: String, mDataManager: DataManager): String {
        val nowDate = Calendar.getInstance().time
        val endDate = parseDateTime(datetimeEnd)
        // TimeUnit conversions truncate, so each field is the remainder after the larger unit. 1
        // day 5 hours 20 minutes gives days 1, hours 29 − 24 = 5 and minutes 1760 − 1740 = 20.
        val diffInMillis = endDate.time - nowDate.time
        return String.format(
            "%s - %s %s",
            DurationUnitFormatter.formatChoice(
                mDataManager.getDict("days"),
                TimeUnit.MILLISECONDS.toDays(diffInMillis).toInt()
            ),
            DurationUnitFormatter.formatChoice(
                mDataManager.getDict("hrs"),
                (TimeUnit.MILLISECONDS.toHours(diffInMillis) -
                    TimeUnit.DAYS.toHours(TimeUnit.MILLISECONDS.toDays(diffInMillis))).toInt()
            ),
            DurationUnitFormatter.formatChoice(
                mDataManager.getDict("mins"),
                (TimeUnit.MILLISECONDS.toMinutes(diffInMillis) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(diffInMillis))).toInt()
            )
        )
    }

    /* ---- formatHoursMinutes ---- */
    fun formatHoursMinutes(mDataManager: DataManager, totalDurationInSeconds: Int): String {
        // Seconds under a minute are dropped. 5400 gives hours 1 and minutes 30, 3600 gives hours
        // only, 1800 gives minutes only, and 45 gives a zero minute count.
        val hours   = totalDurationInSeconds / 3600
        val minutes = totalDurationInSeconds % 3600 / 60
        return when {
            hours != 0 && minutes != 0 -> String.format(
                "%s %s",
                DurationUnitFormatter.formatChoice(mDataManager.getDict("hrs"), hours),
                DurationUnitFormatter.formatChoice(mDataManager.getDict("mins"), minutes)
            )
            hours != 0 && minutes == 0 ->
                String.format("%s", DurationUnitFormatter.formatChoice(mDataManager.getDict("hrs"), hours))
            else ->
                String.format("%s", DurationUnitFormatter.formatChoice(mDataManager.getDict("mins"), minutes))
        }
    }

    /* ---- formatHoursMinutesAlias ---- */
    fun formatHoursMinutesAlias(mDataManager: DataManager, totalDurationInSeconds: Int): String {
        // Thai separates each number from its unit word with a space; other locales attach the
        // unit word directly to the number.
        val formatText1 = if (Locale.getDefault() == Locale("th")) "%d %s" else "%d%s"
        val formatText2 = if (Locale.getDefault() == Locale("th")) "%d %s %d %s" else "%d%s %d%s"
        val hours   = totalDurationInSeconds / 3600
        val minutes = totalDurationInSeconds % 3600 / 60
        return when {
            hours != 0 && minutes != 0 -> String.format(
                formatText2,
                hours,
                DurationUnitFormatter.pickChoice(mDataManager.getDict("hour_alias"), hours),
                minutes,
                DurationUnitFormatter.pickChoice(mDataManager.getDict("minute_alias"), minutes)
            )
            hours != 0 && minutes == 0 -> String.format(
                formatText1,
                hours,
                DurationUnitFormatter.pickChoice(mDataManager.getDict("hour_alias"), hours)
            )
            else -> String.format(
                formatText1,
                minutes,
                DurationUnitFormatter.pickChoice(mDataManager.getDict("minute_alias"), minutes)
            )
        }
    }

    /* ---- getMonthName ---- */
    fun getMonthName(mDataManager: DataManager, month: Int): String {
        // month is 1-based here, unlike the Calendar-style month in formatDateFromParts; values
        // outside 1 to 12 give an empty string.
        return when (month) {
            1    -> mDataManager.getDict("january")
            2    -> mDataManager.getDict("february")
            3    -> mDataManager.getDict("march")
            4    -> mDataManager.getDict("april")
            5    -> mDataManager.getDict("may")
            6    -> mDataManager.getDict("june")
            7    -> mDataManager.getDict("july")
            8    -> mDataManager.getDict("august")
            9    -> mDataManager.getDict("september")
            10   -> mDataManager.getDict("october")
            11   -> mDataManager.getDict("november")
            12   -> mDataManager.getDict("december")
            else -> ""
        }
    }

    /* ---- isOlderThanOneDay ---- */
    fun isOlderThanOneDay(time: String): Boolean {
        val now = Calendar.getInstance()
        val date = now.time
        val past = parseDateTime(time)
        // True only when strictly more than 24 hours have passed; future times give false.
        return date.time - past.time > TimeUnit.DAYS.toMillis(1)
    }

    /* ---- createDateFormat ---- */
    fun createDateFormat(type: String): SimpleDateFormat =
        SimpleDateFormat(type, Locale.getDefault())

    /* ---- formatTimeAgo ---- */
    fun formatTimeAgo(mDataManager: DataManager, time: String): String {
        val now = Calendar.getInstance()
        val date = now.time
        val past = parseDateTime(time)
        // A positive diff means the time is in the past. A future time gives a negative diff and
        // lands in the "just_now" branch.
        val diff = date.time - past.time
        val seconds = TimeUnit.MILLISECONDS.toSeconds(diff)
        // Thresholds in seconds: under 21 gives "just now", under 60 counts seconds, under an hour
        // counts whole minutes and under a day whole hours. Under 8 days counts whole days;
        // anything older shows the full date through formatDateTimeDisplay. Example: 5400 seconds
        // is under a day and gives 1 hour.
        return when {
            seconds < 21 -> mDataManager.getDict("just_now")
            seconds < 60 -> {
                val s = (diff / 1000).toInt()
                DurationUnitFormatter.formatChoice(mDataManager.getDict("sec_ago_unit"), s)
            }
            seconds < 3600 -> {
                val s = (diff / (1000 * 60)).toInt()
                DurationUnitFormatter.formatChoice(mDataManager.getDict("min_ago_unit"), s)
            }
            seconds < 86400 -> {
                val s = (diff / (1000 * 60 * 60)).toInt()
                DurationUnitFormatter.formatChoice(mDataManager.getDict("hr_ago_unit"), s)
            }
            seconds < (86400 * 8) -> {
                val s = (diff / (1000 * 60 * 60 * 24)).toInt()
                DurationUnitFormatter.formatChoice(mDataManager.getDict("day_ago_unit"), s)
            }
            else -> formatDateTimeDisplay(time)
        }
    }

    /* ---- secondsFromNow ---- */
    /** Whole seconds from now until [datetime] (future → positive, past → negative).
     *  Values containing 'Z' are parsed as UTC; null gives 0. */
    fun secondsFromNow(datetime: String?): Long {
        if (datetime == null) return 0
        val nowDate = Calendar.getInstance().time
        // DateFormat.parse stops after the seconds field and ignores trailing text such as a
        // fraction or the 'Z'. The 'Z' case parses in parseDate's UTC zone; the other case uses
        // the default zone.
        val target = if (datetime.contains('Z')) datetime.parseDate()
        else SimpleDateFormat("yyyy-MM-dd'T'HH:mm:ss", Locale.getDefault()).parse(datetime)
        // toSeconds truncates toward zero, so 1.9 seconds ahead gives 1.
        return TimeUnit.MILLISECONDS.toSeconds(target.time - nowDate.time)
    }

    /* ----------------- Inner countdown timers ----------------- */

    class CountdownTickTimer(
        private val tickAlltime: (Int) -> Unit,
        private val tvTimeCountDown: TextView,
        private val mDataManager: DataManager,
        private val finish: () -> Unit,
        millis: Long
    ) : CountDownTimer(millis, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // tickAlltime receives whole seconds left, truncated, so 59 999 ms reports 59.
            val seconds = TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt()
            tickAlltime(seconds)
            // Each field is the remainder after the larger unit. 3 725 000 ms shows hours 1,
            // minutes 62 − 60 = 2 and seconds 3725 − 3720 = 5, i.e. "time_left text : 01:02:05".
            tvTimeCountDown.text = String.format(
                "%s : %02d:%02d:%02d",
                mDataManager.getDict("time_left"),
                TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                    TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                    TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
            )
        }

        /**
         * Runs only when the countdown reaches zero, not after cancel.
         */
        override fun onFinish() {
            finish()
        }
    }

    class FormatCountdownTimer(
        private val typeFormat: String,
        private val tvTimeCountDown: TextView,
        private val mDataManager: DataManager,
        private val textShow: String,
        private val finish: () -> Unit,
        millis: Long
    ) : CountDownTimer(millis, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // typeFormat is both the switch key and the format string, so only these two exact
            // strings produce text. The first shows the time_left text with hh:mm:ss like
            // CountdownTickTimer; the second shows textShow with the whole seconds left.
            when (typeFormat) {
                "%s : %02d:%02d:%02d" -> tvTimeCountDown.text = String.format(
                    typeFormat,
                    mDataManager.getDict("time_left"),
                    TimeUnit.MILLISECONDS.toHours(millisUntilFinished),
                    TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished) -
                        TimeUnit.HOURS.toMinutes(TimeUnit.MILLISECONDS.toHours(millisUntilFinished)),
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished) -
                        TimeUnit.MINUTES.toSeconds(TimeUnit.MILLISECONDS.toMinutes(millisUntilFinished))
                )
                "%s (%d)" -> tvTimeCountDown.text = String.format(
                    typeFormat,
                    textShow,
                    TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
                )
            }
        }

        override fun onFinish() {
            finish()
        }
    }

    class ResendCountdownTimer(
        private val tvTimeCountDown: TextView,
        private val mDataManager: DataManager,
        private val finish: () -> Unit,
        millis: Long
    ) : CountDownTimer(millis, 1000) {
        override fun onTick(millisUntilFinished: Long) {
            // Shows the resend text followed by whole seconds left in parentheses, e.g. 42 900 ms
            // shows "(42)".
            tvTimeCountDown.text = String.format(
                "%s (%d)",
                mDataManager.getDict("resend"),
                TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished)
            )
        }

        override fun onFinish() {
            finish()
        }
    }
}
