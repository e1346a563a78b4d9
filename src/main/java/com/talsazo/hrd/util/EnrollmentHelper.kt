/*
 * Stateless enrollment checks and view binders. The predicates read either a BaseEnrollCondition's
 * case and flags or a transaction's integer status. For the transaction checks, a null transaction
 * always gives false. The show methods write text and visibility into views passed in by the
 * caller. They take labels from DataManager.getDict and format dates through DateUtils2.
 */
package com.talsazo.hrd.util

import android.view.View
import android.widget.LinearLayout
import android.widget.TextView

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.base.BaseEnrollCondition
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

object EnrollmentHelper {
    
    /**
     * && binds tighter than ||, so this reads as (not a dependency and case 2 or 10) or
     * is_clickable. is_clickable true wins whatever the case, while a dependency with case 2 and
     * is_clickable false gives false.
     */
    fun isEnrollClickable(enroll_condition: BaseEnrollCondition): Boolean {
        return !enroll_condition.is_dependency &&
                (enroll_condition.case == 2 || enroll_condition.case == 10) ||
                enroll_condition.is_clickable
    }
    
    fun isEnrolled(mClasses: Classes): Boolean {
        return if (mClasses.transaction != null) {
            mClasses.transaction!!.status == 0
        } else {
            false
        }
    }
    
    /**
     * Accepts status 0 through isEnrolled, or status -2.
     */
    fun isEnrolledOrCancelled(mClasses: Classes): Boolean {
        return if (isEnrolled(mClasses))
            true
        else if (mClasses.transaction != null)
            mClasses.transaction!!.status == -2
        else false
    }
    
    fun isEnrollBlocked(enroll_condition: BaseEnrollCondition): Boolean {
        return enroll_condition.case == 10
                || enroll_condition.case == 12
    }
    
    /** A limit of 0 means unlimited enrollment. */
    fun showEnrolledCount(
        limit: Int,
        enrolledCount: Int?,
        mDataManager: DataManager,
        tvEnrolled: TextView,
        layoutUnlimited: LinearLayout,
        tvUnlimited: TextView
    ) {
        // With limit 0 the count is followed by a separate unlimited layout carrying the label,
        // e.g. 5 gives "5 / ". Otherwise one string holds count, limit and label, e.g. "5/20 "
        // plus the label, and that layout is hidden.
        if (limit == 0) {
            tvEnrolled.text = String.format(
                "%d / ",
                enrolledCount
            )
            layoutUnlimited.visibility = View.VISIBLE
            tvUnlimited.text = mDataManager.getDict("enrolled")
        } else {
            tvEnrolled.text = String.format(
                "%d/%d %s",
                enrolledCount,
                limit,
                mDataManager.getDict("enrolled")
            )
            layoutUnlimited.visibility = View.GONE
        }
    }
    
    fun showOpenEnrollment(
        period: BaseContentPeriod?,
        mDataManager: DataManager,
        layoutEnrolled: LinearLayout,
        tvOpenEnrollment: TextView
    ) {
        // A null period leaves every view untouched; otherwise the enrolled layout is hidden and
        // the parenthesised range shown.
        period?.let {
            val enrollDate = DateUtils2.normalizeIsoDateTime(it.datetime_start)
            val unenrollDate = DateUtils2.normalizeIsoDateTime(it.datetime_end)
            layoutEnrolled.visibility = View.GONE
            tvOpenEnrollment.visibility = View.VISIBLE
            tvOpenEnrollment.text = String.format(
                "(%s : %s)", mDataManager.getDict("open_to_enroll"),
                DateUtils2.formatDateRange(enrollDate, unenrollDate)
            )
        }
    }
    
    fun isPendingOrCancelled(transaction: Transaction?): Boolean {
        return transaction?.status == 0 || transaction?.status == -2
    }
    
    fun isPending(transaction: Transaction?): Boolean {
        return transaction?.status == 0
    }
    
    fun isPendingNotStartable(transaction: Transaction?): Boolean {
        return if (transaction != null)
            transaction.status == 0 && !transaction.is_allow_start
        else
            false
    }
    
    /** Maps the exam's transaction state to a display status code. */
    fun getExamStatusCode(mExam: Exam): Int {
        // Branches are tried in order, so the transaction status decides first. is_dependency only
        // yields 15 when the transaction is null or its status is none of 0, 4, 3, 2, 1, -2, -3.
        // Status 0 splits on is_allow_start into 2 or 10, and anything unmatched gives 1.
        return when {
            mExam.transaction?.status == 0 && mExam.transaction?.is_allow_start == true -> {
                2
            }
            mExam.transaction?.status == 0 && mExam.transaction?.is_allow_start == false -> {
                10
            }
            mExam.transaction?.status == 4 -> {
                13
            }
            mExam.transaction?.status == 3 -> {
                12
            }
            mExam.transaction?.status == 2 -> {
                6
            }
            mExam.transaction?.status == 1 -> {
                7
            }
            mExam.transaction?.status == -2 -> {
                17
            }
            mExam.transaction?.status == -3 -> {
                9
            }
            mExam.is_dependency == true -> {
                15
            }
            else -> {
                1
            }
        }
    }
    
    /**
     * Same text as showOpenEnrollment without parentheses, but a null period is still formatted,
     * passing nulls to DateUtils2.normalizeIsoDateTime.
     */
    fun formatOpenEnrollmentPeriod(
        period: BaseContentPeriod?,
        mDataManager: DataManager
    ): String {
        val d1 = DateUtils2.normalizeIsoDateTime(period?.datetime_start)
        val d2 = DateUtils2.normalizeIsoDateTime(period?.datetime_end)
        return String.format(
            "%s : %s", mDataManager.getDict("open_to_enroll"),
            DateUtils2.formatDateRange(d1, d2)
        )
    }
}
