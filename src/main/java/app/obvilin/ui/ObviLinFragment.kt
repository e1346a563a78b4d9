/*
 * Shows one material's detail screen as a single RecyclerView whose rows come from
 * ObviLinDetailAdapter2. The material, its criteria and its review list travel in the arguments
 * bundle and are saved under the same keys. onCreate reads them back from saved state, and
 * onCreateView then reads them from the arguments, so the arguments win when both exist.
 * onViewCreated hands these values and the listeners to the adapter. Enroll clicks from the review
 * dialog reach this fragment through the adapter and are passed on to the host's EnrollListener.
 */
package app.obvilin.ui

import android.app.Dialog
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.dialog.custom.ReviewDialog2
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailAdapter2
import com.talsazo.hrd.util.TagViewHelper
import app.learning.adapter.LearningContentViewHolder
import com.talsazo.blcp.R.id as ViewIds

class ObviLinFragment : BaseMvpFragment(), ReviewDialog2.ReviewClickListener {
    override fun getLayoutResId(): Int {
        return R.layout.view_recyclerview
    }

    /**
     * Assigned in onCreate or onCreateView; reading it before either one runs throws.
     */
    lateinit var obviLin: ObviLin
    lateinit var dataManager: DataManager
    /**
     * Criteria and reviews may stay null, and both are passed to the adapter as they are.
     */
    private var criteria: Criteria? = null
    private var reviews: BaseResponseList? = null
    private lateinit var enrollListener: EnrollListener
    private lateinit var tagClickListener: TagViewHelper.LearningTagClickListener
    private lateinit var filterClickListener: LearningContentViewHolder.FilterClickListener

    /**
     * Read by setupRecycler, so it must be assigned before onViewCreated runs.
     */
    lateinit var adapter: ObviLinDetailAdapter2

    /**
     * The material, criteria and review list go into the arguments under the same keys that
     * onSaveInstanceState and restoreState use. The two listeners are set directly on the instance
     * rather than in the bundle; a recreated instance takes them from its host in onAttach.
     */
    companion object Factory {
        fun newInstance(
            mObviLin: ObviLin,
            criteria: Criteria?,
            list: BaseResponseList?,
            tagClickListener: TagViewHelper.LearningTagClickListener,
            filterClickListener: LearningContentViewHolder.FilterClickListener
        ) = ObviLinFragment().apply {
            val bundle = Bundle()
            bundle.putParcelable("STATE_CONTENT", mObviLin)
            bundle.putParcelable("STAT_GAMI", criteria)
            bundle.putParcelable("STAT_REVIEW", list)
            arguments = bundle
            this.tagClickListener = tagClickListener
            this.filterClickListener = filterClickListener
        }
    }

    /**
     * Called because setupRecycler gives this fragment to the adapter as the ReviewClickListener;
     * it only forwards the call to the host.
     */
    override fun onEnroll(dialog: Dialog, message: String, position: Int, flag: Boolean) {
        enrollListener.onEnroll(dialog, message, position, flag)
    }

    interface EnrollListener {
        fun onEnroll(dialog: Dialog, message: String, position: Int, flag: Boolean)
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // The host must implement EnrollListener, or this cast throws ClassCastException.
        this.enrollListener = context as EnrollListener
        // A fragment the system recreates gets no listeners from newInstance: its host gives them.
        if (!::tagClickListener.isInitialized) {
            // Both listeners are set together, here and in newInstance, so checking one of them
            // tells whether the other is set.
            tagClickListener = context as TagViewHelper.LearningTagClickListener
            filterClickListener = context as LearningContentViewHolder.FilterClickListener
        }
    }

    override fun onCreate(bundle: Bundle?) {
        super.onCreate(bundle)
        fragmentComponent.inject(this)
        // onCreateView fetches the data manager again, so it is set after either lifecycle step.
        dataManager = dataManagerUtils.getDataManager()

        if (bundle != null) {
            restoreState(bundle)
        }
    }

    private fun restoreState(bundle: Bundle) {
        this.obviLin = bundle.getParcelable<ObviLin>("STATE_CONTENT") ?: obviLin
        bundle.getParcelable<Criteria>("STAT_GAMI")?.let {
            this.criteria = it
        }
        bundle.getParcelable<BaseResponseList>("STAT_REVIEW")?.let {
            this.reviews = it
        }
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        parent: ViewGroup?,
        bundle: Bundle?
    ): View? {
        dataManager = dataManagerUtils.getDataManager()
        readArguments()
        return super.onCreateView(inflater, parent, bundle)
    }

    fun readArguments() {
        arguments?.let {
            // newInstance always stores STATE_CONTENT, so the !! fails only for arguments built
            // some other way.
            this.obviLin = it.getParcelable<ObviLin>("STATE_CONTENT")!!
            this.criteria = it.getParcelable<Criteria>("STAT_GAMI")
            this.reviews = it.getParcelable<BaseResponseList>("STAT_REVIEW")
        }
    }

    override fun onSaveInstanceState(outState: Bundle) {
        super.onSaveInstanceState(outState)
        // Null criteria or reviews are written as null; restoreState then skips them and keeps the
        // current values.
        outState.putParcelable("STATE_CONTENT", obviLin)
        outState.putParcelable("STAT_GAMI", criteria)
        outState.putParcelable("STAT_REVIEW", reviews)
    }

    override fun onViewCreated(view: View, bundle: Bundle?) {
        super.onViewCreated(view, bundle)
        setupRecycler()
    }

    fun setupRecycler() {
        adapter.setData(
            hostActivity,
            dataManager,
            obviLin,
            obviLin.transaction?.progress,
            arrayListOf(),
            criteria,
            reviews
        )
        // This fragment is the review click listener here, which is how onEnroll reaches the host.
        adapter.setTagFilterListeners(tagClickListener, this@ObviLinFragment, filterClickListener)
        val layoutManager = LinearLayoutManager(hostActivity)
        // Looks up the RecyclerView in view_recyclerview, the layout that getLayoutResId returns.
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).layoutManager = layoutManager
        requireView().findViewById<RecyclerView>(ViewIds.recyclerView).adapter = adapter
    }
}
