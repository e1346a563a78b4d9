/*
 * Loads a content provider's screen in two stages. First, fetchContentTypes requests one content
 * type at a time, and handleRangeResponse parses each successful page into the matching list
 * field. It then calls fetchContentTypes again with the next entry of the passed type list. When
 * contentTypeIndex passes the end of that list, loadContentProviderData chains three requests:
 * highlights, provider detail and page 1 of instructors. The first two results are stored in
 * lateinit fields, and showContent parses the instructors and hands every stored list to the view
 * in one call. Error statuses and thrown errors hide loading and are reported to the view.
 */
package app.content.list

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import com.talsazo.hrd.data.model.response.success.instructor.Instructor
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.live.Live
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import org.json.JSONArray
import retrofit2.Response
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

/**
 * Fields are filled across several asynchronous responses and are read together only in
 * showContent.
 */
class ContentPresenter constructor(val mDataManager: DataManager) : BasePresenter<ContentView>() {

    /**
     * Set from the highlight response. Because it is lateinit, showContent throws if it runs
     * before a successful highlight response has assigned it.
     */
    private lateinit var mContentProviderHighlight: List<Highlight>
    private lateinit var mInstructorList: ArrayList<Instructor>
    /**
     * Set from the provider detail response and, like the highlights, must be assigned before
     * showContent reads it.
     */
    private lateinit var mContentProvider : ContentProvider


    /**
     * Position in the content type list of the entry whose response is awaited.
     * handleRangeResponse advances it by one per successful response and compares it with the list
     * size to choose between the next fetch and the final load.
     */
    private var contentTypeIndex = 0

    /**
     * Each of these lists starts empty and is replaced, not appended to, by the matching case in
     * handleRangeResponse. A type that was never fetched reaches the view as an empty list.
     */
    private var courses = arrayListOf<Course>()
    private var classes = arrayListOf<Classes>()
    private var surveys = arrayListOf<Survey>()
    private var exams = arrayListOf<Exam>()
    private var learningPaths = arrayListOf<LearningPath>()
    private var publicLearnings = arrayListOf<SolvoFen>()
    private var activities = arrayListOf<Activity>()
    private var lives = arrayListOf<Live>()
    private var learningMaterials = arrayListOf<ObviLin>()

    private var categories = arrayListOf<Category>()

    /**
     * Only delegates to the base class; attaching does not start any loading.
     */
    override fun attachView(mvpView: ContentView) {
        super.attachView(mvpView)

    }


    /**
     * Each flatMap stage runs on the main thread so it can touch the view and fields, then moves
     * the next request onto the io scheduler.
     */
    fun loadContentProviderData(providerId: Int){
        view?.showLoading()

        checkViewAttached()

        addDisposable(
                mDataManager.callContentProviderHighlight(providerId)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap {
                            // A success status stores the body with !!, so a null body throws
                            // inside the lambda and ends in handleLoadError.
                            if(it.code() in ServiceResult.success){
                                val lt = it.body()!!
                                mContentProviderHighlight = lt
                            }else if(it.code() in ServiceResult.error){

                                // For an error status, loading is hidden and the raw status code
                                // goes to showMessageRes before disposeAll is called.
                                view?.hideLoading()
                                view?.showMessageRes(it.code())
                                disposeAll()


                            }

                            // The detail request is built only after the highlight response is
                            // handled, so the requests run one after another, never in parallel.
                            return@flatMap mDataManager.callContentProviderDetail(providerId).subscribeOn(Schedulers.io())

                        }.subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .flatMap {
                            if(it.code() in ServiceResult.success){
                                val lt = it.body()!!
                                mContentProvider = lt
                            }else if(it.code() in ServiceResult.error){

                                view?.hideLoading()
                                view?.showMessageRes(it.code())
                                disposeAll()


                            }


                            // Only page 1 of instructors is requested, and its response is what
                            // the subscriber passes to showContent.
                            return@flatMap mDataManager.callContentProviderInstructor(providerId, 1).subscribeOn(Schedulers.io())


                        }
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({

                            showContent(it)

                        }, {
                            // Thrown errors from any of the three requests, or from the flatMap
                            // lambdas, arrive here.
                            handleLoadError(it)
                        })
        )
    }

    /**
     * The results are wrapped in a JSONArray, written back to a JSON string and read by Gson with
     * a TypeToken, so the generic element type Instructor survives erasure.
     */
    private fun showContent(response: Response<out Any>) {
        view?.hideLoading()
        if(response.code() in ServiceResult.success){
            val lt = response.body()!! as BaseResponseList
            val output = JSONArray(lt.results).toString()
            val product: ArrayList<Instructor> = Gson().fromJson(output, object : TypeToken<ArrayList<Instructor>>() {}.type)
            mInstructorList = product
            // Every stored list goes out in one call; the per-type content lists hold at most 8
            // items each after trimming in handleRangeResponse.
            view?.showContent(mContentProvider, mContentProviderHighlight, mInstructorList, courses, classes, surveys, exams, learningPaths, activities, lives, learningMaterials, publicLearnings, categories)

        }else if(response.code() in ServiceResult.error){
            // Loading was already hidden at the top, so only the message is shown here.
            view?.showMessageRes(response.code())

        }


    }

    private fun handleLoadError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Fetches one page of one content type. handleRangeResponse calls this again with the next
     * entry of mBaseContentTypeList, always with page 1, so that list must keep its order and size
     * for the whole walk.
     */
    fun fetchContentTypes(providerId: Int,contentTypeId: Int, page: Int, contentTypeCode: String, mBaseContentTypeList: ArrayList<BaseContentType>) {
        view?.showLoading()
        checkViewAttached()

        addDisposable(
                mDataManager.callContentProviderContentType(providerId, contentTypeId, page)
                        .subscribeOn(Schedulers.io())
                        .observeOn(AndroidSchedulers.mainThread())
                        .subscribe({
                            handleRangeResponse(contentTypeCode, mBaseContentTypeList, providerId, it)
                        }, {
                            handleRangeError(it)
                        })
        )
    }

    /**
     * Every case parses the body the same way: results go to a JSONArray string, then Gson reads
     * it into a typed list.
     */
    private fun handleRangeResponse(code: String, baseContentTypeList: ArrayList<BaseContentType>, providerId: Int, response: Response<out Any>) {

        if(response.code() in ServiceResult.success) {
            // each list keeps only its first 8 items
            when (code) {
                "event.event" -> {
                    val lt = response.body()!! as BaseResponseList
                    val output = JSONArray(lt.results).toString()
                    val allClass: ArrayList<Classes> = Gson().fromJson(output, object : TypeToken<ArrayList<Classes>>() {}.type)
                    this.classes = allClass
                    // Example: with 11 items the loop visits i = 10, 9, 8 and removes those,
                    // leaving indices 0 to 7.
                    if(this.classes.size > 8) for (i in this.classes.size - 1 downTo 8) this.classes.remove(this.classes[i])
                }
                "survey.survey" -> {
                    val lt = response.body()!! as BaseResponseList
                    val output = JSONArray(lt.results).toString()
                    val allSurvey: ArrayList<Survey> = Gson().fromJson(output, object : TypeToken<ArrayList<Survey>>() {}.type)
                    this.surveys = allSurvey
                    if(this.surveys.size > 8) for (i in this.surveys.size - 1 downTo 8) this.surveys.remove(this.surveys[i])
                }
                "activity.activity" -> {
                    val lt = response.body()!! as BaseResponseList
                    val output = JSONArray(lt.results).toString()
                    val allActivity: ArrayList<Activity> = Gson().fromJson(output, object : TypeToken<ArrayList<Activity>>() {}.type)
                    this.activities = allActivity
                    if(this.activities.size > 8) for (i in this.activities.size - 1 downTo 8) this.activities.remove(this.activities[i])
                }
                "learning_path.learningpath" -> {
                    val lt = response.body()!! as BaseResponseList
                    val output = JSONArray(lt.results).toString()
                    val allLearningPath: ArrayList<LearningPath> = Gson().fromJson(output, object : TypeToken<ArrayList<LearningPath>>() {}.type)
                    this.learningPaths = allLearningPath
                    if(this.learningPaths.size > 8) for (i in this.learningPaths.size - 1 downTo 8) this.learningPaths.remove(this.learningPaths[i])

                }
                "course.course" -> {
                    val lt = response.body()!! as BaseResponseList
                    val output = JSONArray(lt.results).toString()
                    val allCourse: ArrayList<Course> = Gson().fromJson(output, object : TypeToken<ArrayList<Course>>() {}.type)
                    this.courses = allCourse
                    if(this.courses.size > 8) for (i in this.courses.size - 1 downTo 8) this.courses.remove(this.courses[i])

                }
                "exam.exam" -> {
                    val lt = response.body()!! as BaseResponseList
                    val output = JSONArray(lt.results).toString()
                    val allExam: ArrayList<Exam> = Gson().fromJson(output, object : TypeToken<ArrayList<Exam>>() {}.type)
                    this.exams = allExam
                    if(this.exams.size > 8) for (i in this.exams.size - 1 downTo 8) this.exams.remove(this.exams[i])

                }
                "learning_content.learningcontent" -> {
                    val lt = response.body()!! as BaseResponseList
                    val output = JSONArray(lt.results).toString()
                    val allObviLin: ArrayList<ObviLin> = Gson().fromJson(output, object : TypeToken<ArrayList<ObviLin>>() {}.type)
                    this.learningMaterials = allObviLin
                    if(this.learningMaterials.size > 8) for (i in this.learningMaterials.size - 1 downTo 8) this.learningMaterials.remove(this.learningMaterials[i])

                }
                "public_learning.solvofen" -> {
                    val lt = response.body()!! as BaseResponseList
                    val output = JSONArray(lt.results).toString()
                    val allSolvoFen: ArrayList<SolvoFen> = Gson().fromJson(output, object : TypeToken<ArrayList<SolvoFen>>() {}.type)
                    this.publicLearnings = allSolvoFen
                    if(this.publicLearnings.size > 8) for (i in this.publicLearnings.size - 1 downTo 8) this.publicLearnings.remove(this.publicLearnings[i])

                }
                "live.live" -> {
                    val lt = response.body()!! as BaseResponseList
                    val output = JSONArray(lt.results).toString()
                    val allLive: ArrayList<Live> = Gson().fromJson(output, object : TypeToken<ArrayList<Live>>() {}.type)
                    this.lives = allLive
                    if(this.lives.size > 8) for (i in this.lives.size - 1 downTo 8) this.lives.remove(this.lives[i])

                }
            }

            // The index advances even for a code that matches no case, so an unknown type is
            // skipped without stopping the walk.
            this.contentTypeIndex++

            if (this.contentTypeIndex >= baseContentTypeList.size) {
                // Example: with 3 types, responses for indices 0, 1 and 2 are handled, and the
                // third success raises the index to 3, which starts the provider data load.
                loadContentProviderData(providerId)
            } else {
                val newcontentTypeId = baseContentTypeList[this.contentTypeIndex].id
                // The code is read with !!, so an entry with a null code throws here.
                val newcode = baseContentTypeList[this.contentTypeIndex].code!!
                fetchContentTypes(providerId, newcontentTypeId, 1, newcode, baseContentTypeList)
            }

        }else if(response.code() in ServiceResult.error){
            // An error status stops the walk: no further fetch is issued, disposeAll runs and
            // contentTypeIndex stays at the failed entry.
            view?.hideLoading()
            disposeAll()
            view?.showMessageRes(response.code())

        }


    }

    /**
     * Unlike handleLoadError, this also calls disposeAll, ending the content type walk.
     */
    private fun handleRangeError(error: Throwable) {
        disposeAll()
        view?.hideLoading()
        view?.showError(error)
    }

    /**
     * Hands the presenter's DataManager to the view through setDataManager.
     */
    fun pushDataManager() {
        view?.setDataManager(mDataManager)
    }


}
