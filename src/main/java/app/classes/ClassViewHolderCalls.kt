/*
 * Four internal extension functions on TagViewHelper and EnrollmentHelper that keep
 * ClassViewHolder's argument names. Each passes its arguments on in the same order. Only
 * addPlainTags changes one: orEmpty() turns a null tag list into an empty one before the call, so
 * null there simply means no tags. The internal modifier keeps them within this module.
 */
package app.classes

import android.widget.LinearLayout
import android.widget.TextView
import com.google.android.flexbox.FlexboxLayout
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentPeriod
import com.talsazo.hrd.data.model.response.base.BaseTagType
import com.talsazo.hrd.util.EnrollmentHelper
import com.talsazo.hrd.util.TagViewHelper

// The named-argument forms ClassViewHolder calls the shared tag and enrolment helpers in.

internal fun TagViewHelper.addPlainTags(container: FlexboxLayout, tags: List<BaseTagType.TagContent>?, startNumber: Int,
                                        count: Int, dataManager: DataManager) =
    addPlainTags(container, tags.orEmpty(), startNumber, count, dataManager)

/**
 * Unlike addPlainTags, a null tags list goes through unchanged, so the receiving method sees the
 * null itself.
 */
internal fun TagViewHelper.addTagContentTags(container: FlexboxLayout, tags: List<BaseTagType.TagContent>?,
                                             dataManager: DataManager, listener: TagViewHelper.TagClickListener) =
    addTagContentTags(container, tags, dataManager, listener)

/**
 * schedule may be null and is forwarded as is, together with the container and the date view the
 * call works on.
 */
internal fun EnrollmentHelper.showOpenEnrollment(schedule: BaseContentPeriod?, dataManager: DataManager,
                                                 openEnrollmentDateCountainer: LinearLayout, openEnrollmentDate: TextView) =
    showOpenEnrollment(schedule, dataManager, openEnrollmentDateCountainer, openEnrollmentDate)

/**
 * capacity is a plain Int while successCount may be null; both are passed through untouched, with
 * the three target views.
 */
internal fun EnrollmentHelper.showEnrolledCount(capacity: Int, successCount: Int?, dataManager: DataManager, enrolledCount: TextView,
                                                unlimitedContainer: LinearLayout, enrolledCountUnlimited: TextView) =
    showEnrolledCount(capacity, successCount, dataManager, enrolledCount, unlimitedContainer, enrolledCountUnlimited)
