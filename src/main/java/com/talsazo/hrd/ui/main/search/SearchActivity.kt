/*
 * Activity that serves as the SearchView of a SearchPresenter. onCreate injects the presenter,
 * attaches the activity to it and hands over the keyword extra, and the presenter answers through
 * the SearchView callbacks below. setDataManager must arrive before showEmpty or showMessageRes,
 * because both read the lateinit dataManager. The presenter is detached in onDestroy.
 */
package com.talsazo.hrd.ui.main.search

import android.app.Activity
import android.content.Intent
import android.os.Bundle
import com.google.gson.Gson
import com.santalu.emptyview.EmptyView
import com.talsazo.blcp.R
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import org.json.JSONObject
import ui.search.SearchPresenter
import ui.search.SearchView
import javax.inject.Inject

/**
 * The search screen the injector names (ui.search.SearchPresenter and SearchView); the app's own
 * routes open SearchSuggestionActivity instead. It searches the keyword it is started with and
 * lists the names found, or the dictionary's no-result text.
 */
class SearchActivity : BaseMvpActivity(), SearchView {

    @Inject
    lateinit var presenter: SearchPresenter

    private lateinit var dataManager: DataManager

    override fun getLayoutResId(): Int = R.layout.activity_search

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection has to come first: presenter is lateinit, and touching it before inject()
        // throws UninitializedPropertyAccessException.
        activityComponent.inject(this)
        presenter.attachView(this)
        presenter.initDataManager()
        // A missing extra becomes an empty string, so displayKeyword and search never get null.
        val keyword = intent.getStringExtra(EXTRAS_KEYWORD) ?: ""
        presenter.displayKeyword(keyword)
        presenter.search(1, keyword)
    }

    override fun onDestroy() {
        super.onDestroy()
        presenter.detachView()
    }

    override fun setDataManager(dataManager: DataManager) {
        this.dataManager = dataManager
    }

    override fun showKeyword(keyword: String) {
        findViewById<TextViewCustom>(R.id.tvKeyword).text = keyword
    }

    override fun showResults(response: BaseResponseList) {
        // Each result is turned into JSON with Gson and read back as a JSONObject to take its
        // name. A missing name gives an empty string, which ifEmpty turns into null so that
        // mapNotNull drops it. Example: results {name: A} and {id: 3} give names [A], shown as A.
        val names = response.results.mapNotNull { JSONObject(Gson().toJson(it)).optString("name").ifEmpty { null } }
        // When there are no names, the empty case is left to the presenter and tvResults keeps its
        // old text here.
        if (names.isEmpty()) presenter.notifyEmpty()
        else findViewById<TextViewCustom>(R.id.tvResults).text = names.joinToString("\n")
    }

    override fun showEmpty() {
        findViewById<TextViewCustom>(R.id.tvResults).text = dataManager.getDict("no_results_suggest")
    }

    override fun showMessageRes(messageResId: Int) = ServiceResult.onAlertError(this, messageResId, dataManager)

    override fun showError(e: Throwable) = ServiceResult.onThrowableException(this, e)

    override fun showLoading() = findViewById<EmptyView>(R.id.emptyView).showLoading()

    override fun hideLoading() = findViewById<EmptyView>(R.id.emptyView).showContent()

    companion object {
        private const val EXTRAS_KEYWORD = "EXTRAS_KEYWORD"

        fun start(activity: Activity, keyword: String) {
            activity.startActivity(Intent(activity, SearchActivity::class.java).putExtra(EXTRAS_KEYWORD, keyword))
        }
    }
}
