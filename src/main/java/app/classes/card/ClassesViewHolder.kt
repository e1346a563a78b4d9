/*
 * Binds one titled row of class cards. bind stores the section name, list and expanded state, then
 * updateUi either collapses the row for an empty list or fills the header, tints the see-more
 * control and attaches a fresh horizontal ClassesAdapter to the inner RecyclerView. The holder
 * itself is the card click listener handed to that adapter. A tap on the see-more area reports the
 * section name through OnSeeMoreListener. The constructor context must be an Activity, since it is
 * cast when the holder is built.
 */
package app.classes.card

import android.app.Activity
import android.content.Context
import android.graphics.Color
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.classes3.ClassRowHolder
import app.classes3.FeaturedClassViewHolder
import app.ui.helpers.setTextColor
import app.ui.helpers.setTextColorRes
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.ui.main.content.main.milevik.detail.ClassesProgramDetailActivity

class ClassesViewHolder(private val context: Context, itemView: View, val mDataManager: DataManager, val clickListener: OnSeeMoreListener) : RecyclerView.ViewHolder(itemView), FeaturedClassViewHolder.FeaturedClickListener, ClassRowHolder.ClassClickListener {


    var typeName : String = ""
        private set
    private lateinit var mClassesList: List<Classes>
    var expanded: Boolean = false
        private set
    private val activity: Activity = context as Activity

    //adapter
    private lateinit var adapter: ClassesAdapter

    fun bind(typeName : String, mClassesList: List<Classes>, expanded: Boolean) {
        this.typeName = typeName
        this.mClassesList = mClassesList
        this.expanded = expanded

        updateUi()
    }

    fun updateUi(){

        mClassesList.let {
            //when the list is empty hide the view
            if(it.isEmpty()){
                // An empty list sets height 0 so the section takes no space. The other branch
                // restores wrap content, which matters when this holder is rebound to a non-empty
                // section.
                itemView.rootView.layoutParams.height = 0
            }else{
                itemView.layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
                setupHeader()
                applyColors()
                setupSeeMore()
                // setupAdapter must run before setupRecyclerView, which reads the lateinit adapter
                // field. Each bind builds a new adapter rather than updating the old one.
                setupAdapter()
                setupRecyclerView()
            }
        }
    }

    //start adapter area
    fun setupAdapter() {
        adapter = ClassesAdapter()
        adapter.setup(context, mDataManager, mClassesList)
        adapter.setClickListener(this)
        adapter.setClassClickListener(this)
    }

    fun setupSeeMore() {
        itemView.findViewById<LinearLayout>(R.id.layoutSeeMore).setOnClickListener {
            clickListener.onSeeMoreClassPrograms(typeName)
        }
    }

    fun setupRecyclerView() {
        itemView.apply {
            findViewById<RecyclerView>(R.id.recycler_view).layoutManager = LinearLayoutManager(context, LinearLayoutManager.HORIZONTAL, false)
            findViewById<RecyclerView>(R.id.recycler_view).adapter = adapter
        }
    }

    fun setupHeader() {
        itemView.apply {
            // Expanded rows hide the see-more control. Otherwise its label comes from the
            // dictionary key view_all when dynamic cards are on and see_more when they are off.
            if(expanded){
                findViewById<LinearLayout>(R.id.layoutSeeMore).visibility = View.GONE
            }else{
                if(mDataManager.dynamicCardIsEnable){
                    findViewById<TextViewCustom>(R.id.tvSeeMore).apply {
                        text = mDataManager.getDict("view_all")
                    }
                }else{
                    findViewById<TextViewCustom>(R.id.tvSeeMore).apply {
                        text = mDataManager.getDict("see_more")
                    }
                }
            }

            findViewById<TextView>(R.id.tvClassesName).apply {
                text = typeName.toUpperCase()
            }
        }
    }

    fun applyColors() {
        itemView.apply {
            if(mDataManager.dynamicCardIsEnable){
                findViewById<TextViewCustom>(R.id.tvSeeMore).apply {
                    setTextColorRes(R.color.gray)
                }
            }else{
                findViewById<TextViewCustom>(R.id.tvSeeMore).apply {
                    setTextColor(mDataManager.informationColor)
                }
                // informationColor must parse with Color.parseColor, which throws
                // IllegalArgumentException for a malformed string.
                findViewById<ImageView>(R.id.ivSeeMore).setColorFilter(Color.parseColor(mDataManager.informationColor))
            }

        }
    }

    /**
     * Opens the detail screen for the tapped card, keyed by its id.
     */
    override fun onFeaturedClicked(mClasses: Classes) {
        ClassesProgramDetailActivity.startWithProgramId(activity, mClasses.id)
    }

    interface OnSeeMoreListener{
        fun onSeeMoreClassPrograms(typeName: String)
    }

}
