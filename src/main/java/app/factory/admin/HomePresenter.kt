/*
 * Drives the home screen. loadNewHome fetches home items on an IO thread. Depending on the stored
 * news update time, it either shows them at once or chains loadNewsUpdate to add pinned news
 * first. The other calls fetch term details and publish status or post term acceptance, and report
 * back to HomeView on the main thread. Each subscription goes through addDisposable, and responses
 * branch on whether the HTTP code is in ServiceResult.success or ServiceResult.error; a code in
 * neither runs no branch.
 */
package app.factory.admin

import app.hrd.ui.DeviceIdProvider
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.home.HomeResponse
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.talsazo.hrd.util.DateUtils2
import com.google.gson.Gson
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import org.json.JSONArray

class HomePresenter constructor(private val mDataManager: DataManager) : BasePresenter<HomeView>() {

    /**
     * Holds the home items between loadNewHome and loadNewsUpdate. It is set only on the
     * pinned-news path, so loadNewsUpdate relies on loadNewHome having run first.
     */
    private lateinit var mHomeList: List<HomeResponse>

    override fun attachView(mvpView: HomeView) {
        super.attachView(mvpView)
    }

    fun loadNewHome() {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callNewHome()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ homeResponse ->
                    when (homeResponse.code()) {
                        in ServiceResult.success -> {
                            // Passes the response headers and the data manager to DeviceIdProvider
                            // before branching, so this runs on both display paths.
                            DeviceIdProvider.getDeviceId(homeResponse.headers(), getDataManager())
                            // Pinned news are only loaded when no recent update time is stored
                            if (getDataManager().newsUpdateDateTime.isNotEmpty() && !DateUtils2.isOlderThanOneDay(getDataManager().newsUpdateDateTime)) {
                                // This branch runs when a stored update time exists and DateUtils2
                                // does not report it as older than one day. Pinned news is skipped
                                // and an empty news list is passed. An empty or day-old time goes
                                // to the else branch.
                                view?.hideLoading()
                                view?.showHomeList(homeResponse.body()!!, ArrayList())
                            } else {
                                // The progress_account items are filtered out only on this path;
                                // the branch above shows the body unfiltered. Loading stays
                                // visible here because loadNewsUpdate hides it.
                                mHomeList = homeResponse.body()!!.filter { !(it.code == "progress_account" || it.code == "progress_account_content_type") }
                                loadNewsUpdate()
                            }
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            // The HTTP code itself is handed to showMessageRes.
                            view?.showMessageRes(homeResponse.code())
                        }
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                }))
    }

    fun loadNewsUpdate() {
        checkViewAttached()
        addDisposable(mDataManager.callNewsUpdatePin()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ newsUpdateResponse ->
                    view?.hideLoading()
                    // Loading is hidden for any response. An error code still shows the home list
                    // without pinned news, while a thrown error shows only the error.
                    when (newsUpdateResponse.code()) {
                        in ServiceResult.success -> {
                            val listNewsUpdate = ArrayList<NewsUpdate>()
                            // The results field is wrapped in a JSONArray and turned back into a
                            // JSON string so Gson can parse it through the TypeToken as a
                            // collection of NewsUpdate.
                            listNewsUpdate.addAll(Gson().fromJson(JSONArray(newsUpdateResponse.body()!!.results).toString(), object : com.google.gson.reflect.TypeToken<Collection<NewsUpdate>>() {}.type))
                            view?.showHomeList(mHomeList, listNewsUpdate)
                        }
                        in ServiceResult.error -> view?.showHomeList(mHomeList, ArrayList())
                    }
                }, { error ->
                    view?.hideLoading()
                    view?.showError(error)
                }))
    }

    fun acceptTerm() {
        checkViewAttached()
        addDisposable(mDataManager.callTermAccept()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isPublishResponse ->
                    when (isPublishResponse.code()) {
                        in ServiceResult.success -> {

                        }
                        in ServiceResult.error -> view?.showMessageRes(isPublishResponse.code())
                    }
                }, { error -> view?.showError(error) }))
    }

    fun loadTermDetail() {
        checkViewAttached()
        addDisposable(mDataManager.callTermDetail()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ termResponse ->
                    when (termResponse.code()) {
                        in ServiceResult.success -> view?.showTerm(termResponse.body()!!)
                        in ServiceResult.error -> view?.showMessageRes(termResponse.code())
                    }
                }, { error -> view?.showError(error) }))
    }

    fun loadIsPublish() {
        checkViewAttached()
        addDisposable(mDataManager.callTermIsPublish()
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({ isPublishResponse ->
                    when (isPublishResponse.code()) {
                        in ServiceResult.success -> view?.showIsPublish(isPublishResponse.body()!!)
                        in ServiceResult.error -> view?.showMessageRes(isPublishResponse.code())
                    }
                }, { error -> view?.showError(error) }))
    }

    fun getDataManager(): DataManager {
        return mDataManager
    }

    fun showTermPopup() {
        view?.showTermPopup()
    }

    /**
     * Passes the same DataManager instance the presenter was built with.
     */
    fun passDataManager() {
        view?.passDataManager(mDataManager)
    }
}
