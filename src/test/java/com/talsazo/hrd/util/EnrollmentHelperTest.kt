/*
 * Checks EnrollmentHelper's rules for enroll buttons, pending transactions and exam status codes,
 * on plain JUnit with no Robolectric. Models are built by constructor or parsed from short JSON
 * with Gson, so fields left out take their parsed defaults.
 */
package com.talsazo.hrd.util

import com.google.gson.Gson
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class EnrollmentHelperTest {
    private val gson = Gson()

    /**
     * Fields missing from the JSON stay unset, so "{}" is an exam with neither a transaction nor a
     * dependency.
     */
    private fun exam(json: String) = gson.fromJson(json, Exam::class.java)

    @Test
    fun enrollIsClickableForOpenCasesWithoutDependencyOrWhenTheServerSaysSo() {
        // Cases 2 and 10 are clickable and case 3 is not; a dependency blocks case 2, and
        // is_clickable from the server makes even case 3 with a dependency clickable.
        assertTrue(EnrollmentHelper.isEnrollClickable(BaseEnrollCondition(case = 2)))
        assertTrue(EnrollmentHelper.isEnrollClickable(BaseEnrollCondition(case = 10)))
        assertFalse(EnrollmentHelper.isEnrollClickable(BaseEnrollCondition(case = 2, is_dependency = true)))
        assertFalse(EnrollmentHelper.isEnrollClickable(BaseEnrollCondition(case = 3)))
        assertTrue(EnrollmentHelper.isEnrollClickable(BaseEnrollCondition(case = 3, is_dependency = true, is_clickable = true)))
    }

    @Test
    fun fullAndClosedCasesBlockEnrolling() {
        // Cases 10 and 12 count as blocked and case 2 does not, so case 10 is both clickable and
        // blocked.
        assertTrue(EnrollmentHelper.isEnrollBlocked(BaseEnrollCondition(case = 10)))
        assertTrue(EnrollmentHelper.isEnrollBlocked(BaseEnrollCondition(case = 12)))
        assertFalse(EnrollmentHelper.isEnrollBlocked(BaseEnrollCondition(case = 2)))
    }

    @Test
    fun pendingTransactionsStartOnlyWhenAllowed() {
        // Status 0 with is_allow_start false is pending but not startable; a null transaction
        // gives false.
        val notStartable = gson.fromJson("""{"status":0,"is_allow_start":false}""", Transaction::class.java)
        assertTrue(EnrollmentHelper.isPendingNotStartable(notStartable))
        assertFalse(EnrollmentHelper.isPendingNotStartable(null))
        // Status -2 counts as pending or cancelled; status 1 is not pending.
        assertTrue(EnrollmentHelper.isPendingOrCancelled(gson.fromJson("""{"status":-2}""", Transaction::class.java)))
        assertFalse(EnrollmentHelper.isPending(gson.fromJson("""{"status":1}""", Transaction::class.java)))
    }

    @Test
    fun examStatusComesFromTheTransactionBeforeTheDependency() {
        // A transaction decides first: pending and allowed gives 2, pending and not allowed gives
        // 10, status 4 gives 13 even with a dependency, and -3 gives 9.
        assertEquals(2, EnrollmentHelper.getExamStatusCode(exam("""{"transaction":{"status":0,"is_allow_start":true}}""")))
        assertEquals(10, EnrollmentHelper.getExamStatusCode(exam("""{"transaction":{"status":0,"is_allow_start":false}}""")))
        assertEquals(13, EnrollmentHelper.getExamStatusCode(exam("""{"transaction":{"status":4},"is_dependency":true}""")))
        assertEquals(9, EnrollmentHelper.getExamStatusCode(exam("""{"transaction":{"status":-3}}""")))
        // With no transaction a dependency gives 15, and an empty exam gives 1.
        assertEquals(15, EnrollmentHelper.getExamStatusCode(exam("""{"is_dependency":true}""")))
        assertEquals(1, EnrollmentHelper.getExamStatusCode(exam("""{}""")))
    }
}
