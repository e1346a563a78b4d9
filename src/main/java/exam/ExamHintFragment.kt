/*
 * Shows one exam question in a RecyclerView with sticky headers, backed by an injected
 * MatchingQuestionAdapter, and wires up the hint button that lives in the host activity. The
 * lifecycle order is fixed. onAttach takes both callbacks from the host context, and onCreate
 * injects dependencies and reads the Bundle that newInstance built. onViewCreated then attaches
 * the presenter, whose sendDataManager call returns through setDataManager before the adapter is
 * set up with that DataManager. Adapter events and hint taps are relayed to the host, and the
 * presenter is detached in onDestroyView.
 */
package exam

import android.os.Bundle
import android.view.View
import android.widget.LinearLayout
import androidx.recyclerview.widget.RecyclerView
import app.milevik.adapter.ChoiceListener
import app.milevik.adapter.ExamQuestionCallback
import app.milevik.adapter.ValueListener
import app.di.factory.MatchingQuestionAdapter
import com.talsazo.blcp.R.id as ResourceIds
import com.talsazo.blcp.R
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.exam.Section.Question
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.jay.widget.StickyHeadersLinearLayoutManager
import android.content.Context
import javax.inject.Inject

class ExamHintFragment : BaseMvpFragment(), ExamView, ValueListener, ChoiceListener{

    @Inject
    lateinit var presenter: ExamPresenter
    @Inject
    lateinit var adapter: MatchingQuestionAdapter


    /**
     * Both callbacks are the host context itself, assigned in onAttach. They are unset before
     * attachment, and touching them then throws UninitializedPropertyAccessException.
     */
    private lateinit var examHintListener: ExamQuestionCallback
    private lateinit var updateAnswerListener: ValueListener

    private lateinit var formAnswer: HashMap<String, Any>
    private var examType: Int = 0
    /**
     * This is filled only by the presenter's callback into setDataManager, so setupAdapter must
     * run after presenter.sendDataManager.
     */
    private lateinit var dataManager: DataManager
    private lateinit var question: Question
    private lateinit var hintButton: LinearLayout





    override fun getLayoutResId(): Int {

        return R.layout.view_framelayout_recyclerview
    }


    /**
     * Value changes from the adapter go to the host unchanged.
     */
    override fun onValueChanged(key: String, value: Any?) {
        updateAnswerListener.onValueChanged(key, value)
    }

    /**
     * The two checks are independent: a question with both a hint and a desc_answer fires both
     * callbacks. onRefresh is called on every tap, even when neither field is set.
     */
    private fun onHintButtonClick(v: View) {


        if (question.hint != null) {
            examHintListener.onQuestionMarked(question)
        }
        if (question.desc_answer != null) {
            examHintListener.onQuestionClicked(question)
        }

        examHintListener.onRefresh()



    }

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
    }


    override fun onAttach(context: Context) {
        super.onAttach(context)

        // The host must implement both ValueListener and ExamQuestionCallback, otherwise attaching
        // the fragment throws ClassCastException.
        updateAnswerListener = context as ValueListener
        examHintListener = context as ExamQuestionCallback
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)

        // Injection runs first so that presenter and adapter exist before any view callback uses
        // them.
        fragmentComponent.inject(this)

        readArguments()

    }

    override fun onDestroyView() {
        super.onDestroyView()
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)

        presenter.attachView(this)
        setupViews()
    }

    private fun readArguments() {
        arguments?.let {
            // A missing question throws here. If arguments are null the whole block is skipped,
            // and question and formAnswer stay uninitialised until they are first read.
            question = it.getParcelable<Question>(ARGS_QUESTION)!!
            formAnswer = it.getSerializable(ARGS_FORM_ANSWER) as HashMap<String, Any>
            // The exam id is read but never kept.
            it.getInt(ARGS_EXAM_ID)
            examType = it.getInt(ARGS_EXAM_TYPE)
        }
    }

    override fun onChoiceSelected(id: Int, materialType: String) {
        examHintListener.onAnswerChanged(id, materialType)
    }


    fun setupViews() {
        // This must come first. It calls back into setDataManager, which setupAdapter depends on,
        // and it works only because attachView ran just before.
        presenter.sendDataManager()

        // The button is looked up in the host activity's layout, not in this fragment's view. Each
        // call replaces any earlier listener on it.
        hintButton = hostActivity.findViewById(R.id.btnShowHint)
        hintButton.setOnClickListener(this::onHintButtonClick)

        setupAdapter()
        setupRecyclerView()
    }


    fun setupAdapter() {

        adapter.setup(hostActivity, dataManager, question, formAnswer, examType)
        // The fragment is passed for both listener parameters. It implements ValueListener and
        // ChoiceListener and relays those calls to the host.
        adapter.setListeners(this, this)
    }

    fun setupRecyclerView() {
        val recyclerView = requireView().findViewById<RecyclerView>(ResourceIds.recyclerView)
        recyclerView.layoutManager = StickyHeadersLinearLayoutManager<MatchingQuestionAdapter>(hostActivity)
        recyclerView.adapter = adapter
    }



    companion object ExamFragmentFactory {

        /* Constants */
        private const val ARGS_QUESTION = "ARGS_QUESTION"
        private const val ARGS_FORM_ANSWER = "ARGS_FORM_ANSWER"
        private const val ARGS_EXAM_ID = "ARGS_EXAM_ID"
        private const val ARGS_EXAM_TYPE = "ARGS_EXAM_TYPE"

        /**
         * The Bundle keys written here are the ones readArguments reads back in onCreate.
         */
        fun newInstance(
            mQuestion: Question,
            formAnswer: HashMap<String, Any?>,
            examId: Int,
            examType: Int
        ): ExamHintFragment {
            val args = Bundle()
            args.putParcelable(ARGS_QUESTION, mQuestion)
            args.putSerializable(ARGS_FORM_ANSWER, formAnswer)
            args.putInt(ARGS_EXAM_ID, examId)
            args.putInt(ARGS_EXAM_TYPE, examType)

            val fragment = ExamHintFragment()
            fragment.arguments = args
            return fragment
        }
    }
}
