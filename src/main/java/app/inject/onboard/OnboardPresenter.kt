/*
 * Drives the loading of one onboard item for an MVP view, chaining up to three network calls
 * before the view gets a single showOnboard. loadOnboard fetches the detail and stores it;
 * depending on its certificate flag and the gamification setting, it continues to loadObsaren
 * and/or loadCriteria. The last step of the chain hides the loading indicator and delivers what
 * was collected, with nulls for skipped parts. The onboard and obsaren fields carry results
 * between these calls. Each request runs on the IO scheduler, is observed on the main thread and
 * is registered through addDisposable.
 */
package app.inject.onboard

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class OnboardPresenter(val mDataManager: DataManager): BasePresenter<OnboardView>() {
    /**
     * Filled only by loadOnboard's success branch; loadObsaren and loadCriteria read it, so
     * reading it before then throws for an uninitialized lateinit.
     */
    private lateinit var onboard: Onboard
    private var obsaren: Obsaren? = null
    override fun attachView(mvpView: OnboardView) {
        super.attachView(mvpView)

    }

    fun showContent() {
        view?.showContent()
    }

    fun showEnrollDialog() {
        view?.showEnrollDialog()
    }

    fun syncDataManager() {
        view?.setDataManager(mDataManager)
    }

    /**
     * Only this method shows the main loading indicator; the later steps in the chain rely on it
     * and only hide it.
     */
    fun loadOnboard(id: Int) {
        view?.showLoading()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardDetail(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it.code()) {
                        in ServiceResult.success -> {
                            onboard = it.body() as Onboard
                            // Reset on every load so that a certificate from an earlier onboard is
                            // not shown with one that has none.
                            obsaren = null
                            // Worked cases: certificate false with gamification on goes to
                            // loadCriteria and shows (onboard, null, criteria); certificate true
                            // with gamification off goes to loadObsaren and shows (onboard,
                            // obsaren, null). is_certificate must be non-null here.
                            when(onboard.is_certificate!!){
                                true-> loadObsaren(id)
                                false -> {
                                    if(mDataManager.getGamificationIsEnable()){
                                        loadCriteria(id)
                                    }else{
                                        view?.hideLoading()
                                        view?.showOnboard(onboard, null, null)
                                    }
                                }
                            }
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                        }
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it)
                }))
    }

    /**
     * Continues the chain from loadOnboard for certificate onboards, so it shows no loading
     * indicator of its own; on success it either hands on to loadCriteria or ends the chain
     * itself.
     */
    fun loadObsaren(id: Int) {
        checkViewAttached()
        addDisposable(mDataManager.callOnboardEcertification(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    when (it.code()) {
                        in ServiceResult.success -> {
                            obsaren = it.body() as Obsaren
                            if(mDataManager.getGamificationIsEnable()){
                                loadCriteria(id)
                            }else{
                                view?.hideLoading()
                                view?.showOnboard(onboard, obsaren, null)
                            }
                        }
                        in ServiceResult.error -> {
                            view?.hideLoading()
                            view?.showMessageRes(it.code())
                        }
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it)
                }))
    }

    /**
     * Independent of the onboard chain: it neither reads nor writes the stored fields and only
     * toggles the messenger indicator.
     */
    fun loadMessenger(id: Int) {
        view?.showMessengerLoading()
        checkViewAttached()
        addDisposable(mDataManager.callOnboardMessenger(id)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    view?.hideMessengerLoading()
                    when (it.code()) {
                        in ServiceResult.success -> {
                            val messenger = it.body() as Messenger
                            view?.showMessenger(messenger)
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(it.code())
                        }
                    }
                }, {
                    view?.hideMessengerLoading()
                    view?.showError(it)
                }))
    }

    /**
     * Reads onboard, so loadOnboard must have succeeded first. Whenever obsaren was not
     * fetched, it is passed as null.
     */
    fun loadCriteria(onboardId: Int) {
        checkViewAttached()
        addDisposable(mDataManager.callOnboardCriteria(onboardId, 1)
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread())
                .subscribe({
                    // Hidden before the result code is checked, so both success and error end the
                    // indicator started by loadOnboard.
                    view?.hideLoading()
                    when (it.code()) {
                        in ServiceResult.success -> {
                            view?.showOnboard(onboard, obsaren, it.body())
                        }
                        in ServiceResult.error -> {
                            view?.showMessageRes(it.code())
                        }
                    }
                }, {
                    view?.hideLoading()
                    view?.showError(it)
                }))
    }


}
