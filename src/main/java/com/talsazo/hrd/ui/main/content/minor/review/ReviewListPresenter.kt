/*
 * Loads and submits reviews for one content item, choosing the DataManager endpoint from a
 * content-type string and a numeric type. Both operations run the request on the IO scheduler and
 * return to the main thread. On a success code they call a lambda from the caller, so the caller
 * decides what to render; error codes show a message and thrown errors show the error. Loading
 * uses the general loading indicator while submitting uses a separate submit progress, and each
 * callback hides only the indicator its own operation showed.
 */
package com.talsazo.hrd.ui.main.content.minor.review

import io.reactivex.schedulers.Schedulers
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import io.reactivex.android.schedulers.AndroidSchedulers
import retrofit2.Response

class ReviewListPresenter(private val mDataManager: DataManager) : BasePresenter<ReviewListView>() {
  override fun attachView(mvpView: ReviewListView) {
    super.attachView(mvpView)
  }

  // region callback

  private fun onReviewListResponse(presenter: ReviewListPresenter, callSuccess: (response: BaseResponseList) -> Unit, response: Response<BaseResponseList>) {
    presenter.view?.hideLoading()
    when (response.code()) {
      in ServiceResult.success -> {
        callSuccess(response.body()!!)
      }
      in ServiceResult.error -> {
        presenter.view?.showMessageRes(response.code())
      }
    }
  }

  private fun onReviewListError(presenter: ReviewListPresenter, error: Throwable) {
    presenter.view?.hideLoading()
    presenter.view?.showError(error)
  }

  /**
   * Mirrors onReviewListResponse for submissions, but callSuccess takes no argument since the
   * response body is not used.
   */
  private fun onReviewSubmitResponse(presenter: ReviewListPresenter, callSuccess: () -> Unit, response: Response<*>) {
    presenter.view?.hideSubmitProgress()
    when (response.code()) {
      in ServiceResult.success -> {
        callSuccess()
      }
      in ServiceResult.error -> {
        presenter.view?.showMessageRes(response.code())
      }
    }
  }

  private fun onReviewSubmitError(presenter: ReviewListPresenter, error: Throwable) {
    presenter.view?.hideSubmitProgress()
    presenter.view?.showError(error)
  }

  // endregion callback

  fun loadReviews(id: Int, contentType: String, type: Int, callSuccess: (response: BaseResponseList) -> Unit) {
    view?.showLoading()
    checkViewAttached()
    // With "video.video", type 1 uses the video endpoint and any other type the external-video
    // one. The article and PDF types map to the article and document calls, and every other
    // string, unknown ones included, falls through to audio.
    val contentApi = when (contentType) {
      "video.video" -> {
        if (type == 1) {
          mDataManager.callVideoReview(id)
        } else {
          mDataManager.callExternalVideoReview(id)
        }
      }
      "material.article" -> {
        mDataManager.callArticleReview(id)
      }
      "material.pdf" -> {
        mDataManager.callDocumentReview(id)
      }
      else -> {
        mDataManager.callAudioReview(id)
      }
    }
    contentApi.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
          onReviewListResponse(this, callSuccess, response)
        }, { error ->
          onReviewListError(this, error)
        })
        .let {
          addDisposable(it)
        }
  }

  fun submitReview(id: Int, contentType: String, type: Int, message: String, score: Int, isEdit: Boolean, callSuccess: () -> Unit) {
    view?.showSubmitProgress()
    checkViewAttached()
    // Read at submit time and passed to every post and edit call below.
    val token = mDataManager.getCSRFToken()
    val reviewRequest = ReviewMessageRequest(score, message)
    // Follows the same content mapping as loadReviews, with isEdit choosing the edit endpoint over
    // the create endpoint; an article edit goes to callArticleReviewEditPost.
    val contentApi = when (contentType) {
      "video.video" -> {
        if (type == 1) {
          if (isEdit) {
            mDataManager.callVideoReviewEditPost(token, id, reviewRequest)
          } else {
            mDataManager.callVideoReviewPost(token, id, reviewRequest)
          }
        } else {
          if (isEdit) {
            mDataManager.callExternalVideoReviewEditPost(token, id, reviewRequest)
          } else {
            mDataManager.callExternalVideoReviewPost(token, id, reviewRequest)
          }
        }
      }
      "material.article" -> {
        if (isEdit) {
          mDataManager.callArticleReviewEditPost(token, id, reviewRequest)
        } else {
          mDataManager.callArticleReviewPost(token, id, reviewRequest)
        }
      }
      "material.pdf" -> {
        if (isEdit) {
          mDataManager.callDocumentReviewEditPost(token, id, reviewRequest)
        } else {
          mDataManager.callDocumentReviewPost(token, id, reviewRequest)
        }
      }
      else -> {
        if (isEdit) {
          mDataManager.callAudioReviewEditPost(token, id, reviewRequest)
        } else {
          mDataManager.callAudioReviewPost(token, id, reviewRequest)
        }
      }
    }
    contentApi.subscribeOn(Schedulers.io())
        .observeOn(AndroidSchedulers.mainThread())
        .subscribe({ response ->
          onReviewSubmitResponse(this, callSuccess, response)
        }, { error ->
          onReviewSubmitError(this, error)
        })
        .let {
          addDisposable(it)
        }
  }

  fun showReviewList() {
    view?.showReviewList()
  }

  fun showEmptyView() {
    view?.showEmptyView()
  }

  /**
   * Hands the presenter's DataManager to the view through initDataManager.
   */
  fun showDataManager() {
    view?.initDataManager(mDataManager)
  }
}
