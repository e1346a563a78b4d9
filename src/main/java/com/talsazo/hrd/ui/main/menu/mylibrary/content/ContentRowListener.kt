/*
 * Routes row taps from the library content list to one of thirteen handlers.
 * ContentAdapter.setClickListeners(rows) builds an anonymous listener object for each holder type
 * and passes them all to the adapter. A tap therefore runs from the holder, through its listener
 * object, to the matching ContentRowListener method on whatever implements it. Several holders
 * share a handler: the three survey holders all end in onSurveyClick, and the two onboard holders
 * end in openOnboard.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content

import app.classes.ui.ClassItemViewHolder
import app.classes.ui.FilterableClassViewHolder
import app.classes.ui.TransactionItemViewHolder
import app.exam6.ExamViewHolder
import app.exam6.ExamViewHolder2
import app.learning.adapter.MaterialViewHolder
import app.learning.adapter.ObviLinCardViewHolder
import app.live.ui2.LiveCardHolder
import app.live.ui2.LiveTransactionViewHolder
import app.solvofen.SolvoFenGridHolder
import app.solvofen.SolvoFenItemHolder
import app.solvofen.holder.SolvoFenCardViewHolder
import app.solvofen.holder.SolvoFenViewHolder2
import app.survey5.SurveyCardHolder
import app.survey5.SurveyItemHolder
import app.survey5.SurveyItemHolder2
import app.transaction.ui.LearningPathCardViewHolder
import app.transaction.ui.LearningPathViewHolder2
import app.ui.adapter2.CourseDetailHolder
import app.ui.adapter2.TransactionCourseViewHolder
import app.ui.adapter2.TransactionDetailViewHolder
import c4.ContentViewHolder
import c4.TransactionViewHolder2
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import exam.viewholder.MethodViewHolder
import exam.viewholder.OnboardViewHolder

/**
 * What MyLibraryContentFragment does when a row of its list is tapped, one handler per content
 * kind. The row holders each declare their own listener type (some with a nullable item), so one
 * class cannot implement them all; [setClickListeners] hands each holder a listener of its own
 * type that forwards the tapped item here. A null item is ignored.
 */
interface ContentRowListener {
    fun onExamChosen(mExam: Exam)
    fun onLearningPathClick(mLearningPath: LearningPath)
    fun onMaterialClick(mObviLin: ObviLin)
    fun onClassChosen(mClasses: Classes)
    fun onLiveClick(mLive: Live)
    /**
     * Plain tap on a SolvoFen item. Only SolvoFenCardViewHolder reaches it; the other SolvoFen
     * holders go to the progress or content request handlers.
     */
    fun onItemClick(mSolvoFen: SolvoFen)
    fun onProgressClick(mSolvoFen: SolvoFen, progress: BaseProgress)
    fun onContentRequestClick(mSolvoFen: SolvoFen, progress: BaseProgress)
    fun onSurveyClick(mSurvey: Survey)
    fun onCourseClick(mCourse: Course)
    /**
     * Reached only from ContentViewHolder. Activity taps from TransactionViewHolder2 and
     * c4.TransactionViewHolder go to onTransactionClick instead.
     */
    fun onActivityClick(mActivity: Activity)
    fun onTransactionClick(mActivity: Activity)
    fun openOnboard(mOnboard: Onboard)
}

/** The adapter's listeners in the order ContentAdapter.setClickListeners takes them. */
fun ContentAdapter.setClickListeners(rows: ContentRowListener) = setClickListeners(
    object : TransactionItemViewHolder.OnTransactionClickListener {
        override fun onClassDetailClicked(mClasses: Classes) = rows.onClassChosen(mClasses)
    },
    object : TransactionDetailViewHolder.OnTransactionDetailClickListener {
        // Holders with a nullable parameter unwrap it with ?.let and a bound reference, so the
        // handler always gets a non-null item.
        override fun onCourseClick(course: Course?) { course?.let(rows::onCourseClick) }
    },
    object : SurveyItemHolder.SurveyClickListener {
        override fun onSurveyClick(survey: Survey) = rows.onSurveyClick(survey)
    },
    object : ExamViewHolder.ExamClickListener {
        override fun onExamChosen(item: Exam?) { item?.let(rows::onExamChosen) }
    },
    object : MethodViewHolder.MethodClickListener {
        override fun onMethodClick(onboard: Onboard?) { onboard?.let(rows::openOnboard) }
    },
    object : app.transaction.ui.TransactionViewHolder.TransactionClickListener {
        override fun onLearningPathClick(learningPath: LearningPath) = rows.onLearningPathClick(learningPath)
    },
    object : SolvoFenViewHolder2.LearningClickListener {
        // Progress taps from this holder and the solvofen TransactionViewHolder pass the item and
        // its BaseProgress unchanged.
        override fun onProgressClick(mTransaction: SolvoFen, progress: BaseProgress) = rows.onProgressClick(mTransaction, progress)
    },
    object : TransactionViewHolder2.ActivityClickListener {
        override fun onTransactionClick(activity: Activity) = rows.onTransactionClick(activity)
    },
    object : SolvoFenItemHolder.ItemClickListener {
        // Content request taps from the item holder and the grid holder both end in
        // onContentRequestClick.
        override fun onContentRequestClick(data: SolvoFen, progress: BaseProgress) = rows.onContentRequestClick(data, progress)
    },
    object : TransactionCourseViewHolder.OnCourseClickListener {
        override fun onCourseClick(course: Course?) { course?.let(rows::onCourseClick) }
    },
    object : ClassItemViewHolder.OnClassClickListener {
        override fun onClassDetailClicked(classes: Classes) = rows.onClassChosen(classes)
    },
    object : LearningPathViewHolder2.LearningPathClickListener {
        override fun onLearningPathClick(learningPath: LearningPath) = rows.onLearningPathClick(learningPath)
    },
    object : c4.TransactionViewHolder.TransactionClickListener {
        override fun onTransactionClick(position: Activity?) { position?.let(rows::onTransactionClick) }
    },
    object : app.exam6.TransactionViewHolder.TransactionClickListener {
        override fun onExamChosen(mExam: Exam?) { mExam?.let(rows::onExamChosen) }
    },
    object : SurveyItemHolder2.SurveyClickListener {
        override fun onSurveyClicked(survey: Survey) = rows.onSurveyClick(survey)
    },
    object : app.solvofen.holder.TransactionViewHolder.OnProgressClickListener {
        override fun onProgressClick(solvoFen: SolvoFen, progress: BaseProgress) = rows.onProgressClick(solvoFen, progress)
    },
    object : OnboardViewHolder.OnboardClickListener {
        override fun onOnboardClick(onboard: Onboard?) { onboard?.let(rows::openOnboard) }
    },
    object : SolvoFenGridHolder.GridClickListener {
        override fun onContentRequestClick(data: SolvoFen, progress: BaseProgress) = rows.onContentRequestClick(data, progress)
    },
    object : FilterableClassViewHolder.OnClassClickListener {
        override fun onClassDetailClicked(classes: Classes?) { classes?.let(rows::onClassChosen) }
    },
    object : SurveyCardHolder.SurveyCardClickListener {
        override fun onSurveyClick(survey: Survey) = rows.onSurveyClick(survey)
    },
    object : CourseDetailHolder.OnCourseClickListener {
        // This holder passes a non-null Course, unlike the two other course holders, so it
        // forwards the course directly.
        override fun onCourseClick(course: Course) = rows.onCourseClick(course)
    },
    object : LearningPathCardViewHolder.ClickListener {
        override fun onLearningPathClick(learningPath: LearningPath) = rows.onLearningPathClick(learningPath)
    },
    object : ExamViewHolder2.ExamClickListener {
        override fun onExamChosen(mExam: Exam?) { mExam?.let(rows::onExamChosen) }
    },
    object : ContentViewHolder.ContentClickListener {
        override fun onActivityClick(position: Activity?) { position?.let(rows::onActivityClick) }
    },
    object : SolvoFenCardViewHolder.OnCardClickListener {
        override fun onItemClick(solvoFen: SolvoFen) = rows.onItemClick(solvoFen)
    },
    object : LiveTransactionViewHolder.OnLiveClickListener {
        override fun onItemClick(live: Live) = rows.onLiveClick(live)
    },
    object : LiveCardHolder.ItemClickListener {
        // LiveCardHolder passes a nullable Live and drops a null one; LiveTransactionViewHolder
        // above passes a non-null one.
        override fun onItemClick(mLive: Live?) { mLive?.let(rows::onLiveClick) }
    },
    object : MaterialViewHolder.MaterialClickListener {
        override fun onMaterialClick(material: ObviLin) = rows.onMaterialClick(material)
    },
    object : ObviLinCardViewHolder.MaterialClickListener {
        // Both material holders lead to onMaterialClick with the tapped ObviLin.
        override fun onMaterialClick(material: ObviLin) = rows.onMaterialClick(material)
    }
)
