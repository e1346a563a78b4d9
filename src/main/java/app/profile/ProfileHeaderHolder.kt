/*
 * Binds the profile header: avatar, composed full name, position line and newsletter switch, plus
 * a nested list of profile fields built from the same MyProfile entries. bind stores the list, the
 * subscription flag and the error list before setupAdapter reads them, so the call order matters.
 * User actions leave through ProfileHeaderListener. The edit icon calls onImageClicked, and the
 * switch calls onSwitchChanged with key is_subscribe. The same listener is also given to the field
 * adapter.
 */
package app.profile

import android.content.Context
import android.graphics.Color
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import androidx.appcompat.widget.SwitchCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.success.account.CountExperience
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import de.hdodenhof.circleimageview.CircleImageView
import experience.ui.ProfileFieldAdapter
import app.ui.helpers.loadUserThumb
import app.ui.helpers.setSwitchColors
import app.ui.helpers.setTextColor

class ProfileHeaderHolder(private val context: Context, itemView: View, val mDataManager: DataManager, private val formAnswer: HashMap<String, Any>, val clickListener: ProfileHeaderListener) : RecyclerView.ViewHolder(itemView) {

    /**
     * Callbacks to the screen owner. Here only onImageClicked and onSwitchChanged are invoked
     * directly; the whole listener is passed on to the field adapter.
     */
    interface ProfileHeaderListener{
        fun onImageClicked()
        fun onTextChanged(key: String, value: Any?)
        fun onSwitchChanged(key: String, value: Boolean)
        fun onExperienceChanged(key: String, countExperience: CountExperience)
    }

    private lateinit var adapter:ProfileFieldAdapter
    private lateinit var mMyProfileList:ArrayList<MyProfile>


    private var errorList = arrayListOf<String>()
    /**
     * Passed to the field adapter. It is separate from mBaseMyProfile.is_subscribe, which drives
     * the switch.
     */
    private var isSubscribed = false
    fun bind(mBaseMyProfile: BaseMyProfile, mMyProfileList: ArrayList<MyProfile>,
             isSubscribed: Boolean, errorList: ArrayList<String>) {
        this.mMyProfileList = mMyProfileList
        this.isSubscribed = isSubscribed
        this.errorList = errorList

        this.itemView.apply {
            findViewById<CircleImageView>(R.id.imgProfile).loadUserThumb(mBaseMyProfile.image)
            // Color.parseColor throws IllegalArgumentException if the primary colour string cannot
            // be parsed.
            findViewById<SwitchCompat>(R.id.switchSubscribe).setSwitchColors(Color.parseColor(mDataManager.getPrimaryColor()))
            // Missing name parts count as empty; the middle name is shown only when present
            val firstName = (mMyProfileList.last { it.key == "first_name" }.data ?: "").toString()
            // last throws NoSuchElementException when no entry carries the key, so all three name
            // keys must be present; if a key repeats, the final entry is used.
            val lastName = (mMyProfileList.last { it.key == "last_name" }.data ?: "").toString()
            val middleName = (mMyProfileList.last { it.key == "middle_name" }.data ?: "").toString()
            // Example: first Ana, empty middle and last Lee give "Ana Lee"; with middle M the
            // result is "Ana M Lee".
            if (middleName.isNotEmpty()){
                findViewById<TextViewCustom>(R.id.tv_user_name).text = String.format("%s %s %s", firstName, middleName, lastName)
            }else{
                findViewById<TextViewCustom>(R.id.tv_user_name).text = String.format("%s %s", firstName, lastName)
            }
            findViewById<TextViewCustom>(R.id.tvCareer).text = mBaseMyProfile.position ?: "-"
            findViewById<TextViewCustom>(R.id.tvCareer).setTextColor("#AFB1B4")

            // isChecked is set here, before the click listener is attached. A click listener fires
            // only on user taps, so this programmatic state never reaches onSwitchChanged.
            bindSubscription(mBaseMyProfile.is_subscribe)

            findViewById<ImageView>(R.id.imgEditProfile).setOnClickListener {
                clickListener.onImageClicked()
            }

            findViewById<SwitchCompat>(R.id.switchSubscribe).setOnClickListener {
                // This sends the switch's current checked state. The switch is not
                // reset here.
                clickListener.onSwitchChanged("is_subscribe", (it as SwitchCompat).isChecked)
            }
        }
        this.setupAdapter()
        this.setupRecyclerView()
    }

    fun setupAdapter() {
        adapter = ProfileFieldAdapter()
        adapter.configure(context, mDataManager, mMyProfileList, isSubscribed, formAnswer, errorList)
        adapter.setProfilePictureListener(clickListener)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(R.id.rv_myprofile).apply {
            layoutManager = LinearLayoutManager(itemView.context)
            adapter = this@ProfileHeaderHolder.adapter
        }
    }

    /**
     * A null value hides the whole subscribe row. Otherwise the label comes from the dictionary
     * and the switch mirrors the value.
     */
    fun bindSubscription(isSubscribe: Boolean?) {
        if (isSubscribe != null) {
            itemView.findViewById<TextViewCustom>(R.id.tv_subscribe).text = mDataManager.getDict("subscribe_newsletter")
            itemView.findViewById<SwitchCompat>(R.id.switchSubscribe).isChecked = isSubscribe
        }else{
            itemView.findViewById<LinearLayout>(R.id.ll_subscribe).visibility = View.GONE
        }
    }
}
