/*
 * Builds the detail panel for one live item: a content type heading, category, provider,
 * instructors and tags, each filled from the live model and labelled with dictionary strings from
 * the data manager. newInstance sets the three fields and also stores the live in the arguments.
 * onCreateView restores the fields when they are missing, inflates the layout and fills each
 * section. It also wires taps that open the category, provider and instructor detail screens, so
 * the click helpers only ever run after mLive is set.
 */
package app.live.ui

import android.app.Activity
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.fragment.app.Fragment
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity
import com.talsazo.hrd.util.TagViewHelper
import com.google.android.flexbox.FlexboxLayout
import de.hdodenhof.circleimageview.CircleImageView
import app.ui.helpers.loadCircle
import app.ui.helpers.loadThumb

/**
 * All three fields are lateinit and assigned by newInstance. A fragment the system recreates
 * (rotation, process restore) gets them back in onCreateView: the live from its arguments, the rest
 * from the host screen.
 */
class LiveDetailFragment : Fragment() {

    lateinit var mLive: Live
    lateinit var mDataManager: DataManager
    lateinit var tagContentClickListener: TagViewHelper.TagClickListener

    /**
     * A null category falls back to id 0. The cast throws ClassCastException if the inflated
     * view's context is not an Activity.
     */
    private fun onCategoryClick(thisView: View, view: View) {
        NewCategoryDetailActivity.startWithCategory(
            (thisView.context as Activity),
            mLive.category?.id ?: 0
        )
    }

    /**
     * The id is turned into text and then parsed, so a numeric id such as 42 gives "42" and then
     * 42, and a null provider gives "0" and then 0. Text that is not a number throws
     * NumberFormatException.
     */
    private fun onProviderClick(thisView: View, view: View) {
        ContentProviderDetailActivity.start(
            (thisView.context as Activity),
            Integer.parseInt((mLive.provider?.id ?: "0").toString())
        )
    }

    /**
     * The instructor is the one captured when its row was built in onCreateView, so each row opens
     * its own instructor.
     */
    private fun onInstructorClick(thisView: View, instructor: Instructor, view: View) {
        InstructorDetailActivity.start(
            (thisView.context as Activity),
            instructor.id
        )
    }

    companion object {
        fun newInstance(
            mLive: Live,
            mDataManager: DataManager,
            tagContentClickListener: TagViewHelper.TagClickListener
        ): LiveDetailFragment {
            return LiveDetailFragment().apply {
                this.mLive = mLive
                this.mDataManager = mDataManager
                this.tagContentClickListener = tagContentClickListener
                // Only the live goes into the arguments; on recreation the manager and listener
                // are read back from the host activity instead.
                arguments = Bundle().apply { putParcelable("ARGS_LIVE", mLive) }
            }
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // A fragment built by newInstance already has mLive, so this block runs only after
        // recreation. It then requires the "ARGS_LIVE" argument (the !! throws if it is absent), a
        // BaseMvpActivity host, and a host that implements TagClickListener; otherwise a cast
        // fails.
        if (!::mLive.isInitialized) {
            mLive = requireArguments().getParcelable("ARGS_LIVE")!!
            mDataManager = (requireActivity() as BaseMvpActivity).dataManagerUtils.getDataManager()
            tagContentClickListener = requireActivity() as TagViewHelper.TagClickListener
        }
        // The layout is inflated with no parent and not attached; the fragment manager attaches
        // the returned view.
        val view = LayoutInflater.from(context)
            .inflate(R.layout.vh_detail_content_provider_detail, null, false)
        // The content type code is force-unwrapped, so a live with no content type or a null code
        // throws here. The heading reads as the translated label, a colon, then the translated
        // code.
        view.findViewById<TextViewCustom>(R.id.tv_title_main).text = String.format(
            "%s: %s",
            mDataManager.getDict("content_type"),
            mDataManager.getDict(mLive.content_type?.code!!)
        )
        // With a null or empty category name the whole category row is hidden, so no tap listener
        // is needed.
        if (!mLive.category?.name.isNullOrEmpty()) {
            view.findViewById<TextViewCustom>(R.id.title).text =
                String.format("%s:", mDataManager.getDict("category"))
            view.findViewById<TextViewCustom>(R.id.tv_value).text = mLive.category?.name
            view.findViewById<TextViewCustom>(R.id.tv_value).setOnClickListener {
                onCategoryClick(view, it)
            }
        } else {
            view.findViewById<LinearLayout>(R.id.lt_category).visibility = View.GONE
        }
        view.findViewById<TextViewCustom>(R.id.tv_title_provider).text =
            mDataManager.getDict("content_provider")
        // The provider row is always shown and tappable; with a null provider the image and name
        // get null and a tap opens id 0.
        view.findViewById<ImageView>(R.id.imgProvider).loadCircle(mLive.provider?.image)
        view.findViewById<TextViewCustom>(R.id.tv_provider).text = mLive.provider?.name
        view.findViewById<LinearLayout>(R.id.lt_content_provider).setOnClickListener {
            onProviderClick(
                view,
                it
            )
        }
        // For an empty list the heading shows "(0)" and the section stays visible with no rows.
        // For a null list %d prints "null", but the branch below hides that heading.
        val instructorSize = mLive.instructor_list?.size
        view.findViewById<TextViewCustom>(R.id.tv_title_instructor).text =
            String.format("%s (%d)", mDataManager.getDict("instructor"), instructorSize)
        mLive.instructor_list?.let {
            for (instructor in it) {
                val instructorView = LayoutInflater.from(view.context)
                    .inflate(R.layout.vh_item_instructors, null, false)
                instructorView.findViewById<CircleImageView>(R.id.imgInstructor).loadThumb(instructor.image)
                instructorView.findViewById<TextViewCustom>(R.id.tv_name).text = instructor.name
                instructorView.setOnClickListener {
                    onInstructorClick(instructorView, instructor, it)
                }
                view.findViewById<LinearLayout>(R.id.lt_instructor).addView(instructorView)
            }
        } ?: run {
            view.findViewById<View>(R.id.v_instructor).visibility = View.GONE
            view.findViewById<TextViewCustom>(R.id.tv_title_instructor).visibility = View.GONE
            view.findViewById<LinearLayout>(R.id.lt_instructor).visibility = View.GONE
        }
        if (mLive.tag_list.isNullOrEmpty().not()) {
            view.findViewById<TextViewCustom>(R.id.tv_tag_title).text =
                String.format("%s%s", mDataManager.getDict("tag"), ":")
            view.findViewById<ConstraintLayout>(R.id.lt_tag).visibility = View.VISIBLE
            // The container is emptied first so only this live's tags are in it before the helper
            // adds them.
            view.findViewById<FlexboxLayout>(R.id.layoutItemTag).removeAllViews()
            TagViewHelper(view.context).addTagContentTags(
                view.findViewById<FlexboxLayout>(R.id.layoutItemTag),
                mLive.tag_list,
                mDataManager,
                tagContentClickListener
            )
        } else {
            // Visibility is set explicitly in both branches, so the tag section never depends on
            // its layout default.
            view.findViewById<ConstraintLayout>(R.id.lt_tag).visibility = View.GONE
        }
        return view
    }

}
