/*
 * Renders one location question in a dynamic RecyclerView form: two radio buttons choose domestic
 * or overseas, and a spinner on the chosen side picks the place. Each change is written into one
 * reused QuestionLocation and reported through the listener with the question id. bind sets the
 * question, checks the shared formAnswer map for a saved answer, then wires listeners, fills both
 * spinners, attaches adapters and selects either the defaults or the saved place. The current
 * choice lives in the widgets, and saveSelection and updateSummary read the checked radio and
 * spinner position back as an index into the location lists.
 */
package com.talsazo.hrd.custom.view.dynamic.enroll.location

import android.content.Context
import android.text.Spannable
import android.text.SpannableString
import android.text.style.ForegroundColorSpan
import android.view.View
import android.widget.AdapterView
import android.widget.ArrayAdapter
import android.widget.LinearLayout
import android.widget.RadioButton
import android.widget.Spinner

import androidx.annotation.Keep
import androidx.core.graphics.toColorInt
import androidx.core.view.isVisible
import androidx.recyclerview.widget.RecyclerView

import app.ui.helpers.setTextColor
import com.talsazo.blcp.R.id as ViewIds

import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseQuestion
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.util.AppFonts
import com.google.gson.Gson

/**
 * formAnswer is only read here, in isUnanswered and restoreAnswers; changes leave through the
 * listener, and any update to the map happens in the listener.
 */
class LocationFieldViewHolder(
    private val context: Context,
    itemView: View,
    private val dataManager: DataManager,
    private val formAnswer: HashMap<String, Any?>,
    private val domesticLocations: ArrayList<Location>,
    private val overseasLocations: ArrayList<Location>,
    private val listener: OnLocationChangedListener
) : RecyclerView.ViewHolder(itemView) {

    private val gson = Gson()
    private lateinit var questionForm: BaseQuestion
    private lateinit var adapterDomestic: ArrayAdapter<String>
    private lateinit var adapterOverseas: ArrayAdapter<String>
    private val domesticNames = ArrayList<String>()
    private val overseasNames = ArrayList<String>()
    /**
     * A single instance is changed in place and passed to every callback, so each listener call
     * receives the same object; anything kept from an earlier call sees later edits unless it is
     * copied.
     */
    private val locationAnswer = QuestionLocation()

    @Keep
    data class QuestionLocation(
        var location_name: String = "",
        var location_type: Int = 0,
        var location_continent: String? = null,
    )

    fun interface OnLocationChangedListener {
        fun onLocationChanged(questionId: String, location: QuestionLocation)
    }

    /**
     * setQuestionForm must run first because isUnanswered, restoreAnswers and the save paths all
     * read the lateinit questionForm. In both branches the listeners are attached before the
     * adapters, so the selections made afterwards report through the listener.
     */
    fun bind(questionForm: BaseQuestion, index: Int, allowEdit: Boolean) {
        setQuestionForm(questionForm)
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName).text = questionForm.name
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).setTextColor(dataManager.primaryColor)
        // Builds the label from the dictionary word and the index as passed in, so the caller
        // decides whether numbering starts at 0 or 1.
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).text = String.format("%s %d : ", dataManager.getDict("question"), index)
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionNumber).isVisible = true

        showRequiredMark()

        if (isUnanswered()) {
            bindListeners()
            populateSpinners()
            applyAdapters()
            // Puts both spinners on their first item. selectDomesticDefault then checks domestic
            // and saves the first domestic location as the starting answer.
            selectLocation(3)
            selectDomesticDefault()
        } else {
            restoreAnswers()
            bindListeners()
            populateSpinners()
            applyAdapters()
            selectSavedLocation()
        }

        // Read-only questions show the chosen location as a summary instead of the inputs
        if (!allowEdit || allowEdit && questionForm.is_editable == false) {
            updateSummary()
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutAnswerInput).isVisible = true
            itemView.findViewById<LinearLayout>(ViewIds.layoutAnswerSummary).isVisible = false
        }
    }

    /**
     * Scans the map for this question's id. A key that is present but mapped to null still counts
     * as unanswered.
     */
    fun isUnanswered(): Boolean {
        return formAnswer.any {
            it.key == getQuestionForm().id.toString() && it.value != null
        }.not()
    }

    /**
     * The radio pair is kept exclusive by hand: each change listener sets the other button to the
     * opposite state, then saves. Switching from domestic to overseas fires both listeners, so
     * saveSelection runs twice, and both calls read the settled state.
     */
    fun bindListeners() {
        itemView.findViewById<RadioButton>(ViewIds.rbDomestic).typeface = AppFonts.getTypeface(itemView.context)
        itemView.findViewById<RadioButton>(ViewIds.rbOverseas).typeface = AppFonts.getTypeface(itemView.context)

        // The spinner listeners report only while their own side's radio is checked, so moving the
        // hidden spinner changes nothing.
        itemView.findViewById<Spinner>(ViewIds.spinnerDomestic).onItemSelectedListener = DomesticItemSelectedListener(itemView, this)
        itemView.findViewById<Spinner>(ViewIds.spinnerOverseas).onItemSelectedListener = OverseasItemSelectedListener(itemView, this)
        itemView.findViewById<RadioButton>(ViewIds.rbDomestic).setOnCheckedChangeListener { buttonView, isChecked ->
            itemView.findViewById<RadioButton>(ViewIds.rbOverseas).isChecked = isChecked.not()
            saveSelection()
        }
        itemView.findViewById<RadioButton>(ViewIds.rbOverseas).setOnCheckedChangeListener { buttonView, isChecked ->
            itemView.findViewById<RadioButton>(ViewIds.rbDomestic).isChecked = isChecked.not()
            saveSelection()
        }
    }

    /**
     * The names are rebuilt in the same order as the location lists, so spinner position i always
     * maps to locations[i]. Clearing first stops a rebind from duplicating entries, and a location
     * with a null name throws at name!!.
     */
    fun populateSpinners() {
        domesticNames.also { names ->
            names.clear()
            domesticLocations.forEach {
                names.add(it.name!!)
            }
        }
        setAdapterDomestic(ArrayAdapter(context, R.layout.view_text_spinner, domesticNames))

        overseasNames.also { names ->
            names.clear()
            overseasLocations.forEach {
                names.add(it.name!!)
            }
        }
        setAdapterOverseas(ArrayAdapter(context, R.layout.view_text_spinner, overseasNames))
    }

    /**
     * Must run after populateSpinners, since both adapters are lateinit and are first assigned
     * there.
     */
    fun applyAdapters() {
        itemView.findViewById<Spinner>(ViewIds.spinnerDomestic).adapter = adapterDomestic
        itemView.findViewById<Spinner>(ViewIds.spinnerOverseas).adapter = adapterOverseas
    }

    /**
     * Type 1 searches the domestic list, and any other type, including 0, searches the overseas
     * list. Matching is by name, so with duplicate names the last match wins, and with no match
     * nothing is selected.
     */
    fun selectSavedLocation() {
        if (locationAnswer.location_type == 1) {
            domesticLocations.forEachIndexed { index, location ->
                if (location.name != locationAnswer.location_name) return@forEachIndexed
                selectLocation(1, index)
            }
        } else {
            overseasLocations.forEachIndexed { index, location ->
                if (location.name != locationAnswer.location_name) return@forEachIndexed
                selectLocation(2, index)
            }
        }
    }

    // flag: 1 = domestic, 2 = overseas, 3 = reset both spinners
    fun selectLocation(flag: Int, index: Int = 0) {
        // The spinner is moved before the click so that the save the click triggers reads the new
        // position. Clicking a radio button that is already checked leaves it checked and fires no
        // change listener, so no save happens in that case.
        if (flag == 1) {
            itemView.findViewById<Spinner>(ViewIds.spinnerDomestic).setSelection(index)
            itemView.findViewById<RadioButton>(ViewIds.rbDomestic).performClick()
        } else if (flag == 2) {
            itemView.findViewById<Spinner>(ViewIds.spinnerOverseas).setSelection(index)
            itemView.findViewById<RadioButton>(ViewIds.rbOverseas).performClick()
        } else if (flag == 3) {
            itemView.findViewById<Spinner>(ViewIds.spinnerDomestic).setSelection(0)
            itemView.findViewById<Spinner>(ViewIds.spinnerOverseas).setSelection(0)
        }
    }

    /**
     * saveSelection is called explicitly because setting isChecked to true on an already checked
     * button fires no listener, and the default answer would then never be reported.
     */
    fun selectDomesticDefault() {
        itemView.findViewById<RadioButton>(ViewIds.rbDomestic).isChecked = true
        itemView.findViewById<RadioButton>(ViewIds.rbOverseas).isChecked = false
        saveSelection()
    }

    /**
     * The stored value must be a QuestionLocation, or the cast throws. Its fields are copied into
     * the holder's own instance, so later edits never touch the object held in the map.
     */
    fun restoreAnswers() {
        formAnswer.filter {
            it.key == getQuestionForm().id.toString() && it.value != null
        }.forEach {
            val answer = it.value as QuestionLocation
            getLocationAnswer().location_name = answer.location_name
            getLocationAnswer().location_type = answer.location_type
            getLocationAnswer().location_continent = answer.location_continent
        }
    }

    fun setQuestionForm(questionForm: BaseQuestion) {
        this.questionForm = questionForm
    }

    fun getQuestionForm(): BaseQuestion {
        return questionForm
    }

    fun getDomesticLocations(): ArrayList<Location> {
        return domesticLocations
    }

    fun getOverseasLocations(): ArrayList<Location> {
        return overseasLocations
    }

    fun getListener(): OnLocationChangedListener {
        return listener
    }

    fun getDomesticNames(): ArrayList<String> {
        return domesticNames
    }

    fun getOverseasNames(): ArrayList<String> {
        return overseasNames
    }

    fun getFormAnswer(): HashMap<String, Any?> {
        return formAnswer
    }

    fun getDataManager(): DataManager {
        return dataManager
    }

    fun getLocationAnswer(): QuestionLocation {
        return locationAnswer
    }

    fun getAdapterDomestic(): ArrayAdapter<String> {
        return adapterDomestic
    }

    fun setAdapterDomestic(adapterDomestic: ArrayAdapter<String>) {
        this.adapterDomestic = adapterDomestic
    }

    fun getAdapterOverseas(): ArrayAdapter<String> {
        return adapterOverseas
    }

    fun setAdapterOverseas(adapterOverseas: ArrayAdapter<String>) {
        this.adapterOverseas = adapterOverseas
    }

    /**
     * The visible layout follows the checked radio, and the answer is taken from the matching list
     * at the spinner's position. That list must not be empty, because an empty spinner reports
     * position -1 and the lookup throws. The overseas branch also requires a non-null continent.
     */
    fun saveSelection() {
        if (itemView.findViewById<RadioButton>(ViewIds.rbDomestic).isChecked) {
            itemView.findViewById<LinearLayout>(ViewIds.layoutDomestic).isVisible = true
            itemView.findViewById<LinearLayout>(ViewIds.layoutOverseas).isVisible = false
            getListener().onLocationChanged(getQuestionForm().id.toString(), getLocationAnswer().also {
                it.location_name = getDomesticLocations()[itemView.findViewById<Spinner>(ViewIds.spinnerDomestic).selectedItemPosition].name!!
                it.location_type = 1
                it.location_continent = null
            })
        } else {
            itemView.findViewById<LinearLayout>(ViewIds.layoutDomestic).isVisible = false
            itemView.findViewById<LinearLayout>(ViewIds.layoutOverseas).isVisible = true
            getListener().onLocationChanged(getQuestionForm().id.toString(), getLocationAnswer().also {
                it.location_name = getOverseasLocations()[itemView.findViewById<Spinner>(ViewIds.spinnerOverseas).selectedItemPosition].name!!
                it.location_type = 2
                it.location_continent = getOverseasLocations()[itemView.findViewById<Spinner>(ViewIds.spinnerOverseas).selectedItemPosition].continent!!
            })
        }
    }

    /**
     * Reads the widgets rather than locationAnswer, so it must run after bind has applied the
     * selections. For example, with domestic checked, a dictionary label of "Domestic" and a
     * location named "A" gives the summary "Domestic, A".
     */
    fun updateSummary() {
        lateinit var location: String
        lateinit var country: String
        if (itemView.findViewById<RadioButton>(ViewIds.rbDomestic).isChecked) {
            country = dataManager.getDict("domestic")
            location = getDomesticLocations()[itemView.findViewById<Spinner>(ViewIds.spinnerDomestic).selectedItemPosition].name!!
        } else {
            country = dataManager.getDict("overseas")
            location = getOverseasLocations()[itemView.findViewById<Spinner>(ViewIds.spinnerOverseas).selectedItemPosition].name!!
        }

        itemView.findViewById<LinearLayout>(ViewIds.layoutAnswerInput).isVisible = false
        itemView.findViewById<LinearLayout>(ViewIds.layoutAnswerSummary).isVisible = true
        itemView.findViewById<TextViewCustom>(ViewIds.tvAnswerSummary).text = String.format("%s, %s", country, location)
    }

    /**
     * Optional questions get no mark. bind sets the name text just before this call, so the red
     * "*" is added to fresh text and does not pile up across rebinds. redColor must be a colour
     * string that toColorInt can parse.
     */
    fun showRequiredMark() {
        if (getQuestionForm().is_optional) return
        val sourceString = SpannableString("*").also {
            it.setSpan(ForegroundColorSpan(dataManager.redColor.toColorInt()), 0, "*".length, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        }
        itemView.findViewById<TextViewCustom>(ViewIds.tvQuestionName).append(sourceString)
    }

    /**
     * Selection callbacks also fire for programmatic setSelection calls and initial layout, not
     * just user taps, which is why the radio check guards the report.
     */
    class DomesticItemSelectedListener(private val itemView: View, private val viewHolder: LocationFieldViewHolder) :
        AdapterView.OnItemSelectedListener {

        override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
            if (itemView.findViewById<RadioButton>(ViewIds.rbDomestic).isChecked) {
                viewHolder.getListener().onLocationChanged(viewHolder.getQuestionForm().id.toString(), viewHolder.getLocationAnswer().also {
                    it.location_name = viewHolder.getDomesticLocations()[position].name!!
                    it.location_type = 1
                    it.location_continent = null
                })
            }
        }

        /**
         * Nothing is reported here, so the last saved answer stays in place.
         */
        override fun onNothingSelected(p0: AdapterView<*>?) {}

    }

    /**
     * The name is taken from the callback's position, and the continent from the spinner's current
     * selected position; the continent must not be null.
     */
    class OverseasItemSelectedListener(private val itemView: View, private val viewHolder: LocationFieldViewHolder) :
        AdapterView.OnItemSelectedListener {

        override fun onItemSelected(p0: AdapterView<*>?, p1: View?, position: Int, p3: Long) {
            if (itemView.findViewById<RadioButton>(ViewIds.rbOverseas).isChecked) {
                viewHolder.getListener().onLocationChanged(viewHolder.getQuestionForm().id.toString(), viewHolder.getLocationAnswer().also {
                    it.location_name = viewHolder.getOverseasLocations()[position].name!!
                    it.location_type = 2
                    it.location_continent = viewHolder.getOverseasLocations()[itemView.findViewById<Spinner>(ViewIds.spinnerOverseas).selectedItemPosition].continent!!
                })
            }
        }

        override fun onNothingSelected(p0: AdapterView<*>?) {}
    }
}
