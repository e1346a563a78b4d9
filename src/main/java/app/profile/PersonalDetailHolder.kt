/*
 * Binds the personal-details section. bind stores the profile, the field list, the editable flag
 * and the error list. setupAdapter then hands these, with the shared formAnswer map, to a new
 * adapter and registers this holder for all six change callbacks. setupRecyclerView attaches that
 * adapter. Every callback funnels into PersonalDetailListener.onAnswerChanged with the field key,
 * so the owner receives text, dropdown, ID card, radio, text area and date edits through one
 * method.
 */
package app.profile

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.hrd.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.success.myprofile.MyProfile
import app.idcard.DateFieldViewHolder
import app.idcard.IdCardViewHolder
import app.idcard.MyProfileAdapter as PersonalDetailAdapter
import app.idcard.ProfileDropdownHolder
import app.idcard.ProfileFieldViewHolder
import app.idcard.TextAreaFieldViewHolder
import app.idcard.ProfileFieldViewHolder2 as TextFieldViewHolder

class PersonalDetailHolder(private val context: Context, itemView: View, val mDataManager: DataManager, private val formAnswer: HashMap<String, Any>, private val personalDetailListener: PersonalDetailListener) : RecyclerView.ViewHolder(itemView),
    TextFieldViewHolder.TextFieldChangeListener, ProfileDropdownHolder.DropDownChangeListener, IdCardViewHolder.IdCardChangeListener, ProfileFieldViewHolder.RadioClickListener,
    TextAreaFieldViewHolder.TextAreaChangeListener, DateFieldViewHolder.DateChangeListener{

    /**
     * A single outlet for all edits. value is Any? because radio clicks deliver an Int index while
     * the other callbacks deliver nullable strings.
     */
    interface PersonalDetailListener {
        fun onAnswerChanged(key: String, value: Any?)
    }

    /**
     * Forwards the answer index as an Int, boxed into the Any? parameter; no label lookup happens
     * here.
     */
    override fun onRadioClick(key: String, answerIndex: Int) {
        personalDetailListener.onAnswerChanged(key, answerIndex)
    }

    override fun onDropDownValueChanged(key: String, value: String?) {
        personalDetailListener.onAnswerChanged(key, value)
    }

    /**
     * Replaced by reference in bind, so the holder keeps the caller's list object rather than a
     * copy.
     */
    private var errorList = arrayListOf<String>()
    private var editable = false
    private lateinit var adapter: PersonalDetailAdapter
    private lateinit var mBaseMyProfile: BaseMyProfile
    private lateinit var mMyProfileList: ArrayList<MyProfile>


    /**
     * The fields must be assigned before setupAdapter, which reads them; on a new holder, calling
     * setupAdapter first throws for the uninitialized lateinit properties.
     */
    fun bind(mBaseMyProfile: BaseMyProfile, mMyProfileList: ArrayList<MyProfile>, editable: Boolean, errorList: ArrayList<String>) {
        this.mBaseMyProfile = mBaseMyProfile
        this.mMyProfileList = mMyProfileList
        this.editable = editable
        this.errorList = errorList
        itemView.findViewById<TextViewCustom>(R.id.tv_section_header).text = mDataManager.getDict("personal_detail").toUpperCase()
        this.setupAdapter()
        this.setupRecyclerView()
    }

    fun setupAdapter() {
        adapter = PersonalDetailAdapter()
        adapter.initItems(context, mDataManager, mBaseMyProfile, mMyProfileList, editable, formAnswer, errorList)
        // This holder fills every one of the six listener slots, through the interfaces it
        // implements.
        adapter.setChangeListeners(this, this, this, this, this, this)
    }

    fun setupRecyclerView() {
        itemView.findViewById<RecyclerView>(R.id.rv_myprofile).apply {
            layoutManager = LinearLayoutManager(itemView.context)
            adapter = this@PersonalDetailHolder.adapter
        }
    }

    override fun onValueChanged(key: String, value: String?) {
        personalDetailListener.onAnswerChanged(key, value)
    }

    override fun onTextFieldChanged(key: String, value: String?) {
        personalDetailListener.onAnswerChanged(key, value)
    }

    override fun onIdCardChanged(key: String, value: String?) {
        personalDetailListener.onAnswerChanged(key, value)
    }

    /**
     * Resolves to PersonalDetailListener's Any? method, so a null value passes through unchanged.
     */
    override fun onAnswerChanged(key: String, value: String?) {
        personalDetailListener.onAnswerChanged(key, value)
    }
}
