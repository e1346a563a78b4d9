/*
 * Shared JSON fixtures for course tests. SLOT is spliced into both COURSE and SECTIONS through
 * string templates, so a change to SLOT reaches all three. course and slot parse a string, by
 * default the matching fixture, into model objects with Gson.
 */
package com.talsazo.hrd.ui.main.content.main.course

import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.material.Slot

/** Test data: one enrolled course with a section of materials, as the server sends it. */
object Courses {
    const val SLOT = """{"id": 21, "name": "Posture video", "content": {"id": 31, "name": "Posture video", "content_type": {"code": "video.video"}}}"""
    /**
     * Holds one section, id 11, with the single slot 21, whose content is material 31; the counts
     * of one material and one section match that list.
     */
    const val COURSE = """{"id": 3, "name": "Safe Lifting", "is_review": true, "is_review_submit": false, "count_view": 4, "count_material": 1, "count_section": 1,
        "count_material_required": 1, "count_material_optional": 0, "duration_expire": 0,
        "is_access_content": true, "is_certificate": false, "transaction": {"id": 9, "status": 0, "is_allow_start": true},
        "enroll_condition": {"case": 5, "code": "continue_learning", "color": "#2E7D32", "is_clickable": true},
        "section_list": [{"id": 11, "name": "Lifting basics", "slot_list": [$SLOT]}]}"""
    const val SECTIONS = """[{"id": 11, "name": "Lifting basics", "slot_list": [$SLOT]}]"""
    const val REVIEWS = """{"results": [{"message": "Clear and practical", "score": 5, "datetime_update": "2026-11-20T09:00:00Z",
        "account": {"first_name": "Ann", "last_name": "Lee"}}],
        "review": {"count": 1, "count_5": 1, "score": 5.0, "is_review": true}}"""

    /**
     * Each call builds a new Gson and parses a new object, so a test can change the object it gets
     * without affecting another test's copy.
     */
    fun course(json: String = COURSE): Course = Gson().fromJson(json, Course::class.java)
    fun slot(json: String = SLOT): Slot = Gson().fromJson(json, Slot::class.java)
}
