/*
 * Shows the More menu as exactly two rows: a version row built from the profile, then one
 * container row holding the configured menu, the locale list and the informative entries. setData
 * and setOnMenuClickListener must both run before the first holder is created, since every field
 * is lateinit. Holders receive all their data in their constructors, and onBindViewHolder does
 * nothing. New data therefore reaches the screen only when holders are created again.
 */
package com.talsazo.hrd.ui.main.menu.more

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.RecyclerView
import app.about.VersionViewHolder
import app.home.menu.MoreMenuAdapter.OnMenuClickListener
import app.home.menu.MoreMenuContainerViewHolder
import app.ui.helpers.inflateView
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.config.ConfigDict.ConfigList
import com.talsazo.hrd.data.model.response.success.config.ConfigDict.ConfigMenuList
import com.talsazo.hrd.data.model.response.success.home.Informative

class MoreMenuAdapter : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    private lateinit var dataManager: DataManager

    private lateinit var profile: Profile

    private lateinit var configMenuList: ConfigMenuList
    private lateinit var configLocaleList: ConfigList
    private lateinit var informativeList: List<Informative>

    /**
     * This is a non-null lateinit, so creating the container row before setOnMenuClickListener
     * throws UninitializedPropertyAccessException.
     */
    private lateinit var clickListener: OnMenuClickListener

    fun setData(
        context: Context,
        mDataManager: DataManager,
        profile: Profile,
        configMenuList: ConfigMenuList,
        mConfigLocaleList: ConfigList,
        mInformativeList: List<Informative>
    ) {
        setContext(context)
        // The context must be an Activity, otherwise this cast throws ClassCastException.
        setActivity(context as Activity)
        dataManager = mDataManager
        this.profile = profile
        this.configMenuList = configMenuList
        configLocaleList = mConfigLocaleList
        informativeList = mInformativeList
    }

    fun setOnMenuClickListener(clickListener: OnMenuClickListener) {
        this.clickListener = clickListener
    }

    fun setActivity(activity: Activity) {}

    fun setContext(context: Context) {}

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val holder: RecyclerView.ViewHolder
        if (viewType == VERSION) {
            val view: View = parent.inflateView(R.layout.vh_more_version)
            // The view holders get parent.context, not the context passed to setData.
            holder = VersionViewHolder(parent.context, view, dataManager, profile)
        } else {
            val view: View = parent.inflateView(R.layout.view_recyclerview)
            holder = MoreMenuContainerViewHolder(
                parent.context,
                view,
                dataManager,
                configMenuList,
                configLocaleList,
                informativeList,
                clickListener
            )
        }
        return holder
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {}

    override fun getItemCount(): Int {
        return 2
    }

    /**
     * Position 0 is the version row. Every other position, which with two items is only position
     * 1, is the menu container.
     */
    override fun getItemViewType(position: Int): Int {
        return if (position == 0) {
            VERSION
        } else {
            MORE_MENU_CONTAINER
        }
    }

    companion object {
        const val VERSION: Int = 0
        const val MORE_MENU_CONTAINER: Int = 1
    }
}
