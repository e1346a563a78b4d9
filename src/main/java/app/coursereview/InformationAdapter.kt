/*
 * Feeds a RecyclerView with the sections of an information screen built from one of five models: a
 * class, course, onboard, learning path or activity. The caller first runs one init method, which
 * stores the context, the DataManager and the model, and fixes the row count. getItemViewType maps
 * each row position to a section type for that model, onCreateViewHolder turns the type into a
 * holder, and onBindViewHolder gives the holder the model field for its position. The room list
 * and review holders get their data when created, not when bound.
 */
package app.coursereview

import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.lifecycle.Lifecycle
import androidx.recyclerview.widget.RecyclerView
import app.classes.rooms.RoomListViewHolder
import contentprovider.ContentProviderViewHolder
import app.review2.ReviewViewHolder
import app.ui.helpers.inflateView
import app.ui.learning.LearningItemHolder
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.course.ReviewScore
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.ui.main.content.minor.information.viewholder.general.attach.DescriptionAttachViewHolder
import com.talsazo.hrd.util.DimensionUtils as ItemDecorationHelper
import instructor.InstructorSectionViewHolder
import ui.description.DescriptionViewHolder

/**
 * Uses the base ViewHolder type because one list mixes up to eight holder classes.
 */
class InformationAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Each init method sets one of these five models. A model set by an earlier init call on the
     * same adapter stays set, so several blocks below may then run.
     */
    private var classes: Classes? = null
    private var course: Course? = null
    private var onboard: Onboard? = null
    private var learningPath: LearningPath? = null
    private var activity: Activity? = null
    private var reviewScore: ReviewScore? = null
    private var reviewMessages: ArrayList<ReviewMessage>? = null
    /**
     * Set only by initWithInformation and read only inside activity blocks; reading them before
     * that init throws UninitializedPropertyAccessException.
     */
    private lateinit var mInformation : Information
    private lateinit var lifecycle: Lifecycle
    /**
     * Stays 0 until an init method runs, so the list is empty before that.
     */
    private var itemCount = 0
    /**
     * These counts default to 0 and are passed unchanged to ReviewViewHolder when it is created.
     */
    private var reviewNumberOne = 0
    private var reviewNumberTwo = 0
    private var reviewNumberThree = 0
    private var reviewNumberFour = 0
    private var reviewNumberFive = 0
    lateinit var context: Context
    private lateinit var mDataManager: DataManager
    /**
     * Has no default, so it must be set before a review row is created.
     */
    private lateinit var reviewClickListener: ReviewDialog.ReviewClickListener

    companion object {}

    /**
     * The blocks run in order, and a later non-null model overwrites the type chosen by an earlier
     * one. For a course, position 3 maps to 5 (instructors) and position 5 maps to 7, which has no
     * branch in onCreateViewHolder and so becomes the review holder.
     */
    override fun getItemViewType(position: Int): Int {
        var viewType = 0

        // Positions 1 to 6 map to the type of the same number; position 0 and anything past 6 give
        // type 0, the overview.
        classes?.let {
            viewType = when (position) {
                1 -> 1
                2 -> 2
                3 -> 3
                4 -> 4
                5 -> 5
                6 -> 6
                else -> 0
            }
        }

        course?.let {
            viewType = when (position) {
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 5
                4 -> 6
                5 -> 7
                else -> viewType
            }
        }

        onboard?.let {
            viewType = when (position){
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 4
                else -> viewType
            }
        }
        learningPath?.let {
            viewType = when (position){
                0 -> 0
                1 -> 1
                2 -> 2
                3 -> 4
                4 -> 6
                else -> viewType
            }
        }
        // Position 1 uses type 8, the attachment holder, in place of a description row.
        activity?.let {
            viewType = when (position){
                0 -> 0
                1 -> 8
                2 -> 2
                3 -> 4
                else -> viewType
            }
        }

        return viewType
    }

    override fun getItemCount(): Int {
        return itemCount
    }

    // The host activity is not retained.
    fun setActivity(activity: android.app.Activity) {
    }

    fun initWithClasses(context: Context, mDataManager: DataManager, mClasses: Classes) {
        this.context = context
        // The cast throws ClassCastException if the context is not an Activity, for example an
        // application context.
        this.setActivity(context as android.app.Activity)
        this.mDataManager = mDataManager
        this.classes = mClasses
        // Seven rows: overview, description, condition, rooms, contact, instructors and provider.
        this.itemCount = 7
    }

    fun initWithCourse(context: Context,
        mDataManager: DataManager, mCourse: Course,
        reviewScore: ReviewScore?, reviewMessages: ArrayList<ReviewMessage>?,
        reviewNumberOne: Int, reviewNumberTwo: Int, reviewNumberThree: Int, reviewNumberFour: Int,
        reviewNumberFive: Int) {
        this.context = context
        this.setActivity(context as android.app.Activity)
        this.mDataManager = mDataManager
        this.course = mCourse
        this.reviewScore = reviewScore
        this.reviewMessages = reviewMessages
        this.reviewNumberOne = reviewNumberOne
        this.reviewNumberTwo = reviewNumberTwo
        this.reviewNumberThree = reviewNumberThree
        this.reviewNumberFour = reviewNumberFour
        this.reviewNumberFive = reviewNumberFive
        // Six rows, with the review section last at position 5.
        this.itemCount = 6
    }

    fun initWithOnboard(context: Context, mDataManager: DataManager, mOnboard: Onboard) {
        this.context = context
        this.setActivity(context as android.app.Activity)
        this.mDataManager = mDataManager
        this.onboard = mOnboard
        // Four rows: overview, description, condition and contact.
        this.itemCount = 4
    }

    fun initWithLearningPath(context: Context, mDataManager: DataManager, mLearningPath: LearningPath, reviewNumberFive: Int) {
        this.context = context
        this.setActivity(context as android.app.Activity)
        this.mDataManager = mDataManager
        this.learningPath = mLearningPath
        this.reviewNumberFive = reviewNumberFive
        // Five rows: overview, description, condition, contact and provider.
        this.itemCount = 5
    }

    fun initWithInformation(context: Context, mDataManager: DataManager, mActivity: Activity, mInformation: Information, lifecycle: Lifecycle) {
        this.context = context
        this.setActivity(context as android.app.Activity)
        this.mDataManager = mDataManager
        this.activity = mActivity
        this.mInformation = mInformation
        this.lifecycle = lifecycle
        // Four rows: overview, attachment, condition and contact.
        this.itemCount = 4
    }

    /**
     * Call this before the list lays out a course, because onCreateViewHolder reads the listener
     * when it builds the review row.
     */
    fun setReviewClickListener(reviewClickListener: ReviewDialog.ReviewClickListener) {
        this.reviewClickListener = reviewClickListener
    }

    /**
     * Chooses what to bind by holder class, then by position. The room list and review holders
     * have no branch here because they got their data in onCreateViewHolder.
     */
    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        when (holder){
            is LearningItemHolder -> {
                classes?.let {
                    holder.bindClasses(it)
                }
                course?.let {
                    holder.bindCourse(it)
                }
                onboard?.let {
                    holder.bindOnboard(it)
                }
                learningPath?.let {
                    holder.bindLearningPath(it)
                }
                activity?.let {
                    holder.bindActivity(it)
                }
            }
            is DescriptionViewHolder -> {
                classes?.let {
                    // Position 3 is the room list, not a description, so it is skipped; position 4
                    // is the contact text.
                    when (position){
                        1 -> holder.bind(it.desc)
                        2 -> holder.bind(it.condition)
                        4 -> holder.bind(it.contact)
                    }
                }
                course?.let {
                    when (position) {
                        1 -> holder.bind(it.desc)
                        2 -> holder.bind(it.condition)
                    }
                }
                // Position 3 reaches the else branch and binds the contact text. Position 0 is
                // never a DescriptionViewHolder, so the else branch does not get it.
                onboard?.let {
                    when (position) {
                        1 -> holder.bind(it.desc)
                        2 -> holder.bind(it.condition)
                        else -> holder.bind(it.contact)
                    }
                }
                learningPath?.let {
                    when (position) {
                        1 -> holder.bind(it.desc)
                        2 -> holder.bind(it.condition)
                        else -> holder.bind(it.contact)
                    }
                }
                // Position 2 binds the condition text and position 3 the contact text, both read
                // from mInformation rather than from the Activity model.
                activity?.let {
                    when (position) {
                        2 -> holder.bind(mInformation.condition)
                        else -> holder.bind(mInformation.contact)
                    }
                }
            }
            is InstructorSectionViewHolder -> {
                classes?.let {
                    holder.setInstructors(it.instructor_list)
                }
                course?.let {
                    holder.setInstructors(it.instructor_list)
                }
            }
            is ContentProviderViewHolder -> {
                classes?.let {
                    holder.bind(it.provider)
                }
                course?.let {
                    holder.bind(it.provider)
                }
                // The holder gets the whole learning path before its provider is bound.
                learningPath?.let {
                    holder.setLearningPath(it)
                    holder.bind(it.provider)
                }
            }
            is DescriptionAttachViewHolder -> {
                activity?.let {
                    holder.bindInformation(mInformation, lifecycle)
                }
            }
        }
        // Only the last row gets a bottom margin equal to the action bar height; for a course with
        // six rows this is position 5, the reviews.
        if (position == itemCount - 1) {
            ItemDecorationHelper.setMarginsDp(context, holder.itemView.layoutParams as RecyclerView.LayoutParams, 0, 0, 0, ItemDecorationHelper.getActionBarHeight(context), holder.itemView)
        }
    }

    /**
     * Each type builds a new holder from an inflated layout and the DataManager. Type 3 uses
     * classes!!, so it throws NullPointerException unless initWithClasses ran.
     */
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        when (viewType){
            0 -> {
                return LearningItemHolder(parent.context, inflateView(parent, R.layout.vh_information_overview), mDataManager)
            }
            1 -> {
                return DescriptionViewHolder(parent.context, inflateView(parent, R.layout.vh_information_textview), mDataManager, "DESCRIPTION")
            }
            2 -> {
                return DescriptionViewHolder(parent.context, inflateView(parent, R.layout.vh_information_textview), mDataManager, "CONDITION")
            }
            3 -> {
                return RoomListViewHolder(parent.context, inflateView(parent, R.layout.vh_information_recyclerview), mDataManager, classes!!)
            }
            4 -> {
                return DescriptionViewHolder(parent.context, inflateView(parent, R.layout.vh_information_textview), mDataManager, "CONTACT")
            }
            5 -> {
                return InstructorSectionViewHolder(parent.context, inflateView(parent, R.layout.vh_information_recyclerview), mDataManager)
            }
            6 -> {
                return ContentProviderViewHolder(parent.context, inflateView(parent, R.layout.vh_content_provider), mDataManager)
            }
            8 -> {
                return DescriptionAttachViewHolder(parent.context, inflateView(parent, R.layout.vh_information_attach), mDataManager)
            }
        }
        // Any type without a branch above, such as 7 from a course, ends here; course!! throws
        // NullPointerException if no course was set.
        return ReviewViewHolder(parent.context, inflateView(parent, R.layout.vh_information_recyclerview), mDataManager, course!!, reviewScore, reviewMessages, reviewNumberOne, reviewNumberTwo, reviewNumberThree, reviewNumberFour, reviewNumberFive, reviewClickListener)
    }

}
