/*
 * Binds one news update into a row that pages through its images and marks the matching thumbnail.
 * The constructor runs bind once. An empty image list collapses the row. Otherwise bind sets the
 * starting arrows and highlight, then builds the banner adapter, attaches it to the pager and
 * wires the clicks. Next/prev arrows and ten thumbnail cards change the pager's current item.
 * Swipes, arrow taps and card taps all call updateArrowVisibility and highlightImage again, and
 * these two read the pager's current position on each call. All views are looked up by id on
 * itemView each time instead of being cached.
 */
package newsupdate2

import android.content.Context
import com.talsazo.blcp.R
import android.view.View
import android.widget.ImageView
import androidx.recyclerview.widget.RecyclerView
import androidx.viewpager.widget.ViewPager
import app.hrd.ui.ImageStackBinder
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.WrapContentHeightViewPager
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.google.android.material.card.MaterialCardView

class NewsUpdateViewHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager,
    val mNewsUpdate: NewsUpdate
): RecyclerView.ViewHolder(itemView) {
    
    /**
     * Assigned by createAdapter and read by setupPager, so createAdapter has to run first or the
     * read throws.
     */
    private lateinit var adapter:NewsBannerAdapter
    init {
        bind()
    }


     /**
      * Shows both arrows first, then hides next on the last page and prev on the first. For
      * example, with 3 images on page 2, 2 + 1 == 3 hides next. With 1 image on page 0, both
      * arrows are hidden.
      */
     private fun updateArrowVisibility() = itemView.run {

        findViewById<ImageView>(ViewIds.imgNext).visibility = View.VISIBLE
        findViewById<ImageView>(ViewIds.imgPrev).visibility = View.VISIBLE

        if(findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).currentItem + 1 == mNewsUpdate.image_list.size) {
            findViewById<ImageView>(ViewIds.imgNext).visibility = View.INVISIBLE
        }

        if(findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).currentItem == 0) {
            findViewById<ImageView>(ViewIds.imgPrev).visibility = View.INVISIBLE
        }

    }

    private fun setupClickListeners()=itemView.run {

        // Setting currentItem to a different page also fires onPageSelected from setupPager, which
        // updates the arrows and highlight as well.
        fun onNextClicked(){
            findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).currentItem =
                findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).currentItem + 1

            updateArrowVisibility()
        }

        findViewById<ImageView>(ViewIds.imgNext).setOnClickListener {
            onNextClicked()
        }

        // Each card sets a zero-based page and a one-based highlight number. For example, layout3
        // gives page 2 and highlightImage(3).
        fun onLayout1Clicked(){
            findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).currentItem=0
            highlightImage(1)
        }

        fun onLayout2Clicked(){
            findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).currentItem=1

            highlightImage(2)
        }

        fun onLayout3Clicked(){
            findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).currentItem=2
            highlightImage(3)
        }

        fun onLayout4Clicked(){
            findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).currentItem=3
            highlightImage(4)
        }

        fun onLayout5Clicked(){
            findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).currentItem=4
            highlightImage(5)
        }

        fun onLayout6Clicked(){
            findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).currentItem=5
            highlightImage(6)
        }

        fun onLayout7Clicked(){
            findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).currentItem=6
            highlightImage(7)
        }

        fun onLayout8Clicked(){
            findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).currentItem=7
            highlightImage(8)
        }

        fun onLayout9Clicked(){
            findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).currentItem=8
            highlightImage(9)
        }

        fun onLayout10Clicked(){
            findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).currentItem=9
            highlightImage(10)
        }

        // All ten cards get listeners whatever the image count, so the layout must contain all ten
        // ids.
        findViewById<MaterialCardView>(ViewIds.layout1).setOnClickListener {
            onLayout1Clicked()
        }
        findViewById<MaterialCardView>(ViewIds.layout2).setOnClickListener {
            onLayout2Clicked()
        }
        findViewById<MaterialCardView>(ViewIds.layout3).setOnClickListener {
            onLayout3Clicked()
        }
        findViewById<MaterialCardView>(ViewIds.layout4).setOnClickListener {
            onLayout4Clicked()
        }
        findViewById<MaterialCardView>(ViewIds.layout5).setOnClickListener {
            onLayout5Clicked()
        }
        findViewById<MaterialCardView>(ViewIds.layout6).setOnClickListener {
            onLayout6Clicked()
        }
        findViewById<MaterialCardView>(ViewIds.layout7).setOnClickListener {
            onLayout7Clicked()
        }
        findViewById<MaterialCardView>(ViewIds.layout8).setOnClickListener {
            onLayout8Clicked()
        }
        findViewById<MaterialCardView>(ViewIds.layout9).setOnClickListener {
            onLayout9Clicked()
        }
        findViewById<MaterialCardView>(ViewIds.layout10).setOnClickListener {
            onLayout10Clicked()
        }

        findViewById<ImageView>(ViewIds.imgPrev).setOnClickListener {
            onPrevClicked()
        }

    }

    /**
     * Steps back one page. Page 0 cannot be reached from here in normal use, because the prev
     * arrow is hidden there.
     */
    private fun onPrevClicked(){
        itemView.findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).currentItem =
            itemView.findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).currentItem - 1

        updateArrowVisibility()
    }

    

    /**
     * The pager starts on page 0, so prev always starts hidden. Next is hidden only when there is
     * exactly one image. The first thumbnail is marked to match.
     */
    private fun initArrowVisibility() = itemView.run {

        if(mNewsUpdate.image_list.size==1){
            findViewById<ImageView>(ViewIds.imgNext).visibility = View.INVISIBLE
            findViewById<ImageView>(ViewIds.imgPrev).visibility = View.INVISIBLE
        }else{
            findViewById<ImageView>(ViewIds.imgNext).visibility = View.VISIBLE
            findViewById<ImageView>(ViewIds.imgPrev).visibility = View.INVISIBLE
        }
        
        highlightImage(1)

    }

    /**
     * Collects the ten thumbnail images and their cards. It passes them to ImageStackBinder
     * together with the image list and the one-based position to mark.
     */
    private fun highlightImage(position:Int){
        val context=itemView.context
        val manager=mDataManager

        val img1=itemView.findViewById<ImageView>(R.id.img1)
        val img2=itemView.findViewById<ImageView>(R.id.img2)
        val img3=itemView.findViewById<ImageView>(R.id.img3)
        val img4=itemView.findViewById<ImageView>(R.id.img4)
        val img5=itemView.findViewById<ImageView>(R.id.img5)
        val img6=itemView.findViewById<ImageView>(R.id.img6)
        val img7=itemView.findViewById<ImageView>(R.id.img7)
        val img8=itemView.findViewById<ImageView>(R.id.img8)
        val img9=itemView.findViewById<ImageView>(R.id.img9)
        val img10=itemView.findViewById<ImageView>(R.id.img10)
        
        val lay_btn1=itemView.findViewById<MaterialCardView>(R.id.layout1)
        val lay_btn2=itemView.findViewById<MaterialCardView>(R.id.layout2)
        val lay_btn3=itemView.findViewById<MaterialCardView>(R.id.layout3)
        val lay_btn4=itemView.findViewById<MaterialCardView>(R.id.layout4)
        val lay_btn5=itemView.findViewById<MaterialCardView>(R.id.layout5)
        val lay_btn6=itemView.findViewById<MaterialCardView>(R.id.layout6)
        val lay_btn7=itemView.findViewById<MaterialCardView>(R.id.layout7)
        val lay_btn8=itemView.findViewById<MaterialCardView>(R.id.layout8)
        val lay_btn9=itemView.findViewById<MaterialCardView>(R.id.layout9)
        val lay_btn10=itemView.findViewById<MaterialCardView>(R.id.layout10)
        
        ImageStackBinder.bindNewsImages(
            context,
            manager,

            img1,
            img2,
            img3,
            img4,
            img5,
            img6,
            img7,
            img8,
            img9,
            img10,

            lay_btn1,
            lay_btn2,
            lay_btn3,
            lay_btn4,
            lay_btn5,
            lay_btn6,
            lay_btn7,
            lay_btn8,
            lay_btn9,
            lay_btn10,

            mNewsUpdate.image_list,
            position
        )
    }

    /**
     * With no images, setting the row height to 0 hides the row, and none of the pager setup runs.
     * Otherwise the order matters: the adapter must exist before setupPager attaches it. The click
     * listeners read the pager state only when a click happens.
     */
    fun bind()=
        with(mNewsUpdate){
            if (image_list.isEmpty()) {

                // This assumes itemView already has layout params when the holder is constructed.
                itemView.layoutParams.height = 0

            } else {

                initArrowVisibility()
                createAdapter()
                setupPager()
                setupClickListeners()

            }
            
        }

    fun createAdapter() {
        adapter = NewsBannerAdapter(context, mNewsUpdate.image_list)
    }

    fun setupPager() = itemView.run {

        // The adapter is built from the same image_list, so page indices line up with list
        // positions.
        findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).adapter = adapter

        // The listener is added on each setupPager call. Here that is once, from the init-time
        // bind.
        findViewById<WrapContentHeightViewPager>(ViewIds.viewPager).addOnPageChangeListener(object : ViewPager.OnPageChangeListener {
            override fun onPageScrollStateChanged(state: Int) {

            }

            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {

            }

            // Runs for swipes as well as for arrow and card taps that change the page, so this is
            // the one place that keeps the arrows and highlight in step with the pager.
            override fun onPageSelected(position: Int) {
                updateArrowVisibility()
                // pager pages are zero-based, highlighted images are one-based
                highlightImage(position+1)
            }
        })
    }
}
