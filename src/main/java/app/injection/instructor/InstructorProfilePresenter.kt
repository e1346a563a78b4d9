/*
 * Loads an instructor's profile and then that instructor's content-type list in two chained
 * network calls, and hands both results to the attached InstructorProfileView. loadProfile shows
 * loading and fetches the profile on the io scheduler. On a success code it passes the profile
 * body into loadContentTypes, which hides loading and gives the view the profile and the content
 * types together. Each subscription is registered through addDisposable, and every view call is
 * null-safe, so a missing view is simply skipped.
 */
package app.injection.instructor

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class InstructorProfilePresenter(val mDataManager: DataManager) : BasePresenter<InstructorProfileView>() {

  override fun attachView(mvpView: InstructorProfileView) {
    super.attachView(mvpView)
  }

  /**
   * This is the second step of loadProfile. The profile is carried through so the view gets it
   * together with the content types in one showContentTypes call, and hideLoading is held back
   * until this call finishes.
   */
  fun loadContentTypes(id: Int, mInstructorProfile: InstructorProfile) {
    checkViewAttached()
    addDisposable(
        mDataManager.callInstructorContentTypeList(id)
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe({ resp ->
              when (resp.code()) {
                in ServiceResult.success -> {
                  view?.hideLoading()
                  view?.showContentTypes(mInstructorProfile, resp.body()!!)
                }
                in ServiceResult.error -> run {
                  view?.hideLoading()
                  view?.showMessageRes(resp.code())
                }
              }
            }, { error ->
              view?.hideLoading()
              view?.showError(error)
            })
    )
  }

  /**
   * On a success code the loading indicator stays up until loadContentTypes hides it. On an error
   * code or a thrown error it is hidden here instead. A code in neither ServiceResult range
   * matches no branch.
   */
  fun loadProfile(id: Int) {
    view?.showLoading()
    checkViewAttached()
    addDisposable(
        mDataManager.callInstructorProfile(id)
            .subscribeOn(
                Schedulers.io()
            )
            .observeOn(
                AndroidSchedulers.mainThread()
            )
            .subscribe({ resp ->
              when (resp.code()) {
                in ServiceResult.success -> {
                  run {
                    // The profile body is asserted non-null, so a success response with an empty
                    // body throws inside the subscriber.
                    loadContentTypes(
                        id,
                        resp.body()!!
                    )
                  }
                }
                in ServiceResult.error -> {
                  view?.hideLoading()
                  view?.showMessageRes(resp.code())
                }
              }

            }, { error ->
              view?.hideLoading()
              view?.showError(error)
            })
    )
  }

  fun showEmptyState() {
    view?.showEmptyView()
  }


  /**
   * Gives the view the same DataManager instance the presenter uses, through showDataManager.
   */
  fun passDataManager() {
    view?.showDataManager(mDataManager)
  }
}
