/*
 * Renders one material row in a slot list: bind stores the material, its successor, the chosen
 * slot and a display limit, then builds a fresh MaterialSlotAdapter and attaches it to the nested
 * rvSlots list. When the material is flagged locked, a banner appears, and if an unlock time
 * exists a CountDownTimer rewrites it each second and hides it at zero. The timer lives in a field
 * so the next bind can cancel it before the view is reused.
 */
package app.material.slots

import android.content.Context
import android.os.CountDownTimer
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.util.DateUtils2
import java.util.Locale
import java.util.concurrent.TimeUnit

class MaterialLockedViewHolder(
        private val context: Context,
        itemView: View,
        val mDataManager: DataManager,
        private val classes: Classes?,
        private val course: Course?,
        private val onboard: Onboard?,
        private val learningPath: LearningPath?,
        private val showLabel: Boolean,
        private val position: Int,
        private val clickListener: MaterialSlotAdapter.SlotClickListener
    ) : RecyclerView.ViewHolder(itemView) {

    /**
     * Set at the start of every bind; it is lateinit, so setupAdapter or showLockedCountdown
     * called before any bind would throw.
     */
    private lateinit var mMaterial: Material

    private var nextMaterial: Material? = null

    private var slot: Slot? = null

    private var countDownTimer: CountDownTimer? = null

    private val layoutManager = LinearLayoutManager(context)

    private lateinit var adapter: MaterialSlotAdapter

    /**
     * Forwarded as the adapter's displayLimit; 999 is only held until the first bind overwrites
     * it.
     */
    private var selectedIndex = 999

    fun bind(mMaterial: Material, nextMaterial: Material?, slot: Slot?, selectedIndex: Int) {
        this.mMaterial = mMaterial
        this.nextMaterial = nextMaterial
        this.slot = slot
        this.selectedIndex = selectedIndex
        // A recycled holder may still own a running timer, which would otherwise keep writing the
        // previous material's countdown into these views.
        countDownTimer?.cancel()

        if (mMaterial.identification?.is_locked == true) {
            showLockedCountdown()
        }

        // setupAdapter must come first because setupRecyclerView reads the lateinit adapter field.
        setupAdapter()
        setupRecyclerView()
    }

    fun setupAdapter() {
        adapter = MaterialSlotAdapter()
        adapter.setup(context, mDataManager, classes, course, onboard, learningPath, mMaterial, showLabel, position)
        adapter.displayLimit = selectedIndex
        adapter.setOnSlotClickListener(clickListener)
        adapter.refreshMaterial(nextMaterial)
        adapter.selectedSlot = slot
    }

    fun showLockedCountdown() {
        val lockedLabel = mDataManager.getDict("locked")

        itemView.run {
            findViewById<LinearLayout>(R.id.layoutLocked).visibility = View.VISIBLE

            if (!mMaterial.identification?.datetime_unlock.isNullOrEmpty()) {
                // Seconds until unlock become milliseconds, e.g. 90 s gives 90000 ms and about 90
                // one-second ticks; if the time has passed, the value is zero or negative and
                // Android's CountDownTimer calls onFinish at once, hiding the banner.
                val millisInFuture = 1000L * (DateUtils2.secondsFromNow(mMaterial.identification?.datetime_unlock!!))

                // Locale equality compares language, country and variant, so only a default locale
                // of plain "th" gets the leading space.
                val minuteAlias = if (Locale.getDefault() == Locale("th")) {
                    " ${mDataManager.getDict("minute_alias")}"
                } else {
                    "${mDataManager.getDict("minute_alias")}"
                }

                countDownTimer = object : CountDownTimer(millisInFuture, 1000) {

                    override fun onTick(millisUntilFinished: Long) {
                        val timeLabel = DateUtils2.formatClock(TimeUnit.MILLISECONDS.toSeconds(millisUntilFinished).toInt())
                        // With lockedLabel "Locked", clock text T and alias "m" this yields
                        // "Locked (Tm)".
                        val countdownLabel = String.format("%s (%s$minuteAlias)", lockedLabel, timeLabel)

                        findViewById<TextViewCustom>(R.id.tvLocked).text = countdownLabel
                    }

                    override fun onFinish() {
                        findViewById<LinearLayout>(R.id.layoutLocked).visibility = View.GONE
                    }

                }.start()
            } else {
                // With no unlock time the banner stays visible with the bare label and no timer
                // runs.
                findViewById<TextViewCustom>(R.id.tvLocked).text = lockedLabel
            }
        }
    }

    fun setupRecyclerView() {
        itemView.run {
            findViewById<RecyclerView>(R.id.rvSlots).layoutManager = layoutManager
            findViewById<RecyclerView>(R.id.rvSlots).adapter = adapter
        }
    }

}
