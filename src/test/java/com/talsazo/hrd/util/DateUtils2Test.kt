/*
 * Checks DateUtils2's parsing and formatting of server date strings and second counts. The locale
 * and time zone are fixed to US and Asia/Bangkok (UTC+7) before each test and restored after, so
 * the expected strings do not depend on the machine running them.
 */
package com.talsazo.hrd.util

import org.joda.time.DateTimeZone
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.util.Locale
import java.util.TimeZone

@RunWith(RobolectricTestRunner::class)
class DateUtils2Test {
    private val locale = Locale.getDefault()
    private val zone = TimeZone.getDefault()

    @Before
    fun fixLocaleAndZone() {
        Locale.setDefault(Locale.US)
        TimeZone.setDefault(TimeZone.getTimeZone("Asia/Bangkok"))
        // Joda-Time keeps its own default zone apart from java.util's, so both are set.
        DateTimeZone.setDefault(DateTimeZone.forID("Asia/Bangkok"))
    }

    @After
    fun restore() {
        Locale.setDefault(locale)
        TimeZone.setDefault(zone)
        // Joda's zone is rebuilt from the saved java.util zone, since its own earlier default was
        // not saved.
        DateTimeZone.setDefault(DateTimeZone.forTimeZone(zone))
    }

    @Test
    fun serverIsoTimesBecomeLocalTimesAndEmptyStaysEmpty() {
        // 14:30 UTC plus seven hours is 21:30 in Bangkok; null and empty input both give an empty
        // string.
        assertEquals("2024-03-05 21:30:00", DateUtils2.normalizeIsoDateTime("2024-03-05T14:30:00Z"))
        assertEquals("", DateUtils2.normalizeIsoDateTime(null))
        assertEquals("", DateUtils2.normalizeIsoDateTime(""))
    }

    @Test
    fun dateRangesShareWhatTheEndsHaveInCommon() {
        // Same day gives one date; same month and year share "Mar 2024"; a shared year alone keeps
        // both months; different years print both dates in full.
        assertEquals("5 Mar 2024", DateUtils2.formatDateRange("2024-03-05 08:00:00", "2024-03-05 17:00:00"))
        assertEquals("5 - 7 Mar 2024", DateUtils2.formatDateRange("2024-03-05 08:00:00", "2024-03-07 17:00:00"))
        assertEquals("28 Feb - 2 Mar 2024", DateUtils2.formatDateRange("2024-02-28 08:00:00", "2024-03-02 17:00:00"))
        assertEquals("30 Dec 2023 - 2 Jan 2024", DateUtils2.formatDateRange("2023-12-30 08:00:00", "2024-01-02 17:00:00"))
        // An empty end gives the start date alone in another format; an empty start gives nothing.
        assertEquals("Mar 5, 2024", DateUtils2.formatDateRange("2024-03-05 08:00:00", ""))
        assertEquals("", DateUtils2.formatDateRange("", "2024-03-05 08:00:00"))
    }

    @Test
    fun thaiDatesCountBuddhistYears() {
        Locale.setDefault(Locale("th"))
        // The Thai locale counts Buddhist years, so 2024 plus 543 gives 2567 as the third word.
        assertEquals("2567", DateUtils2.formatDayMonthYear("2024-03-05 08:00:00").split(" ")[2])
    }

    @Test
    fun clockShowsHoursOnlyFromAnHour() {
        // 5 seconds is 00:05 and 75 is 01:15; from 3600 up the hour comes first without padding,
        // so 3725 is 1:02:05.
        assertEquals("00:05", DateUtils2.formatClock(5))
        assertEquals("01:15", DateUtils2.formatClock(75))
        assertEquals("1:02:05", DateUtils2.formatClock(3725))
    }

    @Test
    fun durationsTakeTheirUnitFromTheDictionaryByCount() {
        // Each unit's entry is "singular | plural", and the count picks one.
        val dataManager = dataManagerWith(dict = """{"secs":"sec | secs","mins":"min | mins","hrs":"hr | hrs"}""")
        // Without a unit the clock is padded to hours, so 3725 gives 01:02:05.
        assertEquals("01:02:05", DateUtils2.formatDurationText(dataManager, 3725, false))
        // Exactly 1 takes the singular and 0 the plural; 125 seconds is 02:05 in minutes and 3725
        // is 01:02:05 in hours.
        assertEquals("1 sec", DateUtils2.formatDurationText(dataManager, 1, true))
        assertEquals("0 secs", DateUtils2.formatDurationText(dataManager, 0, true))
        assertEquals("45 secs", DateUtils2.formatDurationText(dataManager, 45, true))
        assertEquals("02:05 mins", DateUtils2.formatDurationText(dataManager, 125, true))
        assertEquals("01:02:05 hrs", DateUtils2.formatDurationText(dataManager, 3725, true))
    }
}
