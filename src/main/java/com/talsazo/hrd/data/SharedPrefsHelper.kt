/*
 * Typed read and write access to one SharedPreferences file, plus the string keys the app stores
 * values under. Each write opens its own editor and finishes with apply(). The change is visible
 * to later reads at once, and the disk write happens in the background, so calls are never batched
 * together. Reads are overloaded on the type of the default value, which decides whether the
 * string, int, float or boolean getter runs. A list is saved as Gson JSON text in a plain string
 * entry, so it is read back through the string getter.
 */
package com.talsazo.hrd.data

import android.content.SharedPreferences

import com.google.gson.Gson

/**
 * The caller supplies the SharedPreferences instance and so chooses which preferences file and
 * mode are used. The helper keeps no state of its own, so several helpers over the same instance
 * see the same data.
 */
class SharedPrefsHelper(private val mSharedPreferences: SharedPreferences) {

    /**
     * Wipes every entry in this preferences file in one edit, including session values, tokens and
     * cached config, not just the keys listed below. Any reads that follow return their defaults
     * until values are written again.
     */
    fun clearAll() {
        mSharedPreferences.edit().clear().apply()
    }

    /**
     * Removes only the given key, and removing a key that is absent changes nothing. Later reads
     * of it return the caller's default.
     */
    fun deleteSavedData(key: String) {
        mSharedPreferences.edit().remove(key).apply()
    }

    /**
     * Being an operator lets callers write prefs[key, default]. The type of the default picks this
     * overload. The elvis turns a null from the platform call into an empty string. For example,
     * prefs[PREF_KEY_LOCALE, "en"] returns "en" when nothing has been stored. If the key holds a
     * non-string value, getString throws ClassCastException instead of falling back to the
     * default.
     */
    operator fun get(key: String, defaultValue: String): String {
        return mSharedPreferences.getString(key, defaultValue) ?: ""
    }

    /**
     * Stores the value as a string entry, replacing any earlier value under the same key even if
     * that value had another type.
     */
    fun put(key: String, value: String) {
        mSharedPreferences.edit().putString(key, value).apply()
    }

    /**
     * Returns the stored int, or defValue when the key is absent. A key written through the Float
     * or Boolean put throws ClassCastException here. For example, put(k, 5f) followed by get(k, 0)
     * fails rather than returning 5.
     */
    operator fun get(key: String, defValue: Int): Int {
        return mSharedPreferences.getInt(key, defValue)
    }

    /**
     * Stores an int entry, and only the Int get overload can read it back without a type error.
     */
    fun put(key: String, value: Int) {
        mSharedPreferences.edit().putInt(key, value).apply()
    }

    /**
     * Returns the stored float, or defValue when the key is missing. A value stored as an int is
     * not converted and throws ClassCastException.
     */
    operator fun get(key: String, defValue: Float): Float {
        return mSharedPreferences.getFloat(key, defValue)
    }

    /**
     * Stores a float entry. Its value keeps float precision, so a value like 0.1 comes back as the
     * nearest float, not an exact decimal.
     */
    fun put(key: String, value: Float) {
        mSharedPreferences.edit().putFloat(key, value).apply()
    }

    /**
     * Returns the stored boolean, or defValue when missing. Feature-flag keys below are typically
     * read this way, so an absent flag takes whatever default the caller passes.
     */
    operator fun get(key: String, defValue: Boolean): Boolean {
        return mSharedPreferences.getBoolean(key, defValue)
    }

    /**
     * Stores a boolean entry, replacing any earlier value of another type under the same key.
     */
    fun put(key: String, value: Boolean) {
        mSharedPreferences.edit().putBoolean(key, value).apply()
    }

    /**
     * Serializes the list to JSON text with a fresh Gson on each call. For example, listOf("a",
     * "b") is stored as the string ["a","b"] and an empty list as []. To read it back, call the
     * String get and parse the result with Gson, because no typed list getter is defined.
     */
    fun put(key: String, value: List<String>) {
        val data = Gson().toJson(value)
        mSharedPreferences.edit().putString(key, data).apply()
    }

    /**
     * The persisted name is the string value, not the constant's identifier. Changing a value
     * makes data already saved under the old string unreachable, and two constants sharing one
     * value would overwrite each other.
     */
    companion object {
        /**
         * Session and authentication entries start here. clearAll removes them along with
         * everything else.
         */
        const val PREF_KEY_SESSION_ID = "sessionid"
        const val PREF_KEY_USER_ID = "userid"
        const val PREF_KEY_LOGO = "logo"
        const val PREF_KEY_SUPER_ADMIN = "super_admin"
        const val PREF_KEY_CSRF_TOKEN = "csrftoken"
        const val PREF_KEY_ACCESS_TOKEN = "access_token"
        const val PREF_KEY_ACCESS_LOGIN = "access_login"
        const val PREF_KEY_ACCESS_COOKIE = "access_cookie"
        /**
         * Key for the cached dictionary data. PREF_KEY_DICT_LAST_DATETIME_UPDATE further down is a
         * separate key, so clearing one does not clear the other.
         */
        const val PREF_KEY_DICT = "dict"
        const val PREF_KEY_EMAIL_PROFILE = "email_profile"
        const val PREF_KEY_PHONE_NUMBER_PROFILE = "phone_number_profile"
        const val PREF_KEY_IMAGE_PROFILE = "image_profile"
        const val PREF_KEY_LOCALE = "locale"
        const val PREF_KEY_CONFIG = "config"
        const val PREF_KEY_CONFIG_EXPLORE_IS_ENABLE = "config-explore-is-enable"
        const val PREF_KEY_LOGIN_LOGO = "login_logo"
        const val PREF_KEY_LOGIN_TITLE = "login_title"
        const val PREF_KEY_LOGIN_FOOTER = "login_footer"
        const val PREF_KEY_LOGIN_MOBILE = "login_mobile"
        /**
         * The color keys that follow are looked up only by these exact strings. Their spelling
         * mixes underscores and hyphens, so copy each value exactly when reading it elsewhere.
         */
        const val PREF_KEY_PRIMARY_COLOR = "primary_color"
        const val PREF_KEY_SECONDARY_COLOR = "secondary_color"
        const val PREF_KEY_HEADER_BACKGROUND_COLOR = "header_background_color"
        const val PREF_KEY_CONTENT_DOCUMENT_COLOR = "content-material-document-color"
        const val PREF_KEY_CONTENT_AUDIO_COLOR = "content_material_audio_color"
        const val PREF_KEY_CONTENT_VIDEO_COLOR = "content_material_video_color"
        const val PREF_KEY_CONTENT_ARTICLE_COLOR = "content-material-article-color"
        const val PREF_KEY_CONTENT_YOUTUBE_COLOR = "content-material-external-video-color"
        const val PREF_KEY_CONTENT_SURVEY_COLOR = "content_survey_color"
        const val PREF_KEY_CONTENT_EXAM_COLOR = "content_exam_color"
        const val PREF_KEY_CONTENT_ONBOARD_COLOR = "content_onboard_color"
        const val PREF_KEY_CONTENT_LIVE_COLOR = "content_live_color"
        const val PREF_KEY_CONTENT_COURSE_COLOR = "content_course_color"
        const val PREF_KEY_CONTENT_EVENT_COLOR = "content_event_color"
        const val PREF_KEY_CONTENT_KM_COLOR = "content_km_color"
        const val PREF_KEY_CONTENT_LEARNING_PATH_COLOR = "content_learning_path_color"
        const val PREF_KEY_CONTENT_PUBLIC_LEARNING_COLOR = "content_public_learning_color"
        const val PREF_KEY_CONTENT_PROGRAM_COLOR = "content_program_color"
        const val PREF_KEY_CONTENT_SCORM_COLOR = "content_scorm_color"
        const val PREF_KEY_CONTENT_ACTIVITY_COLOR = "content_activity_color"
        /**
         * The *_ENABLE and *_IS_ENABLED keys that follow are on/off settings. Whether each is
         * written as a boolean or a string must match the getter used to read it, or the read
         * throws.
         */
        const val PREF_KEY_CONTENT_ACTIVITY_ENABLE = "content_activity_enable"
        const val PREF_KEY_CONTENT_COURSE_ENABLE = "content_course_enable"
        const val PREF_KEY_CONTENT_EVENT_ENABLE = "content_event_enable"
        const val PREF_KEY_CONTENT_EXAM_ENABLE = "content_exam_enable"
        const val PREF_KEY_CONTENT_KM_ENABLE = "content_km_enable"
        const val PREF_KEY_CONTENT_ONBOARD_ENABLE = "content_onboard_enable"
        const val PREF_KEY_CONTENT_SURVEY_ENABLE = "content_survey_enable"
        const val PREF_KEY_CONTENT_EVENT_PROGRAM_IS_ENABLED = "content_event_program_is_enabled"
        const val PREF_KEY_SYNC_PROGRESS_IS_ENABLED = "sync_progress_is_enabled"
        const val PREF_KEY_ENABLE_SCREEN_CAPTURE = "enable_screen_capture"
        const val PREF_KEY_ENABLE_USER_DASHBOARD = "enable_user_dashboard"
        const val PREF_KEY_SUGGESTION_IS_ENABLED = "suggestion_is_enabled"
        const val PREF_KEY_EVENT_IS_ENABLED = "event_is_enabled"
        const val PREF_KEY_INSTRUCTOR_IS_ENABLED = "instructor_is_enabled"
        const val PREF_KEY_REGISTER_REDIRECT = "config-register-redirect"
        const val PREF_KEY_TAG_IS_SCHOOL = "tag_is_school"
        const val PREF_KEY_TAG_IS_CLUSTER = "tag_is_cluster"
        const val PREF_KEY_PROVIDER_IS_ENABLED = "provider_is_enabled"
        const val PREF_KEY_LIMIT_UPLOAD_FILE_SIZE = "limit_upload_file_size"
        const val PREF_KEY_NOTIFICATION_COLOR = "notification_color"
        const val PREF_KEY_LABEL_NEW_COLOR = "label_new_color"
        const val PREF_KEY_LABEL_ASSINGED_COLOR = "label_assigned_color"
        const val PREF_KEY_LABEL_CANCELED_COLOR = "label_canceled_color"
        const val PREF_KEY_LABEL_ENROLLED_COLOR = "label_enrolled_color"
        const val PREF_KEY_LABEL_ONGOING_COLOR = "label_ongoing_color"
        const val PREF_KEY_LABEL_ENDED_COLOR = "label_ended_color"
        const val PREF_KEY_LABEL_UPCOMING_COLOR = "label_upcoming_color"
        const val PREF_KEY_LABEL_END_TO_ENROLL_COLOR = "label_end_to_enroll_color"
        const val PREF_KEY_LABEL_FULL_COLOR = "label_full_color"
        const val PREF_KEY_LABEL_OPEN_TO_ENROLL_COLOR = "label_open_to_enroll_color"
        const val PREF_KEY_BUTTON_ENROLL_COLOR = "button_enroll_color"
        const val PREF_KEY_BUTTON_FULL_COLOR = "button_full_color"
        const val PREF_KEY_BUTTON_CHECK_IN_COLOR = "button_check_in_color"
        const val PREF_KEY_BUTTON_WAITING_COLOR = "button_waiting_color"
        const val PREF_KEY_BUTTON_DISABLE_COLOR = "button_disable_color"
        const val PREF_KEY_PROGRESS_COMPLETED_COLOR = "progress_completed_color"
        const val PREF_KEY_PROGRESS_EXPIRED_COLOR = "progress_expired_color"
        const val PREF_KEY_PROGRESS_CANCELED_COLOR = "progress_canceled_color"
        const val PREF_KEY_PROGRESS_IN_PROGRESS_COLOR = "progress_in_progress_color"
        const val PREF_KEY_PROGRESS_NOT_START_COLOR = "progress_not_start_color"
        const val PREF_KEY_PROGRESS_REJECTED_COLOR = "progress_rejected_color"
        const val PREF_KEY_PROGRESS_VERIFYING_COLOR = "progress_verifying_color"
        const val PREF_KEY_PROGRESS_FAILED_COLOR = "progress_failed_color"
        const val PREF_KEY_PROGRESS_WAITING_LIST_COLOR = "progress_waiting_list_color"
        const val PREF_KEY_PROGRESS_WAITING_APPROVE_COLOR = "progress_waiting_approve_color"
        /**
         * Unlike its neighbours, this value carries a config_ prefix and a hyphen in re-submit, so
         * a key built by pattern from the other progress colors would not match it.
         */
        const val PREF_KEY_PROGRESS_RE_SUBMIT_COLOR = "config_progress_re-submit_color"
        const val PREF_KEY_PROGRESS_WAITING_FORM_COLOR = "progress_waiting_form_color"
        const val PREF_KEY_HEADER_TEXT_COLOR = "header_text_color"
        /**
         * The stored name differs from the constant name. Always use the constant rather than
         * typing the string.
         */
        const val PREF_KEY_CHECK_ROOT = "config-android-root-detected"
        const val PREF_KEY_EVENT_SESSION_CONFERENCE_DURATION_CHECK_IN =
            "event_session_conference_duration_check_in"
        const val PREF_KEY_LOGIN_BUTTON_TEXT_COLOR = "login_button_text_color"
        const val PREF_KEY_LOGIN_BUTTON_COLOR = "login_button_color"
        const val PREF_KEY_LOGIN_TEXT_COLOR = "login_text_color"
        const val PREF_KEY_BLACK_COLOR = "black_color"
        const val PREF_KEY_BLUE_COLOR = "blue_color"
        const val PREF_KEY_GREEN_COLOR = "green_color"
        const val PREF_KEY_LIGHT_GREEN_COLOR = "light_green_color"
        const val PREF_KEY_INFORMATION_COLOR = "information_color"
        const val PREF_KEY_RED_COLOR = "red_color"
        const val PREF_KEY_YELLOW_COLOR = "yellow_color"
        const val PREF_KEY_GAMIFICATION_IS_ENABLED = "gamification_is_enabled"
        const val PREF_KEY_CONTENT_REQUEST_IS_ENABLED = "content_request_is_enabled"
        const val PREF_KEY_SCAN_QR_IS_ENABLED = "scan_qr_is_enabled"
        const val PREF_KEY_LEARNING_HISTORY_IS_ENABLED = "learning_history_is_enabled"
        const val PREF_KEY_IS_MAINTENANCE = "is_maintenance"
        const val PREF_KEY_MAINTENANCE_IMAGE_MOBILE = "maintenance_image_mobile"
        const val PREF_KEY_MOBILE_LOGIN_TALSAZO_IS_ENABLED =
            "config-mobile-login-talsazo-is-enabled"
        const val PREF_KEY_IS_ENCRYPTED = "is_encrypted"
        /**
         * Here the stored string equals the constant's identifier. The same holds for the dynamic
         * link, lite pack and logout keys below.
         */
        const val PREF_KEY_DASHBOARD_PRIORITY = "PREF_KEY_DASHBOARD_PRIORITY"
        const val PREF_KEY_DICT_LAST_DATETIME_UPDATE = "dict_last_datetime_update"
        const val PREF_KEY_CONICLEX_PROJECT_CODE = "coniclex_project_code"
        const val PREF_KEY_NEWS_UPDATE_DATETIME = "news_update_datetime"
        const val PREF_KEY_ACCOUNT_IMAGE_CHANGE = "account_image_change"
        const val PREF_KEY_ACCOUNT_LOGIN_KEY = "account_login_key"
        const val PREF_KEY_LOGIN_BACKGROUND = "login_background"
        const val PREF_KEY_LOGIN_QR = "login_qr"
        const val PREF_KEY_IS_FORGOT_PASSWORD = "is_forgot_password"
        const val PREF_KEY_IS_ENABLE_FACEBOOK_AUTHENTICATION = "is_enable_facebook_authentication"
        const val PREF_KEY_IS_ENABLE_GOOGLE_AUTHENTICATION = "is_enable_google_authentication"
        const val PREF_KEY_IS_ENABLE_REGISTER = "is_enable_register"
        const val PREF_KEY_ACCOUNT_CONDITION_USERNAME = "config_account_condition_username"
        const val PREF_KEY_ACCOUNT_CONDITION_PASSWORD = "config_account_condition_password"
        const val PREF_KEY_FCM_TOKEN = "fcmtoken"
        const val PREF_KEY_SUB_CATEGORY_IS_ENABLED = "sub-category-content-is-enabled"
        const val PREF_KEY_MESSENGER_IS_ENABLED = "messenger_is_enabled"
        const val PREF_KEY_MESSENGER_CONTENT_IS_CREATE_INSTRUCTOR_ROOM = "messenger_content_is_create_instructor_room"
        const val PREF_KEY_REQUEST_LEARNING_ENABLED = "request_learning_enabled"

        /**
         * These two keys use a LITE_PACK prefix on both the constant and its stored string, unlike
         * the PREF_KEY group.
         */
        const val LITE_PACK_PREF_KEY_IMG_SPLASH_SCREEN = "LITE_PACK_PREF_KEY_IMG_SPLASH_SCREEN"
        const val LITE_PACK_PREF_KEY_DOMAIN = "LITE_PACK_PREF_KEY_DOMAIN"
        const val PREF_KEY_REQUEST_FORM_LEARNER_ACCOMODATION_FEE_ENABLE =
            "request_form_learner_accommodation_fee_enable"
        const val PREF_KEY_REQUEST_FORM_LEARNER_ALLOWANCE_FEE_ENABLE =
            "request_form_learner_allowance_fee_enable"
        const val PREF_KEY_REQUEST_FORM_LEARNER_APPAREL_FEE_ENABLE =
            "request_form_learner_apparel_fee_enable"
        const val PREF_KEY_DYNAMIC_CARD_IS_ENABLED = "config_dynamic_card_is_enabled"
        const val PREF_KEY_ONBOARD_IS_SHOWN = "onboard_show_welcome_is_shown"

        /**
         * Candidate for the list put, which stores JSON text. Read it with the String get and
         * parse it, because reading it as another type throws.
         */
        const val PREF_KEY_LIBRARY_DASHBOARD_LIST = "library_dashboard_list"
        const val PREF_KEY_DYNAMIC_LINK_URL = "PREF_KEY_DYNAMIC_LINK_URL"

        const val PREF_KEY_LOGIN_OAUTH = "config-redirect-oauth"

        const val PREF_KEY_DEFAULT_LANGUAGE = "default_language"

        const val PREF_KEY_LOGIN_BACKEND = "login_backend"

        /**
         * The Azure login settings are four separate string keys, and each one has to be written
         * and cleared on its own.
         */
        const val PREF_KEY_LOGIN_AZURE_TYPE = "login_azure_type"
        const val PREF_KEY_LOGIN_AZURE_TENANT = "login_azure_tenant"
        const val PREF_KEY_LOGIN_AZURE_CLIENT_ID = "login_azure_client_id"
        const val PREF_KEY_LOGIN_AZURE_REDIRECT_URI = "login_azure_path_redirect_uri"
        const val PREF_KEY_LOGIN_LAYOUT = "config__login_layout"
        const val PREF_KEY_LOGIN_BOTTOM_TEXT_ALPHA = "config-login-bottom-text-alpha"
        const val PREF_KEY_LOGIN_BOTTOM_LOGO_IMAGE_ALPHA = "config-login-bottom-logo-image-alpha"
        const val PREF_KEY_LOGIN_FORM_BACKGROUND = "login_form_background"

        /**
         * Like every other key, this entry survives deleteSavedData on other keys and is removed
         * only by deleting it by name or by clearAll.
         */
        const val PREF_KEY_LOGOUT_401_STATUS = "PREF_KEY_LOGOUT_401_STATUS"
    }
}
