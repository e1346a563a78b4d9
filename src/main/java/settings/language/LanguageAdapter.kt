/*
 * Lists the configured locale codes as checkbox rows and tracks one selected locale. setup must
 * run first: it stores the DataManager and ConfigList that binding reads, fixes the row count and
 * seeds the selection from DataManager.locale. Tapping a row or its checkbox changes the selection
 * and rebinds every row, so only the matching checkbox stays ticked. The code is then reported to
 * the optional listener.
 */
package settings.language

import android.app.Activity
import android.content.Context
import android.view.View
import android.view.ViewGroup
import androidx.appcompat.widget.AppCompatCheckBox
import androidx.recyclerview.widget.RecyclerView
import app.ui.helpers.inflateView
import app.ui.helpers.setCheckBoxTint
import com.talsazo.blcp.R
import com.talsazo.blcp.R.id as ViewIds
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.config.ConfigDict

class LanguageAdapter : RecyclerView.Adapter<LanguageAdapter.LanguageViewHolder>() {
    private lateinit var dataManager: DataManager
    private lateinit var configList: ConfigDict.ConfigList
    /**
     * Set to configList.value.size in setup, whichever way addOtherItem is set.
     */
    private var itemCount: Int = 0
    private var listener: OnLanguageSelectedListener? = null
    /**
     * Code of the selected locale, compared with each row's code while binding.
     */
    private var locale: String = ""

    override fun getItemCount(): Int {
        return itemCount
    }

    override fun onBindViewHolder(holder: LanguageViewHolder, position: Int) {
        holder.bind(configList.value.get(position))
    }

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): LanguageViewHolder {
        val view: View = parent.inflateView(R.layout.vh_language_item)
        return LanguageViewHolder(view)
    }

    fun setup(context: Context, dataManager: DataManager, configList: ConfigDict.ConfigList, addOtherItem: Boolean) {
        setContext(context)
        // Throws ClassCastException if the context is not an Activity.
        setActivity(context as Activity)
        this.dataManager = dataManager
        this.configList = configList

        if (addOtherItem) itemCount = configList.value.size
        else itemCount = configList.value.size

        this.locale = dataManager.locale
    }

    fun setListener(listener: OnLanguageSelectedListener) {
        this.listener = listener
    }

    interface OnLanguageSelectedListener {
        fun onLanguageSelected(locale: String)
    }

    /**
     * Inner, so it can read the adapter's dataManager, locale and itemCount.
     */
    open inner class LanguageViewHolder(itemView: View) : RecyclerView.ViewHolder(itemView) {
        fun bind(locale: String) {
            val checkBox: AppCompatCheckBox = itemView.findViewById(ViewIds.checkBox)
            checkBox.setCheckBoxTint(dataManager.primaryColor)
            checkBox.isChecked = (this@LanguageAdapter.locale == locale)

            // Only en and th get a display name; any other code leaves the name text unchanged.
            if (locale.equals("en")) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvLanguageName).text = "English"
            } else if (locale.equals("th")) {
                itemView.findViewById<TextViewCustom>(ViewIds.tvLanguageName).text = "ภาษาไทย"
            }

            // One listener serves both the row and its checkbox, so both taps behave the same.
            val onClickListener: View.OnClickListener =
                View.OnClickListener{ view -> onLocaleClick(locale, view) }
            itemView.setOnClickListener (onClickListener)
            checkBox.setOnClickListener(onClickListener)
        }

        private fun onLocaleClick(locale: String, view: View) {
            this@LanguageAdapter.locale = locale
            // Rebinding the whole range unticks the row that was selected before.
            this@LanguageAdapter.notifyItemRangeChanged(0, itemCount)

            // Null-checked, so a tap before setListener still updates the ticks.
            listener?.onLanguageSelected(locale)
        }

    }

    // The value is not kept.
    fun setContext(context: Context) {}

    // The value is not kept.
    fun setActivity(activity: Activity) {}

}
