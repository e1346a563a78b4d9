/*
 * Shows a full-screen, cancelable carousel of news updates that advances on its own every five
 * seconds. show stores the list and the listener, then bindViews wires the close controls, builds
 * a fresh pager adapter and starts the auto-scroll timer. The adapter inflates one page per item
 * and reads the stored list, so the list must be assigned first. The timer's Disposable is the
 * shared state that every exit clears: the close icon, a background tap, cancelation and a banner
 * tap. A banner tap does not dismiss the dialog itself but passes the dialog to the listener.
 */
package com.talsazo.hrd.custom.dialog.custom

import android.app.Dialog
import android.content.Context
import android.graphics.Color
import android.graphics.drawable.ColorDrawable
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.ImageView
import android.widget.RelativeLayout
import androidx.viewpager.widget.PagerAdapter
import app.ui.helpers.loadImage
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.custom.view.ViewPagerDotIndicatorCustom
import com.talsazo.hrd.custom.view.WrapContentHeightViewPager
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.util.DateUtils2
import java.util.concurrent.TimeUnit
import io.reactivex.Observable
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.disposables.Disposable

class NewsBannerDialog(val context: Context, val mDataManager: DataManager) {

    val dialog: Dialog = Dialog(context, R.style.DialogFullscreen)
    val view: View = LayoutInflater.from(context).inflate(R.layout.dialog_banner, null, true)
    /**
     * Assigned by show before the adapter is created. getCount and instantiateItem read it, so
     * using the adapter earlier throws.
     */
    private lateinit var mNewsUpdateList: ArrayList<NewsUpdate>
    private lateinit var clickListener: BannerClickListener
    private lateinit var adapter: BannerPagerAdapter
    /**
     * Null until setupPager runs. Every close path and every banner tap calls dispose() on it first.
     */
    private var dismissCallback: Disposable? = null

    init {
        initWindow()
    }

    interface BannerClickListener {
        fun onBannerClick(newsUpdate: NewsUpdate, dialog: Dialog)
    }

    /**
     * An inner class, so each page can reach the enclosing instance's list, listener, timer handle
     * and dialog.
     */
    inner class BannerPagerAdapter : PagerAdapter() {
        override fun instantiateItem(container: ViewGroup, position: Int): Any {
            val view = View.inflate(context, R.layout.dialog_banner_item, null)
            // The raw datetime_update is normalized before it is passed to formatTimeAgo for the
            // tvDate text.
            val dateNewsUpdate = DateUtils2.normalizeIsoDateTime(mNewsUpdateList[position].datetime_update)
            loadImage(
                view.findViewById<ImageView>(R.id.imgBanner),
                mNewsUpdateList[position].image
            )
            view.findViewById<TextViewCustom>(R.id.tvName).text = mNewsUpdateList[position].name
            view.findViewById<TextViewCustom>(R.id.tvDate).text = DateUtils2.formatTimeAgo(
                mDataManager,
                dateNewsUpdate
            )
            // position is captured per page, so each tap reports its own item. The timer is
            // stopped first so the pager does not move while the listener decides what to do with
            // the dialog.
            view.setOnClickListener {
                dismissCallback?.dispose()
                clickListener.onBannerClick(mNewsUpdateList[position], dialog)
            }
            container.addView(view)
            return view
        }

        override fun isViewFromObject(view: View, `object`: Any): Boolean {
            // instantiateItem returns the page view itself as the key, so an identity check is
            // enough.
            return view == `object`
        }


        override fun getCount(): Int {
            return mNewsUpdateList.size
        }

        override fun destroyItem(container: ViewGroup, position: Int, `object`: Any) {
            container.removeView(`object` as View)
        }
    }

    // Advances the banner every 5 seconds, wrapping back to the first page
    private fun startAutoScroll(count: Int) {
        // The interval first fires after 1000 ms and then every 5000 ms. It emits off the main
        // thread by default, so observeOn moves the work to the main thread, where the ViewPager
        // can be changed. With count 3 the pages go 1, 2, 0: from page 2, nextItem is 3, which is
        // not below 3, so it wraps to 0.
        val handle =
            Observable.interval(1000, 5000, TimeUnit.MILLISECONDS)
                .observeOn(AndroidSchedulers.mainThread())
                .doOnNext {
                    var nextItem =
                        view.findViewById<WrapContentHeightViewPager>(R.id.vpBanner).currentItem + 1
                    if (nextItem >= count) nextItem = 0

                    view.findViewById<WrapContentHeightViewPager>(R.id.vpBanner).setCurrentItem(nextItem)
                }
                .subscribe()
        // Each call overwrites the stored handle, so the close paths can only dispose the latest
        // timer.
        dismissCallback = handle
    }


    fun initWindow() {
        dialog.window!!.requestFeature(Window.FEATURE_NO_TITLE)
        dialog.window!!.setFlags(
            WindowManager.LayoutParams.FLAG_FULLSCREEN,
            WindowManager.LayoutParams.FLAG_FULLSCREEN
        )
        dialog.window!!.setBackgroundDrawable(ColorDrawable(Color.TRANSPARENT))
        dialog.setContentView(view)
        dialog.setCancelable(true)
        // The cancel listener fires on back press and outside touch but not on dismiss(), which is
        // why the close icon and background handlers dispose the timer themselves.
        dialog.setOnCancelListener {
            dismissCallback?.dispose()
        }
    }

    fun createAdapter() {
        adapter =
            BannerPagerAdapter()
    }

    fun bindViews() {
        view.findViewById<TextViewCustom>(R.id.tvTitle).text = mDataManager.getDict("news_update")
        view.findViewById<ImageView>(R.id.imgClose).setOnClickListener {
            dismissCallback?.dispose()

            dialog.dismiss()
        }
        // Tapping the background area closes the dialog the same way the close icon does.
        view.findViewById<RelativeLayout>(R.id.layoutBackground).setOnClickListener {
            dismissCallback?.dispose()


            dialog.dismiss()
        }
        // createAdapter must run before setupPager, which reads the lateinit adapter. A new
        // adapter is built on every show.
        createAdapter()
        setupPager()
    }

    fun setupPager() {
        view.findViewById<WrapContentHeightViewPager>(R.id.vpBanner).adapter = adapter
        view.findViewById<ViewPagerDotIndicatorCustom>(R.id.dotIndicator)
            .setViewPager(view.findViewById<WrapContentHeightViewPager>(R.id.vpBanner))
        // The page count is fixed when the timer starts, and the wraparound uses this size rather
        // than the adapter's later count.
        startAutoScroll(mNewsUpdateList.size)
    }

    fun show(mNewsUpdateList: ArrayList<NewsUpdate>, clickListener: BannerClickListener) {
        this.mNewsUpdateList = mNewsUpdateList
        this.clickListener = clickListener
        bindViews()
        dialog.show()
    }
}
