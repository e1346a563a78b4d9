package app.injection.survey

import com.talsazo.hrd.data.DataManager

/** DataManager.getCSRFToken() under the name the survey presenter reads. */
val DataManager.CSRFToken: String
    get() = csrfToken
