/*
 * Builds the rows of a vertical "more" menu: a profile row and a language row first, one row per
 * informative entry in the middle, and a scan-QR row and a logout row last. setData must run
 * before any binding, because it fills the late-initialised fields and sets the row count.
 * onBindViewHolder turns each position into either a fixed row or an informative row. Taps on
 * fixed rows send a type code to the registered listener, and taps on informative rows send the
 * entry itself.
 */
package app.home.menu

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.RecyclerView

import app.hrd.ui.LocaleHelper
import app.ui.compat.ColorCompat
import app.ui.helpers.inflateView
import app.ui.helpers.loadDocumentIcon
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes

import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.config.ConfigDict
import com.talsazo.hrd.data.model.response.success.home.Informative

import kotlinx.android.synthetic.main.vh_more_menu.view.*

class MoreMenuAdapter : RecyclerView.Adapter<MoreMenuAdapter.MenuViewHolder>() {

    // These are assigned only in setData, so binding a row before setData runs throws an
    // uninitialised-property error.
    private lateinit var mDataManager: DataManager
    private lateinit var mConfigLocaleList: ConfigDict.ConfigList
    private lateinit var mInformativeList: List<Informative>

    private var clickListener : OnMenuClickListener? = null

    lateinit var activity: Activity

    // The codes are handed to onMenuTypeClick so the listener can tell fixed rows apart. The row
    // count lives in the companion object, so every adapter instance shares it and the last
    // setData call decides it.
    companion object MenuTypes {
        fun getLanguageViewType() = 1001
        fun getLogoutViewType() = 1002
        fun getScanQrViewType() = 1003
        fun getProfileViewType() = 1004
        fun getMenuItemCount() = menuItemCount

        private var menuItemCount = 0
    }

    interface OnMenuClickListener {
        fun onMenuTypeClick(menuType: Int)
        fun onInformativeClick(informative: Informative)
    }

    // The count includes the four fixed rows, so it is never below 4 once setData has run.
    override fun getItemCount() : Int = menuItemCount

    // Example with 3 informatives: the count is 7. Positions 0 and 1 and positions 5 and 6 are
    // fixed, and positions 2 to 4 map to list indices 0 to 2.
    override fun onBindViewHolder(holder: MenuViewHolder, position: Int) {
       if(position == 0 || position == 1 || position == (menuItemCount - 1) || position == (menuItemCount - 2)){
           holder.bindFixedItem(position)
        }else{
            holder.bindInformative(mInformativeList[position-2])
        }
    }

    // Every row uses the same layout, and viewType is ignored.
    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): MenuViewHolder {
        return MenuViewHolder(parent.inflateView(R.layout.vh_more_menu))
    }

    inner class MenuViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bindFixedItem(position: Int) {
            itemView.apply {
                // Holders are recycled and hidden rows set their height to 0, so the height is
                // reset here before each bind.
                this@apply.rootView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                if(position == 0) {
                    imgIcon.setImageResource(R.drawable.ic_v2_my_library)
                    imgIcon.setColorFilter(ColorCompat.getColor(activity,R.color.black))
                    tvName.setTextColorRes(R.color.black)
                    tvName.text = mDataManager.getDict("my_profile")
                    llItem.setOnClickListener { clickListener?.onMenuTypeClick(getProfileViewType()) }
                } else if(position == 1) {

                    //Set click language item
                    if(mConfigLocaleList.getValue() == null || mConfigLocaleList.getValue().isEmpty() || mConfigLocaleList.getValue().size <= 1) {
                        // The language row collapses when the locale list is null or holds fewer
                        // than two entries.
                        this@apply.rootView.layoutParams.height = 0
                    }else{
                        imgIcon.setColorFilter(ColorCompat.getColor(activity,R.color.black))
                        tvName.setTextColorRes(R.color.black)
                        tvName.text = mDataManager.getDict("change_language")
                        tvNameLanguage.visibility = View.VISIBLE
                        // Only the language codes "en" and "th" get a label. Any other code shows
                        // a single space.
                        tvNameLanguage.text = when(LocaleHelper.getCurrentLanguage(activity)){
                            "en" -> "English"
                            "th" -> "ภาษาไทย"
                            else -> " "
                        }

                        llItem.setOnClickListener { clickListener?.onMenuTypeClick(getLanguageViewType()) }
                    }

                } else if(position == 1) {
                    imgIcon.setImageResource(R.drawable.ic_profile)
                    imgIcon.setColorFilter(ColorCompat.getColor(activity,R.color.black))
                    tvName.setTextColorRes(R.color.black)
                    tvName.text = mDataManager.getDict("my_profile")
                    llItem.setOnClickListener { clickListener?.onMenuTypeClick(getProfileViewType()) }
                } else if(position == getMenuItemCount() - 1) {
                    // The primary colour comes as a string, so Color.parseColor throws if it is
                    // malformed.
                    imgIcon.setColorFilter(Color.parseColor(mDataManager.getPrimaryColor()))
                    tvName.setTextColor(mDataManager.getPrimaryColor())
                    imgNext.visibility = View.INVISIBLE

                    imgIcon.setImageResource(R.drawable.ic_v2_logout)
                    tvName.text = mDataManager.getDict("logout")

                    llItem.setOnClickListener { clickListener?.onMenuTypeClick(getLogoutViewType()) }
                } else if(position == getMenuItemCount() - 2) {
                    // The scan row collapses when scanning is disabled. No click listener is set
                    // in that case.
                    if(mDataManager.getScanQrIsEnable()) {
                        tvName.text = mDataManager.getDict("scan_qr_code")
                        imgIcon.setImageResource(R.drawable.ic_v2_scan_qr_code)
                        imgIcon.setColorFilter(ColorCompat.getColor(activity,R.color.black))
                        llItem.setOnClickListener{ clickListener?.onMenuTypeClick(getScanQrViewType()) }
                    }else{
                        this@apply.rootView.layoutParams.height = 0
                    }
                }
            }
        }

        /**
         * The title is used as a dictionary key, not shown as given.
         */
        fun bindInformative(mInformative: Informative) {
            itemView.apply {
                this@apply.rootView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                imgIcon.loadDocumentIcon(null)
                tvName.text = mDataManager.getDict(mInformative.getTitle())
                imgIcon.setColorFilter(ColorCompat.getColor(activity,R.color.black))
                llItem.setOnClickListener { clickListener?.onInformativeClick(mInformative) }
            }
        }
    }


    // mConfigMenuList is accepted but not stored.
    fun setData(
        context: Context,
        mDataManager: DataManager,
        mConfigMenuList: ConfigDict.ConfigMenuList,
        mConfigLocaleList: ConfigDict.ConfigList,
        mInformativeList: List<Informative>
    ) {
        setContext(context)
        // The context must be an Activity, or this cast throws ClassCastException.
        activity = context as Activity
        this.mDataManager = mDataManager
        this.mConfigLocaleList = mConfigLocaleList
        this.mInformativeList = mInformativeList

        // Both branches give 4 plus the list size. An empty list yields exactly 4 rows.
        menuItemCount = if (mInformativeList.isNotEmpty()) {
            4 + mInformativeList.size
        } else {
            4
        }
    }

    fun setContext(context: Context) {
        // The context itself is not kept
    }

    fun setClickListener(clickListener: OnMenuClickListener) {
        this.clickListener = clickListener
    }
}
