/*
 * Shows the More menu screen, which lists menu entries and informative pages built from the config
 * and profile passed in as arguments plus a list loaded by MorePresenter, and sends each tap to
 * another screen. onCreate injects dependencies and reads the arguments. onViewCreated attaches
 * the presenter, which calls back into showHeader (storing dataManager) and setupToolbar, then
 * loads the informative list if the network is up. The result arrives in showInformative, which
 * fills the adapter and attaches it to the RecyclerView. Logout goes through the presenter, which
 * on success calls openLogin or openNewLogin.
 */
package com.talsazo.hrd.ui.main.menu.more

import android.os.Bundle
import android.view.View
import android.widget.ImageView
import androidx.appcompat.widget.Toolbar
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.talsazo.blcp.BuildConfig
import com.talsazo.blcp.R
import com.talsazo.hrd.BaseApplication
import com.talsazo.hrd.custom.view.TextViewCustom
import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.config.ConfigDict
import com.talsazo.hrd.data.model.response.success.config.ConfigResponse
import com.talsazo.hrd.data.model.response.success.home.Informative
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BaseMvpFragment
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.hrd.ui.main.cloudemy.CloudemyActivity
import com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfileActivity
import com.talsazo.hrd.ui.main.menu.home.SuperAdminActivity
import com.talsazo.hrd.ui.main.menu.more.viewholder.menu.language.LanguageActivity
import com.talsazo.hrd.ui.main.menu.more.viewholder.menu.page.PageActivity
import com.talsazo.hrd.ui.main.qrcode.QRCodeActivity
import com.talsazo.hrd.util.NetworkUtil
import com.google.firebase.iid.FirebaseInstanceId
import com.santalu.emptyview.EmptyView
import app.ui.helpers.applyBackgroundColor
import app.ui.helpers.setImageTintRes
import logging.Logger
import app.home.menu.MoreMenuAdapter as MenuAdapter
import app.home.menu.MoreMenuAdapter.OnMenuClickListener
import java.io.IOException

class MoreFragment : BaseMvpFragment(), MoreView, OnMenuClickListener {

    /**
     * Receives data only in setupMenuAdapter, and its click callbacks come back to this fragment
     * as the OnMenuClickListener.
     */
    lateinit var adapter: MoreMenuAdapter
    lateinit var presenter: MorePresenter
    /**
     * Set only when the presenter calls showHeader, so setupToolbar, showMessageRes and the
     * lite-flavor path all depend on initHeader having run first.
     */
    private lateinit var dataManager: DataManager

    private lateinit var configResponse: ConfigResponse
    private lateinit var configMenuList: ConfigDict.ConfigMenuList
    private lateinit var configList: ConfigDict.ConfigList
    /**
     * Holds the list the presenter has already filtered; it must be assigned before
     * setupMenuAdapter reads it.
     */
    private lateinit var informativeList: List<Informative>
    private lateinit var profile: Profile

    //region @Override Method
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Injection runs before readArguments and before onViewCreated touches the presenter.
        fragmentComponent.inject(this)
        readArguments()
    }

    override fun getLayoutResId(): Int = R.layout.fragment_more

    override fun onDestroyView() {
        super.onDestroyView()
        // Pairs with attachView in onViewCreated, so the presenter holds this view only while the
        // fragment's view exists.
        presenter.detachView()
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Attaching must come before setupViews, because initHeader and initToolbar reach this
        // fragment only through the presenter's view and do nothing without one.
        presenter.attachView(this)
        setupViews()
        checkNetworkAndLoad()
    }

    //endregion

    override fun setupViews() {
        // The order matters: showHeader stores dataManager, and setupToolbar then reads it.
        presenter.initHeader()
        presenter.initToolbar()

        // A long press opens the super admin screen for super users
        requireView().findViewById<View>(R.id.viewSuperAdmin).setOnLongClickListener {
            // Returns true to consume the long press whether or not the admin screen opens.
            if (profile.is_superuser!!) SuperAdminActivity.start(hostActivity)
            true
        }
    }

    fun readArguments() {
        val bundle = arguments
        // With no arguments, none of the config or profile fields get set; newInstance always
        // supplies both parcelables.
        if (bundle != null) {
            configResponse = bundle.getParcelable<ConfigResponse>("ARGS_CONFIG_RESPONSE")!!
            // Menu entries and the locale list both come from the config dictionary, and
            // configList is later passed to LanguageActivity.
            configMenuList = configResponse.config_dict.config_menu_list
            configList = configResponse.config_dict.config_locale_list

            profile = bundle.getParcelable<Profile>("ARGS_PROFILE")!!
        }
    }

    override fun checkNetworkAndLoad() {
        // If the check fails, no load starts and the menu list is never built.
        if (NetworkUtil.isNetworkAvailable(hostActivity, true)) {
            presenter.loadHomeInformative()
        }
    }

    fun setupMenuAdapter(dataManager: DataManager, profile: Profile) {
        // Reached only from showInformative, after the informative list has been stored.
        adapter.setData(hostActivity, dataManager, profile, configMenuList, configList, informativeList)
        adapter.setOnMenuClickListener(this)
    }

    fun setupRecyclerView() {
        requireView().findViewById<RecyclerView>(R.id.recyclerView).run {
            layoutManager = LinearLayoutManager(hostActivity)
            // The qualified this@ is needed because, inside run, a bare adapter refers to the
            // RecyclerView's own property.
            adapter = this@MoreFragment.adapter
        }
    }

    private fun runLiteFlavorAction(action: () -> Unit) {
        // In the lite flavor the requested action is skipped: the base URL path is cleared, the
        // application component is set to null, and CloudemyActivity starts instead.
        if (BuildConfig.FLAVOR == "talsazoLitePackageFlavor") {
            dataManager.clearLitePackageBaseUrlPath()
            (hostActivity.application as BaseApplication).run {
                setApplicationComponent(null)
            }
            CloudemyActivity.LAUNCHER.start(hostActivity)
        } else {
            action()
        }
    }

    /**
     * deleteInstanceId is a blocking call, so callers run it on a new Thread; an IOException is
     * only printed.
     */
    private fun deleteFirebaseInstanceForLogin() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId()
        } catch (error: IOException) {
            error.printStackTrace()
        }
    }

    private fun deleteFirebaseInstanceForNewLogin() {
        try {
            FirebaseInstanceId.getInstance().deleteInstanceId()
        } catch (error: IOException) {
            error.printStackTrace()
        }
    }

    override fun setupToolbar() {
        // The toolbar label is the dictionary entry under the "more" key.
        val dictLabel = dataManager.getDict("more")
        requireView().findViewById<Toolbar>(R.id.toolBar).run {
            setupToolbar(this, dictLabel, dataManager)
        }
    }

    override fun showHeader(dataManager: DataManager) {
        this.dataManager = dataManager
        val toolBar = requireView().findViewById<View>(R.id.toolBar)
        toolBar.applyBackgroundColor(dataManager.headerBackgroundColor)
        (requireView().findViewById<View>(R.id.tvPoweredBy) as TextViewCustom).text = dataManager.getDict("powered_by")

        val imgCredit = requireView().findViewById<ImageView>(R.id.imgCredit)
        imgCredit.setImageTintRes(R.color.gray)
    }

    override fun showInformative(informativeList: List<Informative>) {
        this.informativeList = informativeList
        // The list must be stored first because setupMenuAdapter reads the field, and the
        // RecyclerView gets the adapter only after the adapter has its data.
        setupMenuAdapter(dataManager, profile)
        setupRecyclerView()
    }

    override fun showLoading() {
        requireView().findViewById<EmptyView>(R.id.emptyView).showLoading()
    }

    override fun hideLoading() {
        requireView().findViewById<EmptyView>(R.id.emptyView).showContent()
    }

    override fun showMessageRes(messageRes: Int) {
        // Here messageRes is the HTTP response code forwarded by the presenter, not a string
        // resource.
        ServiceResult.onAlertError(hostActivity, messageRes, dataManager)
    }

    override fun showError(error: Throwable) {
        // A null message becomes the text "null" through toString before it is logged and shown.
        Logger.log(error.message.toString())
        showToast(error.message.toString())
        ServiceResult.onThrowableException(hostActivity, error)
    }

    override fun openNewLogin() {
        // The deletion runs on its own thread and is not awaited, so the navigation below may
        // finish first.
        Thread(Runnable {
            deleteFirebaseInstanceForNewLogin()
        }).start()

        runLiteFlavorAction {
            NewLoginActivity.launchWithDeepLink(hostActivity)
        }
    }

    override fun openLogin() {
        Thread(Runnable {
            deleteFirebaseInstanceForLogin()
        }).start()

        runLiteFlavorAction {
            LoginActivity.startWithDeepLink(hostActivity)
        }
    }

    //region Listener Implement
    override fun onInformativeClick(mInformative: Informative) {
        // A page titled "scan_qr_code" opens the scanner; any other page opens PageActivity by its
        // id.
        if (mInformative.title == "scan_qr_code") {
            QRCodeActivity.start(hostActivity)
        } else {
            PageActivity.start(hostActivity, mInformative.id)
        }
    }

    override fun onMenuTypeClick(menuType: Int) {
        // menuType is compared with view-type values from the adapter's companion, and a value
        // that matches none of the four branches does nothing.
        val menuTypes = MenuAdapter
        if (menuType == menuTypes.getLanguageViewType()) {
            LanguageActivity.start(hostActivity, configList, 0)
        } else if (menuType == menuTypes.getLogoutViewType()) {
            // Navigation after logout is decided by the presenter, which calls openLogin or
            // openNewLogin on success.
            presenter.logout()
        } else if (menuType == menuTypes.getScanQrViewType()) {
            QRCodeActivity.startForRequestCode(hostActivity, 890)
        } else if (menuType == menuTypes.getProfileViewType()) {
            MyProfileActivity.launcher.start(hostActivity)
        }
    }

    //endregion

    //region Simple Factory
    companion object MoreFragmentFactory {
        /**
         * Both objects are stored under the exact keys that readArguments reads, so a key renamed
         * on one side breaks the other.
         */
        fun newInstance(mConfigResponse: ConfigResponse, mProfile: Profile): MoreFragment {
            val fragment = MoreFragment()
            val args = Bundle()
            args.putParcelable("ARGS_CONFIG_RESPONSE", mConfigResponse)
            args.putParcelable("ARGS_PROFILE", mProfile)
            fragment.arguments = args
            return fragment
        }
    }
    //endregion
}
