/*
 * Loads one learning path for a LearningPathView and reports the outcome back to it.
 * fetchLearningPath picks the endpoint by type, runs the request on the IO scheduler, delivers the
 * result on the main thread and registers the subscription through addDisposable. Every outcome
 * first hides loading, then either passes the path to showLearningPath, reports the status code
 * through showMessageRes, or forwards the throwable to showError.
 */
package app.factory.settings

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import retrofit2.Response
import java.util.ArrayList
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers
import com.talsazo.hrd.data.model.response.base.BaseSearch as Search

class LearningPathPresenter(private val dataManager: DataManager) : BasePresenter<LearningPathView>() {

    private lateinit var learningPath: LearningPath
    private val searchs = ArrayList<Search>()

    /**
     * Type 0 uses callLearningPathDetail; any other value uses callLearningPathScheduleDetail with
     * the same id.
     */
    fun fetchLearningPath(id:Int,type: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(if (type == 0) dataManager
                .callLearningPathDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                        { this.handleLearningPathResponse(it)
                        },
                        { this.handleLearningPathError(it)
                        }) else dataManager
                .callLearningPathScheduleDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe(
                    { this.handleLearningPathResponse(it)
                    },
                    { this.handleLearningPathError(it)
                    }))
    }



    private fun handleLearningPathResponse(response: Response<LearningPath>) {
        view?.hideLoading()
        // Codes in neither ServiceResult set only hide loading, and nothing else is shown.
        if (response.code() in ServiceResult.success) {
            // A null body on a success code throws here.
            learningPath = response.body()!!
            view?.showLearningPath(learningPath)
        } else if (response.code() in ServiceResult.error)
            view?.showMessageRes(response.code())
    }

    private fun handleLearningPathError(error: Throwable) {
        view?.hideLoading()
        view?.showError(error)
    }

    override fun attachView(mvpView: LearningPathView) {
        super.attachView(mvpView)
    }

    fun openDialog() {
        view?.showDialog()
    }

    /**
     * The view calls this after storing its theme, so setDataManager can color the tabs.
     */
    fun pushDataManager() {
        view?.setDataManager(dataManager)
    }
}
