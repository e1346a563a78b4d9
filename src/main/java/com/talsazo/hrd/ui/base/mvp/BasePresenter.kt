package com.talsazo.hrd.ui.base.mvp

import io.reactivex.disposables.CompositeDisposable
import io.reactivex.disposables.Disposable

/**
 * Base presenter that provides attachView() and detachView(). It keeps a reference to the
 * mvpView that subclasses can read through view, and collects disposables.
 */
open class BasePresenter<V : MvpView> {
    protected var mvpView: V? = null
    private val disposables = CompositeDisposable()

    @get:JvmName("viewOrNull")
    val view: V?
        get() = this.mvpView

    /** The same view as [view], under the name the presenters call. */
    fun getView(): V? = mvpView

    val isViewAttached: Boolean
        get() = mvpView != null

    fun addDisposable(dis : Disposable)
    {
        disposables.add(dis)
    }

    open fun attachView(mvpView: V) {
        this.mvpView = mvpView
    }

    /**
     * After this call, view returns null, so callbacks that arrive later must check
     * isViewAttached.
     */
    open fun detachView() {
        mvpView = null
        if (!disposables.isDisposed)
            disposables.clear()
    }

    /**
     * Call this before touching view. It throws when attachView has not been called or detachView
     * has run since.
     */
    fun checkViewAttached() {
        if (!isViewAttached) throw PresenterNotAttachedException()
    }

    /**
     * Unlike detachView, this leaves the view attached and the presenter ready for new requests.
     */
    fun disposeAll() {
        disposables.clear()
    }

    private class PresenterNotAttachedException : RuntimeException("Please call Presenter.attachView(MvpView) before" + " requesting data to the Presenter")

}
