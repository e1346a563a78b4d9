/*
 * Shows one exam question in a nested RecyclerView and passes the user's answers on to the hosting
 * activity. The host must implement ValueListener and ExamQuestionCallback, because onAttach casts
 * it to both. onCreate injects the presenter and adapter and unpacks the question, the answer map
 * and the exam type from the arguments built by newInstance. onViewCreated then binds the
 * presenter, which hands the DataManager back before the adapter is set up. Value changes and
 * choice selections raised by the adapter's holders come back through this fragment and go
 * straight to the host.
 */
package app.inject.arena

import android.content.Context
import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ChoiceListener
import app.milevik.adapter.ExamQuestionCallback
import app.milevik.adapter.ValueListener
import com.talsazo.blcp.R.id as ResourceIds
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import javax.inject.Inject

class ExamQuestionFragment : BaseMvpFragment(), ExamQuestionView, ValueListener, ChoiceListener {

    override fun getLayoutResId(): Int {
        return R.layout.view_nest_recyclerview
    }

    @Inject lateinit var presenter: ExamQuestionPresenter

    @Inject lateinit var adapter: QuestionAdapter

    private lateinit var updateAnswerListener: ValueListener

    private lateinit var examHintListener: ExamQuestionCallback

    private lateinit var dataManager: DataManager

    /**
     * This map instance is handed to the adapter, which passes it on to the testing-mode holders
     * that edit answers.
     */
    private lateinit var formAnswer: HashMap<String, Any>

    private lateinit var question: Section.Question

    private lateinit var hintButton: LinearLayout

    /**
     * Becomes the adapter mode: 0 selects the editable testing holders, and any other value
     * selects the result holders.
     */
    private var examType: Int = 0

    private fun initAdapter() {
        adapter.setup(hostActivity, dataManager, question, formAnswer, examType)
        adapter.setListeners(this, this)
    }

    private fun setupRecyclerView() {
        (view?.findViewById<View>(ResourceIds.recyclerView) as RecyclerView).layoutManager = LinearLayoutManager(hostActivity)
        (view?.findViewById<View>(ResourceIds.recyclerView) as RecyclerView).isNestedScrollingEnabled = false
        (view?.findViewById<View>(ResourceIds.recyclerView) as RecyclerView).adapter = adapter
    }

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    override fun onAttach(context: Context) {
        super.onAttach(context)
        // Both casts throw ClassCastException if the host activity lacks either interface.
        updateAnswerListener = context as ValueListener
        examHintListener = context as ExamQuestionCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs here so the presenter and adapter exist by the time onViewCreated uses
        // them.
        fragmentComponent.inject(this)
        readArguments()
    }

    override fun onDestroyView() {
        super.onDestroyView()
        // Paired with bindView in onViewCreated, so the presenter is detached and bound again
        // whenever the view is recreated.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        presenter.bindView(this)
        initViews()
    }

    fun initViews() {
        // This calls back into setDataManager on this fragment, the only place dataManager is
        // assigned, so it must run before initAdapter reads that field.
        presenter.deliverDataManager()
        // The hint button is looked up in the host activity's layout, not in this fragment's own
        // view.
        hintButton = hostActivity.findViewById(R.id.btnShowHint)
        // A question with both a hint and a described answer fires both callbacks, and onRefresh
        // fires on every click regardless.
        hintButton.setOnClickListener {
            if(question.hint != null) {
                examHintListener.onQuestionMarked(question)
            }
            if(question.desc_answer != null) {
                examHintListener.onQuestionClicked(question)
            }
            examHintListener.onRefresh()
        }
        initAdapter()
        setupRecyclerView()
    }

    override fun onValueChanged(key: String, value: Any?) {
        updateAnswerListener.onValueChanged(key, value)
    }

    override fun onChoiceSelected(index: Int, materialType: String) {
        examHintListener.onAnswerChanged(index, materialType)
    }

    companion object {
        private const val ARGS_QUESTION = "ARGS_QUESTION"
        private const val ARGS_FORM_ANSWER = "ARGS_FORM_ANSWER"
        private const val ARGS_EXAM_ID = "ARGS_EXAM_ID"
        private const val ARGS_EXAM_TYPE = "ARGS_EXAM_TYPE"

        /**
         * The arguments are read back in readArguments during onCreate, and examType later becomes
         * the adapter's mode.
         */
        fun newInstance(question: Section.Question, formAnswer: HashMap<String, Any?>, examId: Int, examType: Int): ExamQuestionFragment {
            val fragment = ExamQuestionFragment()
            val bundle = Bundle()
            bundle.putParcelable(ARGS_QUESTION, question)
            bundle.putSerializable(ARGS_FORM_ANSWER, formAnswer)
            bundle.putInt(ARGS_EXAM_ID, examId)
            bundle.putInt(ARGS_EXAM_TYPE, examType)
            fragment.arguments = bundle
            return fragment
        }
    }

    private fun readArguments() {
        arguments?.let {
            // If the question argument is missing, the !! throws here.
            question = it.getParcelable<Section.Question>(ARGS_QUESTION)!!
            formAnswer = it.getSerializable(ARGS_FORM_ANSWER) as HashMap<String, Any>
            it.getInt(ARGS_EXAM_ID)
            examType = it.getInt(ARGS_EXAM_TYPE)
        }
    }
}
