/*
 * Loads avatar images and profile details and sends profile edits for a MyProfileView. Each call
 * shows a loading indicator, runs its request on the io scheduler and handles the result on the
 * main thread. Successful responses go to the caller's callback; error codes are reported through
 * the view. Each subscription is registered with addDisposable. editProfile first replaces the
 * form's count_experience entry with separate month and year entries.
 */
package com.talsazo.hrd.ui.main.content.minor.myprofile

import com.talsazo.hrd.data.DataManager
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.success.account.Avatar
import com.talsazo.hrd.data.model.response.success.account.CountExperience
import com.talsazo.hrd.data.remote.ServiceResult
import com.talsazo.hrd.ui.base.mvp.BasePresenter
import com.talsazo.hrd.util.ErrorResponseParser
import com.google.gson.Gson
import com.google.gson.reflect.TypeToken
import kotlin.math.roundToInt
import logging.log
import org.json.JSONObject
import io.reactivex.android.schedulers.AndroidSchedulers
import io.reactivex.schedulers.Schedulers

class MyProfilePresenter(private val dataManager: DataManager) :
    BasePresenter<MyProfileView>() {

    fun fetchAvatar(callSuccess: (ArrayList<Avatar.Image>) -> Unit) {
        view?.showLoadingDialog()
        checkViewAttached()
        val disposable = dataManager.callAvatar()
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoadingDialog()
                // A code in neither ServiceResult range only hides the dialog and shows nothing.
                when (response.code()) {
                    in ServiceResult.success -> {
                        callSuccess(response.body()!!.image_list)
                    }
                    in ServiceResult.error -> view?.showMessageRes(response.code())
                }
            }, { throwable ->
                view?.hideLoadingDialog()
                view?.showError(throwable)
            })
        addDisposable(disposable)
    }

    /**
     * Uses showLoading and hideLoading instead of the loading dialog used by the other two calls.
     */
    fun fetchMyProfile(callSuccess: (BaseMyProfile) -> Unit) {
        view?.showLoading()
        checkViewAttached()
        val disposable = dataManager.callMyProfileDetail(dataManager.userId)
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoading()
                when (response.code()) {
                    in ServiceResult.success -> callSuccess(response.body()!!)
                    in ServiceResult.error -> view?.showMessageRes(response.code())
                }
            }, { throwable ->
                view?.hideLoading()
                view?.showError(throwable)
            })
        addDisposable(disposable)
    }

    fun editProfile(formAnswer: HashMap<String, Any>, callSuccess: () -> Unit) {
        view?.showLoadingDialog()
        checkViewAttached()

        // Typed Any? so it can be replaced first by the raw form value and then by a
        // CountExperience.
        var countExperience = formAnswer["count_experience"]

        if (countExperience != null) {
            when (countExperience) {
                // Total months of experience are split into whole years and remaining months
                is String, is Double -> {
                    // Example: "30" becomes 30.0, 30.0 / 12 = 2.5 gives 2 years and 30.0 % 12 =
                    // 6.0 gives 6 months, so CountExperience(6, 2). A String that is not a number
                    // throws NumberFormatException here, before any request is made.
                    val years = countExperience.toString().toDouble().run {
                        val month = 12
                        val years = (this / month).toInt()
                        val months = (this % month).roundToInt()
                        CountExperience(months, years)
                    }
                    // Values that are neither String nor Double skip this branch and go straight
                    // to the JSON round trip.
                    countExperience = years
                }
            }

            // Normalise the value into a CountExperience through a JSON round trip
            val type = object : TypeToken<CountExperience>() {}.type
            // JSONObject needs a JSON object, so a value that Gson writes as a bare number or
            // string, such as an Int, throws JSONException here.
            val jsonCountExperience =
                JSONObject(Gson().toJson(countExperience))
            countExperience =
                Gson().fromJson<CountExperience>(jsonCountExperience.toString(), type)

            // The two numeric parts take the place of the single combined entry in the outgoing
            // form.
            formAnswer["count_experience_month"] = countExperience.count_experience_month
            formAnswer["count_experience_year"] = countExperience.count_experience_year
        }

        // Removed even when it was absent or null, so the request never carries the combined key.
        formAnswer.remove("count_experience")

        for ((key, value) in formAnswer) {
            log("$key $value")
        }

        // The edited form goes with the stored CSRF token and user id from DataManager.
        val disposable = dataManager.callEditProfile(
            dataManager.csrfToken, dataManager.userId,
            formAnswer
        )
            .subscribeOn(Schedulers.io())
            .observeOn(AndroidSchedulers.mainThread())
            .subscribe({ response ->
                view?.hideLoadingDialog()
                when (response.code()) {
                    in ServiceResult.success -> {
                        callSuccess()
                    }
                    in ServiceResult.error -> {
                        // For 500, a stock message for the code is shown; other error codes show
                        // the parsed detail, or an empty string when parsing returns null.
                        if (response.code() != 500) {
                            val error = ErrorResponseParser.parseErrorDetail(response)
                            view?.showErrorMessage(error ?: "")
                        } else {
                            view?.showMessageRes(response.code())
                        }
                    }
                }
            }, { throwable ->
                view?.hideLoadingDialog()
                view?.showError(throwable)
            })
        addDisposable(disposable)
    }

    fun onDetach() {
        // Closes any dialog the view has open when the presenter is detached.
        view?.dismissDialog()
    }
}
