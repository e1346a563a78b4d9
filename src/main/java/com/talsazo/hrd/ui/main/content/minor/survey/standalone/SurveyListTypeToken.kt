/*
 * Gson type token that reads JSON arrays as Survey collections.
 */
package com.talsazo.hrd.ui.main.content.minor.survey.standalone

import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.google.gson.reflect.TypeToken

class SurveyListTypeToken : TypeToken<Collection<Survey>>()
