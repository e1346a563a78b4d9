/*
 * Fills two image strips from model lists. bindInstructorStack shows up to four instructor
 * thumbnails and stores the list size in instructorCount. A longer list becomes four pictures plus
 * an "N+" label on the fourth. bindNewsImages shows up to ten news images in outlined cards and
 * gives the card chosen by positionSet a wider stroke. Both methods first reset the views they own
 * and then turn on only the ones the list fills, so the same views can be bound again with a
 * shorter list. instructorCount is the only state the object keeps, and each bindInstructorStack
 * call overwrites it.
 */
package app.hrd.ui

import android.content.Context
import android.graphics.Color
import android.graphics.PorterDuff
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.core.content.ContextCompat
import app.ui.helpers.loadImage
import app.ui.helpers.loadThumb
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.util.DisplayHelper
import com.google.android.material.card.MaterialCardView

/**
 * Because this is a singleton object, instructorCount is shared by every caller that binds an
 * instructor stack, not kept per screen.
 */
object ImageStackBinder {

    /**
     * Holds the size of the list from the latest bindInstructorStack call, e.g. 7 after binding
     * seven instructors. It is 0 before any call, and only this object can change it.
     */
    var instructorCount: Int = 0
        private set


    /**
     * The first three helpers are the same: each makes its own ImageView visible and loads the
     * thumbnail into it. They differ only in which view the caller passes.
     */
    private fun loadFirstImage(img1: ImageView, image: String?) {
        img1.visibility = View.VISIBLE
        img1.loadThumb(image)
    }

    private fun loadSecondImage(img2: ImageView, image: String?) {
        img2.visibility = View.VISIBLE
        img2.loadThumb(image)
    }

    private fun loadThirdImage(img3: ImageView, image: String?) {
        img3.visibility = View.VISIBLE
        img3.loadThumb(image)
    }

    /**
     * Unlike the first three, this shows the RelativeLayout that wraps the fourth image, not img4
     * itself. The reset in bindInstructorStack also hides only that wrapper, so img4's own
     * visibility is never changed in this file.
     */
    private fun loadFourthImage(img4: ImageView, layoutImageStack4: RelativeLayout,image: String?) {
        layoutImageStack4.visibility = View.VISIBLE
        img4.loadThumb(image)
    }

    /**
     * Marks the fourth thumbnail as standing for the rest of the list. remaining is the number of
     * instructors past the first four.
     */
    private fun showOverflowCount(context: Context, img4: ImageView,image: String?, tvSize: TextView, remaining: Int) {
        // Tints img4 with R.color.black_transparent in MULTIPLY mode. bindInstructorStack clears
        // this filter at the start of every bind, or a reused view would keep the tint after
        // binding four or fewer instructors.
        img4.setColorFilter(ContextCompat.getColor(context, R.color.black_transparent), PorterDuff.Mode.MULTIPLY)
        tvSize.visibility = View.VISIBLE
        // For example, seven instructors give remaining = 7 - 4 = 3, shown as "3+".
        tvSize.text = "%d+".format(remaining)
    }

    /**
     * Uses INVISIBLE rather than GONE, so an empty stack still takes its space in the layout.
     */
    private fun hideStack(layout: LinearLayout) {
        layout.visibility = View.INVISIBLE
    }

    fun bindInstructorStack(
        context: Context,
        layoutImageStack: LinearLayout,
        img1: ImageView,
        img2: ImageView,
        img3: ImageView,
        img4: ImageView,
        layoutImageStack4: RelativeLayout,
        tvSize: TextView,
        mInstructorList: List<Instructor>
    ) {
        this.instructorCount = mInstructorList.size

        // Resets every part of the stack before drawing, because these views may still show an
        // earlier binding. The container is made visible, the first three thumbnails, the fourth
        // wrapper and the count label are set GONE, and img4 loses any tint.
        layoutImageStack.visibility = View.VISIBLE
        img1.visibility = View.GONE
        img2.visibility = View.GONE
        img3.visibility = View.GONE
        layoutImageStack4.visibility = View.GONE
        img4.clearColorFilter()
        tvSize.visibility = View.GONE

        // Case n shows the first n thumbnails in list order. Case 0 hides the container made
        // visible above. The else branch covers every size above four, since a list size is never
        // negative.
        when (instructorCount) {
            0 -> hideStack(layoutImageStack)
            1 -> loadFirstImage(img1, mInstructorList[0].image)
            2 -> {
                loadFirstImage(img1, mInstructorList[0].image)
                loadSecondImage(img2, mInstructorList[1].image)
            }

            3 -> {
                loadFirstImage(img1,mInstructorList[0].image)
                loadSecondImage(img2,mInstructorList[1].image)
                loadThirdImage(img3,mInstructorList[2].image)
            }

            4 -> {
                loadFirstImage(img1,mInstructorList[0].image)
                loadSecondImage(img2,mInstructorList[1].image)
                loadThirdImage(img3,mInstructorList[2].image)
                loadFourthImage(img4, layoutImageStack4,mInstructorList[3].image)
            }

            else -> {
                // Above four, this shows the same four thumbnails as case 4 plus the overflow
                // label on the fourth. For example, five instructors show four pictures and "1+".
                loadFirstImage(img1,mInstructorList[0].image)
                loadSecondImage(img2,mInstructorList[1].image)
                loadThirdImage(img3,mInstructorList[2].image)
                loadFourthImage(img4,layoutImageStack4,mInstructorList[3].image)
                showOverflowCount(context,img4,mInstructorList[3].image, tvSize, instructorCount - 4)
            }
        }
    }

    /**
     * Binds up to ten news images into ten ImageView and card pairs, with list index N-1 going to
     * imgN and card layoutN. Images past the tenth are ignored. positionSet is 1-based: 1 gives
     * layout1 the wide stroke and 10 gives it to layout10. Any value outside 1 to 10 leaves every
     * card's stroke width as an earlier call set it.
     */
    fun bindNewsImages(
        context: Context,
        mDataManager: DataManager,
        img1 : ImageView,
        img2 : ImageView,
        img3 : ImageView,
        img4 : ImageView,
        img5 : ImageView,
        img6 : ImageView,
        img7 : ImageView,
        img8 : ImageView,
        img9 : ImageView,
        img10 : ImageView,
        layout1: MaterialCardView,
        layout2 : MaterialCardView,
        layout3 : MaterialCardView,
        layout4 : MaterialCardView,
        layout5 : MaterialCardView,
        layout6 : MaterialCardView,
        layout7 : MaterialCardView,
        layout8 : MaterialCardView,
        layout9 : MaterialCardView,
        layout10 : MaterialCardView,
        mImageList :List<NewsUpdate.Image>,
        positionSet:Int
    ) {

        // Hides all ten cards first so the when below turns on only as many as this list fills.
        // Without this, cards from a longer earlier list would stay visible.
        val listSize =  mImageList.size
        layout1.visibility = View.INVISIBLE
        layout2.visibility = View.INVISIBLE
        layout3.visibility = View.INVISIBLE
        layout4.visibility = View.INVISIBLE
        layout5.visibility = View.INVISIBLE
        layout6.visibility = View.INVISIBLE
        layout7.visibility = View.INVISIBLE
        layout8.visibility = View.INVISIBLE
        layout9.visibility = View.INVISIBLE
        layout10.visibility = View.INVISIBLE

        // Every card's outline colour comes from parsing the DataManager primary colour, once per
        // card. Color.parseColor throws IllegalArgumentException for a string it cannot parse,
        // which ends the bind after all cards are already hidden.
        layout1.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout2.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout3.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout4.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout5.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout6.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout7.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout8.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout9.strokeColor = Color.parseColor(mDataManager.primaryColor)
        layout10.strokeColor = Color.parseColor(mDataManager.primaryColor)

        // Sizes 1 to 10 show the first listSize cards in order, and a longer list shows its first
        // ten. An empty list falls to the empty else branch, so every card stays INVISIBLE.
        when (minOf(listSize, 10)) {

            // Branch n loads list indices 0 to n-1 into img1 to imgn and makes cards 1 to n
            // visible. Cards past n stay INVISIBLE from the reset above.
            1 -> {
                img1.loadImage(mImageList[0].image)
                layout1.visibility = View.VISIBLE

            }

            2 -> {
                img1.loadImage(mImageList[0].image)
                img2.loadImage(mImageList[1].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
            }


            3 -> {
                img1.loadImage(mImageList[0].image)
                img2.loadImage(mImageList[1].image)
                img3.loadImage(mImageList[2].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.VISIBLE

            }

            4 -> {
                img1.loadImage(mImageList[0].image)
                img2.loadImage(mImageList[1].image)
                img3.loadImage(mImageList[2].image)
                img4.loadImage(mImageList[3].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.VISIBLE
                layout4.visibility = View.VISIBLE
            }

            5 -> {
                img1.loadImage(mImageList[0].image)
                img2.loadImage(mImageList[1].image)
                img3.loadImage(mImageList[2].image)
                img4.loadImage(mImageList[3].image)
                img5.loadImage(mImageList[4].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.VISIBLE
                layout4.visibility = View.VISIBLE
                layout5.visibility = View.VISIBLE
            }

            6 -> {
                img1.loadImage(mImageList[0].image)
                img2.loadImage(mImageList[1].image)
                img3.loadImage(mImageList[2].image)
                img4.loadImage(mImageList[3].image)
                img5.loadImage(mImageList[4].image)
                img6.loadImage(mImageList[5].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.VISIBLE
                layout4.visibility = View.VISIBLE
                layout5.visibility = View.VISIBLE
                layout6.visibility = View.VISIBLE
            }

            7 -> {
                img1.loadImage(mImageList[0].image)
                img2.loadImage(mImageList[1].image)
                img3.loadImage(mImageList[2].image)
                img4.loadImage(mImageList[3].image)
                img5.loadImage(mImageList[4].image)
                img6.loadImage(mImageList[5].image)
                img7.loadImage(mImageList[6].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.VISIBLE
                layout4.visibility = View.VISIBLE
                layout5.visibility = View.VISIBLE
                layout6.visibility = View.VISIBLE
                layout7.visibility = View.VISIBLE

            }

            8 -> {
                img1.loadImage(mImageList[0].image)
                img2.loadImage(mImageList[1].image)
                img3.loadImage(mImageList[2].image)
                img4.loadImage(mImageList[3].image)
                img5.loadImage(mImageList[4].image)
                img6.loadImage(mImageList[5].image)
                img7.loadImage(mImageList[6].image)
                img8.loadImage(mImageList[7].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.VISIBLE
                layout4.visibility = View.VISIBLE
                layout5.visibility = View.VISIBLE
                layout6.visibility = View.VISIBLE
                layout7.visibility = View.VISIBLE
                layout8.visibility = View.VISIBLE
            }

            9 -> {
                img1.loadImage(mImageList[0].image)
                img2.loadImage(mImageList[1].image)
                img3.loadImage(mImageList[2].image)
                img4.loadImage(mImageList[3].image)
                img5.loadImage(mImageList[4].image)
                img6.loadImage(mImageList[5].image)
                img7.loadImage(mImageList[6].image)
                img8.loadImage(mImageList[7].image)
                img9.loadImage(mImageList[8].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.VISIBLE
                layout4.visibility = View.VISIBLE
                layout5.visibility = View.VISIBLE
                layout6.visibility = View.VISIBLE
                layout7.visibility = View.VISIBLE
                layout8.visibility = View.VISIBLE
                layout9.visibility = View.VISIBLE
            }

            // Ten is the cap. With 15 images, minOf gives 10, so indices 10 to 14 are never
            // loaded.
            10 -> {
                img1.loadImage(mImageList[0].image)
                img2.loadImage(mImageList[1].image)
                img3.loadImage(mImageList[2].image)
                img4.loadImage(mImageList[3].image)
                img5.loadImage(mImageList[4].image)
                img6.loadImage(mImageList[5].image)
                img7.loadImage(mImageList[6].image)
                img8.loadImage(mImageList[7].image)
                img9.loadImage(mImageList[8].image)
                img10.loadImage(mImageList[9].image)
                layout1.visibility = View.VISIBLE
                layout2.visibility = View.VISIBLE
                layout3.visibility = View.VISIBLE
                layout4.visibility = View.VISIBLE
                layout5.visibility = View.VISIBLE
                layout6.visibility = View.VISIBLE
                layout7.visibility = View.VISIBLE
                layout8.visibility = View.VISIBLE
                layout9.visibility = View.VISIBLE
                layout10.visibility = View.VISIBLE
            }
            else -> {

            }
        }

        // The card at [positionSet] gets a visible stroke, all others none
        val positiveWidth = DisplayHelper(context).dpToPx(2)
        // Both widths are pixel values that DisplayHelper converts from dp: 2dp for the chosen
        // card and 0 for no outline.
        val negativeWidth = DisplayHelper(context).dpToPx(0)
        // One card gets positiveWidth and the other nine get negativeWidth, whatever the number of
        // visible cards. So with 3 images and positionSet 5, the outlined card is an invisible one
        // and no outline shows.
        when (positionSet) {
            1 -> {
                layout1.strokeWidth = positiveWidth
                layout2.strokeWidth = negativeWidth
                layout3.strokeWidth = negativeWidth
                layout4.strokeWidth = negativeWidth
                layout5.strokeWidth = negativeWidth
                layout6.strokeWidth = negativeWidth
                layout7.strokeWidth = negativeWidth
                layout8.strokeWidth = negativeWidth
                layout9.strokeWidth = negativeWidth
                layout10.strokeWidth = negativeWidth
            }
            2 -> {
                layout1.strokeWidth = negativeWidth
                layout2.strokeWidth = positiveWidth
                layout3.strokeWidth = negativeWidth
                layout4.strokeWidth = negativeWidth
                layout5.strokeWidth = negativeWidth
                layout6.strokeWidth = negativeWidth
                layout7.strokeWidth = negativeWidth
                layout8.strokeWidth = negativeWidth
                layout9.strokeWidth = negativeWidth
                layout10.strokeWidth = negativeWidth
            }
            3 -> {
                layout1.strokeWidth = negativeWidth
                layout2.strokeWidth = negativeWidth
                layout3.strokeWidth = positiveWidth
                layout4.strokeWidth = negativeWidth
                layout5.strokeWidth = negativeWidth
                layout6.strokeWidth = negativeWidth
                layout7.strokeWidth = negativeWidth
                layout8.strokeWidth = negativeWidth
                layout9.strokeWidth = negativeWidth
                layout10.strokeWidth = negativeWidth
            }
            4 -> {
                layout1.strokeWidth = negativeWidth
                layout2.strokeWidth = negativeWidth
                layout3.strokeWidth = negativeWidth
                layout4.strokeWidth = positiveWidth
                layout5.strokeWidth = negativeWidth
                layout6.strokeWidth = negativeWidth
                layout7.strokeWidth = negativeWidth
                layout8.strokeWidth = negativeWidth
                layout9.strokeWidth = negativeWidth
                layout10.strokeWidth = negativeWidth
            }
            5 -> {
                layout1.strokeWidth = negativeWidth
                layout2.strokeWidth = negativeWidth
                layout3.strokeWidth = negativeWidth
                layout4.strokeWidth = negativeWidth
                layout5.strokeWidth = positiveWidth
                layout6.strokeWidth = negativeWidth
                layout7.strokeWidth = negativeWidth
                layout8.strokeWidth = negativeWidth
                layout9.strokeWidth = negativeWidth
                layout10.strokeWidth = negativeWidth
            }
            6 -> {
                layout1.strokeWidth = negativeWidth
                layout2.strokeWidth = negativeWidth
                layout3.strokeWidth = negativeWidth
                layout4.strokeWidth = negativeWidth
                layout5.strokeWidth = negativeWidth
                layout6.strokeWidth = positiveWidth
                layout7.strokeWidth = negativeWidth
                layout8.strokeWidth = negativeWidth
                layout9.strokeWidth = negativeWidth
                layout10.strokeWidth = negativeWidth
            }
            7 -> {
                layout1.strokeWidth = negativeWidth
                layout2.strokeWidth = negativeWidth
                layout3.strokeWidth = negativeWidth
                layout4.strokeWidth = negativeWidth
                layout5.strokeWidth = negativeWidth
                layout6.strokeWidth = negativeWidth
                layout7.strokeWidth = positiveWidth
                layout8.strokeWidth = negativeWidth
                layout9.strokeWidth = negativeWidth
                layout10.strokeWidth = negativeWidth
            }
            8 -> {
                layout1.strokeWidth = negativeWidth
                layout2.strokeWidth = negativeWidth
                layout3.strokeWidth = negativeWidth
                layout4.strokeWidth = negativeWidth
                layout5.strokeWidth = negativeWidth
                layout6.strokeWidth = negativeWidth
                layout7.strokeWidth = negativeWidth
                layout8.strokeWidth = positiveWidth
                layout9.strokeWidth = negativeWidth
                layout10.strokeWidth = negativeWidth
            }
            9 -> {
                layout1.strokeWidth = negativeWidth
                layout2.strokeWidth = negativeWidth
                layout3.strokeWidth = negativeWidth
                layout4.strokeWidth = negativeWidth
                layout5.strokeWidth = negativeWidth
                layout6.strokeWidth = negativeWidth
                layout7.strokeWidth = negativeWidth
                layout8.strokeWidth = negativeWidth
                layout9.strokeWidth = positiveWidth
                layout10.strokeWidth = negativeWidth
            }
            // This is the highest index handled. Values such as 0 or 11 match no branch, and no
            // stroke width changes.
            10 -> {
                layout1.strokeWidth = negativeWidth
                layout2.strokeWidth = negativeWidth
                layout3.strokeWidth = negativeWidth
                layout4.strokeWidth = negativeWidth
                layout5.strokeWidth = negativeWidth
                layout6.strokeWidth = negativeWidth
                layout7.strokeWidth = negativeWidth
                layout8.strokeWidth = negativeWidth
                layout9.strokeWidth = negativeWidth
                layout10.strokeWidth = positiveWidth
            }
        }
    }
}
