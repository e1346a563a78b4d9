/*
 * Shows one calendar entry as a RecyclerView row and opens the matching detail screen when the row
 * is tapped. bind stores the event and then calls bindDetails, bindIconColor and setClickListener
 * in turn; all of them read the stored event. The same code string drives each step: the layout
 * chosen in bindDetails, the tint in bindIconColor and the screen opened by handleItemClick. A new
 * entry type therefore needs a branch in all three. Because rows are recycled, each branch sets
 * the visibility of the time label, icon and location views again rather than relying on what the
 * row showed before.
 */
package app.calendar2

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setBackgroundColor
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.PublicRequestActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.util.DateUtils2
import com.google.gson.Gson
import kotlinx.android.synthetic.main.item_calendar_event.view.*

class CalendarEventViewHolder(
    private val context: Context,
    itemView: View,
    private val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    // Set only by bind. Every other method reads it, so calling bindDetails, bindIconColor or a
    // click handler before the first bind throws UninitializedPropertyAccessException.
    private lateinit var mCalendarDay: CalendarEvent


    // The cast runs when the holder is built, so a context that is not an Activity throws
    // ClassCastException in the constructor. The cast Activity is the one every launcher below is
    // given.
    private var activity: Activity = context as Activity

    // Runs at tap time and reads the event bound last, so a recycled row opens the entry it
    // currently shows. Codes with no branch here do nothing on tap.
    private fun handleItemClick(view: View) {
        when (mCalendarDay.code) {
            "event.event" -> {
                ClassesDetailActivity.startWithContentType(activity, mCalendarDay.id)
            }
            "exam.exam" -> {
                ExamDetailActivity.launchForExam(activity,mCalendarDay.id,"exam.exam")
            }
            "survey.survey" -> {
                SurveyDetailActivity.startWithSurveyId(activity, mCalendarDay.id, "survey.survey")
            }
            "onboard.onboard" -> {
                OnboardActivity.start(activity, mCalendarDay.id)
            }
            "course.course" -> {
                CourseDetailActivity.start(activity, mCalendarDay.id)
            }
            "live.live" -> {
                LiveDetailActivity.start(activity, mCalendarDay.id)
            }
            "public_learning.solvofen" -> {
                // A Solvofen entry with no content request opens the Solvofen screen by event id.
                // Otherwise it opens the public request screen with both the request id and the
                // event id. The null check makes the non-null assertion below hold.
                if (mCalendarDay.content_request_id == null) {
                    SolvoFenActivity.start(activity, mCalendarDay.id)
                } else {
                    PublicRequestActivity.start(
                        activity,
                        mCalendarDay.content_request_id!!,
                        mCalendarDay.id
                    )
                }
            }
            "learning_path.learningpath" -> {
                // The third argument is passed as a fixed 0 for every learning path entry.
                LearningPathScheduleDetailActivity.start(
                    activity, mCalendarDay.id, 0
                )
            }
            "activity.activity" -> {
                ActivityDetailActivity.LAUNCHER.launch(
                    activity, mCalendarDay.id
                )
            }
        }
    }


    // Order matters: the field must be assigned before the three helpers run, because each of them
    // reads it. The click listener is set again on every bind, replacing the one from the row's
    // previous entry.
    fun bind(mCalendarDay: CalendarEvent) {
        this.mCalendarDay = mCalendarDay
        bindDetails()
        bindIconColor()
        setClickListener()
    }

    fun getDataManager(): DataManager {
        return mDataManager
    }


    // The listener does not capture the event. It reads the field when clicked, so rebinding is
    // enough to retarget it.
    fun setClickListener() {
        itemView.setOnClickListener { view ->
            handleItemClick(view)
        }
    }


    // Each code gets its own layout of title, time range, icon and location. Only the event and
    // live branches show times. The branches that hide the time label use INVISIBLE, which keeps
    // its space in the layout, while unused views elsewhere use GONE.
    fun bindDetails() {
        // Normalized once here and shared by the two branches that show a start time. The end time
        // is normalized only inside those branches.
        val startTime = DateUtils2.normalizeIsoDateTime(mCalendarDay.datetime_start)
        // Hidden up front because only the event branch shows it. Without this line, a recycled
        // row that last showed an event would keep the stale class line.
        itemView.tvClassTop.visibility = View.GONE

        when (mCalendarDay.code) {
            "event.event" -> {
                val endTime = DateUtils2.normalizeIsoDateTime(mCalendarDay.datetime_end)

                itemView.apply {
                    tvTimeBeginTop.text =
                        DateUtils2.formatTimeOfDay(startTime)
                    tvTimeEndTop.text = DateUtils2.formatTimeOfDay(endTime)

                    // Always takes the event.event arm here, since the outer branch has already
                    // matched that code. The title becomes the program name and the entry's own
                    // name moves to the class line.
                    when (mCalendarDay.code) {
                        "event.event" -> {
                            this.tvTitle.text = mCalendarDay.event_program.name
                            this.tvClassTop.visibility = View.VISIBLE
                            this.tvClassTop.text = "Class: " + mCalendarDay.name
                        }
                        else -> {
                            this.tvTitle.text = mCalendarDay.name
                        }
                    }

                    // Room and location are joined with one space, and a null location becomes an
                    // empty string. For example, room "A1" and location "Hall" give "A1 Hall". A
                    // null room is formatted as the text "null" by String.format.
                    this.tvLocation.text = String.format(
                        "%s %s",
                        mCalendarDay.room,
                        (mCalendarDay.location as String?) ?: ""
                    )

                    this.layoutLabelTimeTop.visibility = View.VISIBLE
                    this.imgIcon.visibility = View.GONE

                    // Visibility depends only on the location, not on the room, so a row with a
                    // room but no location shows no location text.
                    if (mCalendarDay.location != null) {
                        this.tvLocation.visibility = View.VISIBLE
                    } else {
                        this.tvLocation.visibility = View.GONE
                    }
                }
            }

            "exam.exam" -> {

                itemView.apply {
                    tvTitle.text = mCalendarDay.name
                    layoutLabelTimeTop.visibility = View.INVISIBLE
                    imgIcon.visibility = View.VISIBLE
                    tvLocation.visibility = View.GONE
                    imgIcon.setImageResource(R.drawable.ic_v2_test)
                }
            }

            "survey.survey" -> {

                itemView.apply {
                    tvTitle.text = mCalendarDay.name
                    layoutLabelTimeTop.visibility = View.INVISIBLE
                    imgIcon.visibility = View.VISIBLE
                    tvLocation.visibility = View.GONE
                    imgIcon.setImageResource(R.drawable.ic_v2_survey)
                }
            }

            "onboard.onboard" -> {

                itemView.apply {
                    tvTitle.text = mCalendarDay.name
                    layoutLabelTimeTop.visibility = View.INVISIBLE
                    imgIcon.visibility = View.VISIBLE
                    tvLocation.visibility = View.GONE
                    imgIcon.setImageResource(R.drawable.ic_v2_onboard)
                }
            }

            "course.course" -> {
                itemView.apply {
                    tvTitle.text = mCalendarDay.name
                    layoutLabelTimeTop.visibility = View.INVISIBLE
                    imgIcon.visibility = View.VISIBLE
                    tvLocation.visibility = View.GONE
                    imgIcon.setImageResource(R.drawable.ic_v2_course)
                }
            }

            "live.live" -> {
                // Live rows show a start and end time like events, but have no location and no
                // icon. No icon image is set, because the icon is hidden.
                val endTime = DateUtils2.normalizeIsoDateTime(mCalendarDay.datetime_end)

                itemView.apply {
                    tvTitle.text = mCalendarDay.name
                    tvTimeBeginTop.text = DateUtils2.formatTimeOfDay(startTime)
                    layoutLabelTimeTop.visibility = View.VISIBLE
                    tvTimeEndTop.text = DateUtils2.formatTimeOfDay(endTime)
                    tvLocation.visibility = View.GONE
                    imgIcon.visibility = View.GONE
                }

            }

            "public_learning.solvofen" -> {


                itemView.apply {
                    layoutLabelTimeTop.visibility = View.INVISIBLE
                    imgIcon.visibility = View.VISIBLE
                    tvTitle.text = mCalendarDay.name

                    // The location comes untyped; round-trip it through Gson to read it as a Location
                    val json = Gson().toJson(mCalendarDay.location)
                    // When the location is null, Gson writes "null" and reads it back as null. The
                    // safe calls below then fall back to empty strings before the values are
                    // looked up through getDict.
                    val location = Gson().fromJson(json, Location::class.java)


                    // Builds "label - name", with each part passed through getDict separately. For
                    // example, label "L" and name "N" become getDict("L") + " - " + getDict("N").
                    tvLocation.text = String.format(
                        "%s - %s",
                        getDataManager().getDict(location?.label ?: ""),
                        getDataManager().getDict(location?.name ?: "")
                    )

                    // The text is always formatted, even when the location is null, but it is
                    // shown only when the raw location is non-null.
                    if (mCalendarDay.location != null) {
                        this.tvLocation.visibility = View.VISIBLE
                    } else {
                        this.tvLocation.visibility = View.GONE
                    }


                    imgIcon.setImageResource(R.drawable.ic_v2_public_learning)
                }
            }

            "learning_path.learningpath" -> {

                itemView.apply {
                    tvTitle.text = mCalendarDay.name
                    layoutLabelTimeTop.visibility = View.INVISIBLE
                    imgIcon.visibility = View.VISIBLE
                    tvLocation.visibility = View.GONE
                    imgIcon.setImageResource(R.drawable.ic_v2_learning_path)
                }
            }

            "activity.activity" -> {

                itemView.apply {
                    tvTitle.text = mCalendarDay.name
                    layoutLabelTimeTop.visibility = View.INVISIBLE
                    imgIcon.visibility = View.VISIBLE
                    tvLocation.visibility = View.GONE
                    imgIcon.setImageResource(R.drawable.ic_v2_activity)
                }
            }

            else -> {

                // Unknown codes show just the title with the icon visible. No image is set, so the
                // icon keeps whatever drawable the recycled row last had.
                itemView.apply {
                    tvTitle.text = mCalendarDay.name
                    layoutLabelTimeTop.visibility = View.INVISIBLE
                    imgIcon.visibility = View.VISIBLE
                    tvLocation.visibility = View.GONE
                }
            }
        }
    }


    // Each code passes one color string both to the setBackgroundColor helper for iconType and to
    // the icon tint. Events use their own color; every other type uses a per-type color from
    // DataManager. Color.parseColor throws IllegalArgumentException on a string it cannot parse,
    // such as an empty one. Codes with no branch leave the background and tint as they were.
    fun bindIconColor() {
        when (mCalendarDay.code) {
            "event.event" -> {
                itemView.apply {
                    setBackgroundColor(iconType, mCalendarDay.color)
                    // SRC_IN keeps the icon's shape and replaces its pixels with the parsed color,
                    // so the drawable's own colors do not show.
                    imgIcon.setColorFilter(
                        Color.parseColor(mCalendarDay.color),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
            "exam.exam" -> {
                itemView.apply {
                    // The exam color is fetched twice: once for the background helper and once for
                    // the tint. Both calls must return the same parseable string for the two to
                    // match.
                    setBackgroundColor(iconType, getDataManager().getContentExamColor())
                    imgIcon.setColorFilter(
                        Color.parseColor(getDataManager().getContentExamColor()),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
            "survey.survey" -> {
                itemView.apply {
                    setBackgroundColor(iconType, getDataManager().getContentSurveyColor())
                    imgIcon.setColorFilter(
                        Color.parseColor(getDataManager().getContentSurveyColor()),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
            "onboard.onboard" -> {
                itemView.apply {
                    setBackgroundColor(iconType,getDataManager().getContentOnboardColor())
                    imgIcon.setColorFilter(
                        Color.parseColor(getDataManager().getContentOnboardColor()),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
            "course.course" -> {
                itemView.apply {
                    setBackgroundColor(iconType,getDataManager().getContentCourseColor())
                    imgIcon.setColorFilter(
                        Color.parseColor(getDataManager().getContentCourseColor()),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
            "live.live" -> {
                itemView.apply {
                    setBackgroundColor(iconType,getDataManager().getContentLiveColor())
                    imgIcon.setColorFilter(
                        Color.parseColor(getDataManager().getContentLiveColor()),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
            "public_learning.solvofen" -> {
                itemView.apply {
                    // Solvofen entries take their color from DataManager, not from the event's own
                    // color field, even though the event branch above uses that field.
                    setBackgroundColor(iconType,getDataManager().getContentSolvoFenColor())
                    imgIcon.setColorFilter(
                        Color.parseColor(getDataManager().getContentSolvoFenColor()),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
            "learning_path.learningpath" -> {
                itemView.apply {
                    setBackgroundColor(iconType,getDataManager().getContentLearningPathColor())
                    imgIcon.setColorFilter(
                        Color.parseColor(getDataManager().getContentLearningPathColor()),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
            "activity.activity" -> {
                itemView.apply {
                    setBackgroundColor(iconType, getDataManager().getContentActivityColor())
                    imgIcon.setColorFilter(
                        Color.parseColor(getDataManager().getContentActivityColor()),
                        PorterDuff.Mode.SRC_IN
                    )
                }
            }
        }
    }


}
