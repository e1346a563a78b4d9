/*
 * Shows the dictionary "register" text in the login text color; bindText runs once from init, so
 * the label is fixed when the holder is created.
 */
package app.signup

import android.app.Activity
import android.content.Context
import android.view.View
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.setTextColor
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.blcp.R.id as ViewIds

class RegisterPromptHolder(
    private val context: Context,
    itemView: View,
    val mDataManager: DataManager
) : RecyclerView.ViewHolder(itemView) {

    /**
     * Casting here makes construction throw ClassCastException unless context is an Activity.
     */
    private val activity = context as Activity

    init {
        bindText()
    }

    fun bindText() = itemView.findViewById<TextViewCustom>(ViewIds.tvRegister).run {
        text = mDataManager.getDict("register")
        setTextColor(mDataManager.loginTextColor)
    }

}
