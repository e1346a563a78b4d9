package com.talsazo.hrd.util

import com.talsazo.hrd.data.model.response.success.survey.Survey

/**
 * Decides whether a survey can be taken.
 */
object SurveyAccessChecker {

    /**
     * @param mSurvey [Survey] entity
     * @param contentType content type, e.g. "event.event" or "survey.survey"
     * @return true if the user may take the survey
     */
    fun canTakeSurvey(mSurvey: Survey, contentType: String): Boolean {
        // Base rule by content type
        var canTake = !mSurvey.is_submit!!

        // A null is_submit throws here. A submitted survey skips the content-type rule and stays
        // false.
        if (canTake) {
            canTake = when (contentType) {
                "event.event" -> mSurvey.is_allow_take
                "survey.survey" -> {
                    if (mSurvey.is_assign) {
                        // An assigned survey without a transaction may be taken.
                        mSurvey.transaction?.is_allow_start ?: true
                    } else {
                        mSurvey.is_allow_take
                    }
                }
                else -> true
            }
        }

        // A survey whose transaction status is -2 can never be taken
        canTake = if (contentType == "survey.survey" && mSurvey.transaction?.status == -2) {
            // This runs after the content-type rule, so status -2 overrides is_allow_take and
            // is_allow_start.
            false
        } else {
            canTake
        }

        return canTake
    }
}
