/*
 * Serves settings and server calls, and the two halves share no state. The settings half works on
 * SharedPrefsHelper through putString, configNumber, one Gson and a parsed-dictionary cache; the
 * call half uses nothing but the Services reference. Server-sent settings depend on order: values
 * inside config_dict reach their getters only after saveConfigJson has stored them, and getDict
 * returns the key itself until saveDict has stored a dictionary. Every getter reads storage on
 * each call, so a value saved by one screen shows up on the next read anywhere. Write calls take
 * the CSRF token or auth header as an argument; DataManager never fills it in from storage.
 */
package com.talsazo.hrd.data;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.reflect.TypeToken;
import com.talsazo.hrd.data.model.response.success.register.Validate;
import com.talsazo.hrd.data.remote.Services;
import com.talsazo.hrd.data.model.request.AnalyticSessionRequest;
import com.talsazo.hrd.data.model.request.CheckinMultipleRequest;
import com.talsazo.hrd.data.model.request.DiscussionRequest;
import com.talsazo.hrd.data.model.request.EnrollSessionRequest;
import com.talsazo.hrd.data.model.request.ExamSubmitRequest;
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPRequest;
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPResendRequest;
import com.talsazo.hrd.data.model.request.ForgotPasswordRequest;
import com.talsazo.hrd.data.model.request.LiveMessengerRequest;
import com.talsazo.hrd.data.model.request.LiveReactionRequest;
import com.talsazo.hrd.data.model.request.LoginRequest;
import com.talsazo.hrd.data.model.request.LoginSocialRequest;
import com.talsazo.hrd.data.model.request.LoginValidateRequest;
import com.talsazo.hrd.data.model.request.MessageMemberRequest;
import com.talsazo.hrd.data.model.request.NotificationReadRequest;
import com.talsazo.hrd.data.model.request.NotificationRequest;
import com.talsazo.hrd.data.model.request.PublicRequestStepRequestRequest;
import com.talsazo.hrd.data.model.request.ResetPasswordForce;
import com.talsazo.hrd.data.model.request.ResetPasswordRequest;
import com.talsazo.hrd.data.model.request.ResetPasswordRequestOTP;
import com.talsazo.hrd.data.model.request.ReviewMessageRequest;
import com.talsazo.hrd.data.model.request.UpdateProfileLanguageRequest;
import com.talsazo.hrd.data.model.request.UploadProfileImageRequest;
import com.talsazo.hrd.data.model.response.base.BaseAttachment;
import com.talsazo.hrd.data.model.response.base.BaseCheckList;
import com.talsazo.hrd.data.model.response.base.BaseContentType;
import com.talsazo.hrd.data.model.response.base.BaseMyProfile;
import com.talsazo.hrd.data.model.response.base.BaseProgress;
import com.talsazo.hrd.data.model.response.base.BaseQrCode;
import com.talsazo.hrd.data.model.response.base.BaseResponseList;
import com.talsazo.hrd.data.model.response.base.BaseSearch;
import com.talsazo.hrd.data.model.response.base.BaseUpload;
import com.talsazo.hrd.data.model.response.success.account.Avatar;
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword;
import com.talsazo.hrd.data.model.response.success.account.Profile;
import com.talsazo.hrd.data.model.response.success.activity.Activity;
import com.talsazo.hrd.data.model.response.success.activity.CheckList;
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent;
import com.talsazo.hrd.data.model.response.success.calendar.CalendarMonth;
import com.talsazo.hrd.data.model.response.success.category.Category;
import com.talsazo.hrd.data.model.response.success.category.SubCategory;
import com.talsazo.hrd.data.model.response.success.classes.CheckIn;
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath;
import com.talsazo.hrd.data.model.response.success.classes.Classes;
import com.talsazo.hrd.data.model.response.success.classes.Curriculum;
import com.talsazo.hrd.data.model.response.success.classes.Live;
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList;
import com.talsazo.hrd.data.model.response.success.classes.Session;
import com.talsazo.hrd.data.model.response.success.config.ConfigResponse;
import com.talsazo.hrd.data.model.response.success.course.Course;
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage;
import com.talsazo.hrd.data.model.response.success.criteria.Criteria;
import com.talsazo.hrd.data.model.response.success.dependency.Dependency;
import com.talsazo.hrd.data.model.response.success.dict.DictResponse;
import com.talsazo.hrd.data.model.response.success.discussion.Discussion;
import com.talsazo.hrd.data.model.response.success.discussion.Reaction;
import com.talsazo.hrd.data.model.response.success.drabevex.DrabeVex;
import com.talsazo.hrd.data.model.response.success.exam.Check;
import com.talsazo.hrd.data.model.response.success.exam.Exam;
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot;
import com.talsazo.hrd.data.model.response.success.exam.ExamStart;
import com.talsazo.hrd.data.model.response.success.exam.Section;
import com.talsazo.hrd.data.model.response.success.explore.Explore;
import com.talsazo.hrd.data.model.response.success.filter.Filter;
import com.talsazo.hrd.data.model.response.success.form.FormList;
import com.talsazo.hrd.data.model.response.success.highlight.Highlight;
import com.talsazo.hrd.data.model.response.success.home.HomeResponse;
import com.talsazo.hrd.data.model.response.success.home.Informative;
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus;
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint;
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus;
import com.talsazo.hrd.data.model.response.success.identification.SendMethodRequest;
import com.talsazo.hrd.data.model.response.success.identification.SendValidateOTP;
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus;
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile;
import com.talsazo.hrd.data.model.response.success.learningcontent.LearningContent;
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath;
import com.talsazo.hrd.data.model.response.success.litepackage.LitePackage;
import com.talsazo.hrd.data.model.response.success.live.LastMessenger;
import com.talsazo.hrd.data.model.response.success.live.Question;
import com.talsazo.hrd.data.model.response.success.material.Content;
import com.talsazo.hrd.data.model.response.success.material.Material;
import com.talsazo.hrd.data.model.response.success.material.Slot;
import com.talsazo.hrd.data.model.response.success.material.SlotList;
import com.talsazo.hrd.data.model.response.success.messenger.Message;
import com.talsazo.hrd.data.model.response.success.messenger.Messenger;
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration;
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate;
import com.talsazo.hrd.data.model.response.success.notification.NotificationCount;
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren;
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin;
import com.talsazo.hrd.data.model.response.success.onboard.Information;
import com.talsazo.hrd.data.model.response.success.onboard.Onboard;
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider;
import com.talsazo.hrd.data.model.response.success.provider.ContentProviderAbout;
import com.talsazo.hrd.data.model.response.success.publicrequest.Location;
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest;
import com.talsazo.hrd.data.model.response.success.publicrequest.RequestForm;
import com.talsazo.hrd.data.model.response.success.publicrequest.Status;
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary;
import com.talsazo.hrd.data.model.response.success.register.Register;
import com.talsazo.hrd.data.model.response.success.solvofen.BrideTec;
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen;
import com.talsazo.hrd.data.model.response.success.survey.Survey;
import com.talsazo.hrd.data.model.response.success.survey.SurveyList;
import com.talsazo.hrd.data.model.response.success.survey.SurveySection;
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress;
import com.talsazo.hrd.data.model.response.success.term.IsPublish;
import com.talsazo.hrd.data.model.response.success.term.Term;
import com.talsazo.hrd.data.model.response.success.term.TermAccept;
import com.talsazo.hrd.data.model.response.success.transaction.Transaction;
import com.talsazo.hrd.data.model.response.success.version.Version;

import io.reactivex.Single;
import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;
import okhttp3.ResponseBody;
import retrofit2.Response;

/**
 * The one door of the screens to the server and to the stored settings. Each call* method hands
 * its arguments to the Services method of the same route, passing "json" where the caller leaves
 * out the format, and returns the Single unscheduled: the callers choose their threads. Settings
 * read the preferences through SharedPrefsHelper: the values the app writes itself (save*) and the
 * entries of the server's config_dict, which saveConfigJson stores under their own names.
 */
public class DataManager extends DataManagerNames {

    /**
     * Gson cannot learn a generic list type from a Class, so this TypeToken subclass captures
     * ArrayList<String> once for both dashboard-list readers.
     */
    private static final Type STRING_LIST = new TypeToken<ArrayList<String>>() {}.getType();

    /**
     * Used only by the call* methods, each of which returns the Single that Services gives it.
     */
    private final Services mServices;
    /**
     * Backs every setting. Each read passes a default of the type it wants back, which also picks
     * the overload of get: a String default, a boolean false or an int 0.
     */
    private final SharedPrefsHelper mPrefsHelper;
    /**
     * One Gson per DataManager, used to parse the Validate readers and the two string lists. Gson
     * instances are thread-safe.
     */
    private final Gson mGson = new Gson();
    /**
     * Holds the dictionary text that mDict was last parsed from. getDict compares the stored text
     * with it and parses again only when they differ.
     */
    private String mDictJson;
    /**
     * The parsed form of mDictJson. It is null before the first getDict, and an empty object when
     * the stored text is blank or is not a JSON object.
     */
    private JsonObject mDict;

    /**
     * Nothing is read or fetched at construction; the first preference read happens on the first
     * getter call.
     */
    public DataManager(Services services, SharedPrefsHelper prefsHelper) {
        mServices = services;
        mPrefsHelper = prefsHelper;
    }

    // region Dictionary and config

    /** The server's text for key, from the dictionary saved by saveDict; the key itself if absent. */
    public String getDict(String key) {
        // A null key gives "" at once, without reading storage or touching the cache.
        if (key == null) return "";
        // Storage is read on every lookup, so a saveDict from anywhere is noticed on the next call
        // without any invalidation step.
        String json = mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_DICT, "");
        // On the first call mDictJson is null, so equals is false and the parse always runs. After
        // that, an unchanged dictionary skips parsing and only a changed one is parsed again.
        if (!json.equals(mDictJson)) {
            // Blank text is not parsed. Text that is valid JSON but not an object, such as a list
            // or a number, also ends as an empty dictionary. Malformed JSON makes parseString
            // throw JsonSyntaxException out to the caller.
            JsonElement parsed = json.isEmpty() ? null : JsonParser.parseString(json);
            mDict = parsed != null && parsed.isJsonObject() ? parsed.getAsJsonObject() : new JsonObject();
            // Recorded only after the parse succeeded, so text that failed to parse is tried again
            // on the next call rather than being cached.
            mDictJson = json;
        }
        // JsonObject.get returns null for an absent key, which falls through to returning the key.
        JsonElement value = mDict.get(key);
        // Only primitives come back as text. With {"hello": "Hi", "n": 5, "box": {}} stored,
        // getDict("hello") is "Hi" and getDict("n") is "5", while getDict("box"), getDict("gone")
        // and a key holding JSON null each return the key itself.
        return value != null && value.isJsonPrimitive() ? value.getAsString() : key;
    }

    /**
     * Stores the text as given, without parsing. The next getDict parses it, so malformed text
     * only fails at that point.
     */
    public void saveDict(String json) {
        putString(SharedPrefsHelper.PREF_KEY_DICT, json);
    }

    /**
     * Returns the text saveDictLastUpdate stored, or "" before the first save; no date parsing
     * happens here.
     */
    public String getDictLastUpdate() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_DICT_LAST_DATETIME_UPDATE, "");
    }

    /**
     * Stored as given through putString, so a null is saved as "".
     */
    public void saveDictLastUpdate(String value) {
        putString(SharedPrefsHelper.PREF_KEY_DICT_LAST_DATETIME_UPDATE, value);
    }

    /**
     * Returns the raw config text that saveConfigJson stored, config_dict included. The unpacked
     * entries live under their own keys as well.
     */
    public String getConfigJson() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONFIG, "");
    }

    /**
     * Keeps the config as sent, and each config_dict entry under its own name: an entry written
     * {"value": v} is stored as v, a text or number as its text, a list or object as its JSON.
     */
    public void saveConfigJson(String json) {
        // The whole text is stored first, even when it is not JSON or has no config_dict, so
        // getConfigJson always returns the last text passed in (a null as "").
        putString(SharedPrefsHelper.PREF_KEY_CONFIG, json);
        // A null or empty string skips parsing. Malformed JSON makes parseString throw after the
        // raw text has already been stored, so no entry is unpacked.
        JsonElement config = json == null || json.isEmpty() ? null : JsonParser.parseString(json);
        // Anything that is not an object with a config_dict member stops here with only the raw
        // text saved. Entries unpacked from an earlier config stay in storage.
        if (config == null || !config.isJsonObject() || !config.getAsJsonObject().has("config_dict")) return;
        // Entries are written one at a time, so a key present in an earlier config but absent from
        // this one keeps its old stored value.
        for (Map.Entry<String, JsonElement> entry : config.getAsJsonObject().getAsJsonObject("config_dict").entrySet()) {
            JsonElement value = entry.getValue();
            // Unwraps one level only: {"x": {"value": "#112233"}} stores "#112233" under x. An
            // object without a value member is kept whole, as its JSON text.
            if (value.isJsonObject() && value.getAsJsonObject().has("value")) value = value.getAsJsonObject().get("value");
            // A JSON null, whether given directly or as {"value": null}, deletes the key so that
            // getters fall back to their defaults. Otherwise a string is stored without quotes, a
            // number or boolean as its text (5 as "5", true as "true"), and a list or object as
            // compact JSON such as ["a","b"].
            if (value.isJsonNull()) mPrefsHelper.deleteSavedData(entry.getKey());
            else mPrefsHelper.put(entry.getKey(), value.isJsonPrimitive() ? value.getAsString() : value.toString());
        }
    }

    /**
     * Reads a number setting stored as text. The default only matters when the key is absent,
     * because any stored value comes back as a Double.
     */
    private Number configNumber(String key, Number defaultValue) {
        String value = mPrefsHelper.get(key, "");
        // Absent yields the default: with nothing stored, getLoginBottomTextAlpha gets 1f, and
        // with "0.5" stored it gets 0.5f. Text that is not a number makes Double.valueOf throw
        // NumberFormatException.
        return value.isEmpty() ? defaultValue : Double.valueOf(value);
    }

    /**
     * The one text writer. A null becomes "", so a later read with a "" default cannot tell a
     * saved null from a key that was never written.
     */
    private void putString(String key, String value) {
        mPrefsHelper.put(key, value == null ? "" : value);
    }

    /**
     * Gson fills a Validate from the stored JSON. With nothing stored it parses "{}", so the
     * caller gets a Validate holding its field defaults rather than null; malformed JSON throws
     * JsonSyntaxException.
     */
    public Validate getConfigAccountConditionPassword() {
        String json = mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_ACCOUNT_CONDITION_PASSWORD, "");
        return mGson.fromJson(json.isEmpty() ? "{}" : json, Validate.class);
    }

    /**
     * Parses the same way as the password condition, from the username condition key.
     */
    public Validate getConfigAccountConditionUsername() {
        String json = mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_ACCOUNT_CONDITION_USERNAME, "");
        return mGson.fromJson(json.isEmpty() ? "{}" : json, Validate.class);
    }

    /**
     * Gson returns null for empty input, so with no saved list this returns a new empty list. A
     * stored ["a","b"] comes back as those two strings.
     */
    public ArrayList<String> getLibraryDashboardList() {
        ArrayList<String> list = mGson.fromJson(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LIBRARY_DASHBOARD_LIST, ""), STRING_LIST);
        return list != null ? list : new ArrayList<String>();
    }

    /** The saved dashboard order (JSON list), or null while none is saved. */
    public ArrayList<String> getDashboardPriority() {
        // Unlike getLibraryDashboardList, there is no empty-list fallback, and the text is not
        // checked before Gson parses it.
        return mGson.fromJson(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_DASHBOARD_PRIORITY, ""), STRING_LIST);
    }

    /**
     * Takes the list already as JSON text. getDashboardPriority parses it with the
     * ArrayList<String> type, so it must be a JSON array of strings.
     */
    public void saveDashboardPriority(String json) {
        putString(SharedPrefsHelper.PREF_KEY_DASHBOARD_PRIORITY, json);
    }

    // endregion

    // region Session and profile

    public String getCSRFToken() {
        // Returns the token as saveCSRFToken stored it, or "" before any save. Callers pass it
        // into the write calls themselves.
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CSRF_TOKEN, "");
    }

    /**
     * Overwrites the previous token; a null is stored as "".
     */
    public void saveCSRFToken(String token) {
        putString(SharedPrefsHelper.PREF_KEY_CSRF_TOKEN, token);
    }

    /**
     * Uses the boolean put, and getAccessLogin reads it back with the boolean get; it is not
     * parsed from text like the config flags.
     */
    public void saveAccessLogin(boolean value) {
        mPrefsHelper.put(SharedPrefsHelper.PREF_KEY_ACCESS_LOGIN, value);
    }

    /**
     * Stored as an int. getUserId returns 0 until this has run once.
     */
    public void saveUserId(int value) {
        mPrefsHelper.put(SharedPrefsHelper.PREF_KEY_USER_ID, value);
    }

    /**
     * A boolean write, paired with getSuperAdmin, which defaults to false.
     */
    public void saveSuperAdmin(boolean value) {
        mPrefsHelper.put(SharedPrefsHelper.PREF_KEY_SUPER_ADMIN, value);
    }

    /**
     * The profile text setters here (email, phone number, image, FCM token, locale) all go through
     * putString. Each is read back by its matching getter, and a null reads back as "".
     */
    public void saveEmailProfile(String value) {
        putString(SharedPrefsHelper.PREF_KEY_EMAIL_PROFILE, value);
    }

    public void savePhoneNumberProfile(String value) {
        putString(SharedPrefsHelper.PREF_KEY_PHONE_NUMBER_PROFILE, value);
    }

    public void saveImageProfile(String value) {
        putString(SharedPrefsHelper.PREF_KEY_IMAGE_PROFILE, value);
    }

    public void saveFCMToken(String value) {
        putString(SharedPrefsHelper.PREF_KEY_FCM_TOKEN, value);
    }

    public void saveLocale(String value) {
        putString(SharedPrefsHelper.PREF_KEY_LOCALE, value);
    }

    /**
     * Stored as given, with no format check; getNewsUpdateDateTime returns the same text.
     */
    public void saveNewsUpdateDateTime(String value) {
        putString(SharedPrefsHelper.PREF_KEY_NEWS_UPDATE_DATETIME, value);
    }

    /**
     * A boolean write, read back by getOnboardWelcomeIsShown with a default of false.
     */
    public void saveOnboardWelcomeIsShown(boolean value) {
        mPrefsHelper.put(SharedPrefsHelper.PREF_KEY_ONBOARD_IS_SHOWN, value);
    }

    /**
     * The link is kept until clearDynamicLinkUrl removes the key.
     */
    public void saveDynamicLinkUrl(String value) {
        putString(SharedPrefsHelper.PREF_KEY_DYNAMIC_LINK_URL, value);
    }

    /**
     * Deletes the key rather than writing "", so the entry leaves storage entirely;
     * getDynamicLinkUrl then returns its "" default.
     */
    public void clearDynamicLinkUrl() {
        mPrefsHelper.deleteSavedData(SharedPrefsHelper.PREF_KEY_DYNAMIC_LINK_URL);
    }

    /** The lite-package domain; ServicesFactory builds the base URL from it when the app starts. */
    public void saveLitePackageBaseUrlPath(String domain) {
        putString(SharedPrefsHelper.LITE_PACK_PREF_KEY_DOMAIN, domain);
    }

    /**
     * Returns the saved domain, or "" after clearLitePackageBaseUrlPath or before any save.
     */
    public String getLitePackageBaseUrlPath() {
        return mPrefsHelper.get(SharedPrefsHelper.LITE_PACK_PREF_KEY_DOMAIN, "");
    }

    /**
     * Removes the stored domain instead of blanking it.
     */
    public void clearLitePackageBaseUrlPath() {
        mPrefsHelper.deleteSavedData(SharedPrefsHelper.LITE_PACK_PREF_KEY_DOMAIN);
    }

    // endregion

    // region Settings

    public boolean getAccessLogin() {
        // A boolean read with a false default, matching the boolean write in saveAccessLogin.
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_ACCESS_LOGIN, false);
    }

    /**
     * Config flags are read as text and parsed. Boolean.parseBoolean gives true only for "true" in
     * any letter case, so "TRUE" turns the flag on while "1", "yes" and an absent key leave it
     * off. Every parseBoolean getter in this region follows the same rule, which also fits
     * saveConfigJson storing every entry as text.
     */
    public boolean getAccountImageChange() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_ACCOUNT_IMAGE_CHANGE, ""));
    }

    /**
     * Text settings come back exactly as stored, or "" when the key is absent. Nothing is trimmed,
     * checked or given a fallback.
     */
    public String getAccountLoginKey() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_ACCOUNT_LOGIN_KEY, "");
    }

    /**
     * Color getters return the stored color text unchanged, for example "#1A2B3C", or "" when
     * unset. None of them parses the color, so callers handle the empty case before anything
     * parses it.
     */
    public String getBlackColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_BLACK_COLOR, "");
    }

    /**
     * The five button-state colors (check-in, disable, enroll, full, waiting) are separate keys,
     * so an unset one returns "" on its own without affecting the others.
     */
    public String getButtonCheckInColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_BUTTON_CHECK_IN_COLOR, "");
    }

    public String getButtonDisableColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_BUTTON_DISABLE_COLOR, "");
    }

    public String getButtonEnrollColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_BUTTON_ENROLL_COLOR, "");
    }

    public String getButtonFullColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_BUTTON_FULL_COLOR, "");
    }

    public String getButtonWaitingColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_BUTTON_WAITING_COLOR, "");
    }

    /**
     * Parsed from text like the other flags, so explore counts as enabled only when the stored
     * value is "true".
     */
    public boolean getConfigExploreisEnable() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONFIG_EXPLORE_IS_ENABLE, ""));
    }

    /**
     * The login layout comes back as stored text; no set of allowed values is checked here.
     */
    public String getConfigLoginLayout() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOGIN_LAYOUT, "");
    }

    public String getConfigLoginOAuth() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOGIN_OAUTH, "");
    }

    /**
     * The content-type colors read one key each: activity, course, event, exam, learning path,
     * live, onboard, program, survey and the SolvoFen color below, all as raw text.
     */
    public String getContentActivityColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONTENT_ACTIVITY_COLOR, "");
    }

    public String getContentCourseColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONTENT_COURSE_COLOR, "");
    }

    public String getContentEventColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONTENT_EVENT_COLOR, "");
    }

    public String getContentExamColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONTENT_EXAM_COLOR, "");
    }

    public String getContentLearningPathColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONTENT_LEARNING_PATH_COLOR, "");
    }

    public String getContentLiveColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONTENT_LIVE_COLOR, "");
    }

    public String getContentOnboardColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONTENT_ONBOARD_COLOR, "");
    }

    public String getContentProgramColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONTENT_PROGRAM_COLOR, "");
    }

    public boolean getContentRequestIsEnabled() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONTENT_REQUEST_IS_ENABLED, ""));
    }

    /**
     * Reads PREF_KEY_CONTENT_PUBLIC_LEARNING_COLOR. The key name and the method name differ, so
     * search for the key when tracing where this value comes from.
     */
    public String getContentSolvoFenColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONTENT_PUBLIC_LEARNING_COLOR, "");
    }

    public String getContentSurveyColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONTENT_SURVEY_COLOR, "");
    }

    public boolean getDynamicCardIsEnable() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_DYNAMIC_CARD_IS_ENABLED, ""));
    }

    /**
     * Returns what saveDynamicLinkUrl stored, or "" once clearDynamicLinkUrl has removed it.
     */
    public String getDynamicLinkUrl() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_DYNAMIC_LINK_URL, "");
    }

    public String getEmailProfile() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_EMAIL_PROFILE, "");
    }

    /**
     * Parsed from text, so screen capture counts as enabled only when the stored text is "true" in
     * some letter case.
     */
    public boolean getEnableScreenCapture() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_ENABLE_SCREEN_CAPTURE, ""));
    }

    public boolean getEnableUserDashboard() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_ENABLE_USER_DASHBOARD, ""));
    }

    public boolean getEventIsEnabled() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_EVENT_IS_ENABLED, ""));
    }

    /**
     * The key carries a CONTENT_ prefix, PREF_KEY_CONTENT_EVENT_PROGRAM_IS_ENABLED, which differs
     * from the getter's name.
     */
    public boolean getEventProgramIsEnabled() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONTENT_EVENT_PROGRAM_IS_ENABLED, ""));
    }

    /**
     * Returned as text even though it names a duration. Unlike getLimitUploadFileSize, it does not
     * go through configNumber, so callers convert it themselves.
     */
    public String getEventSessionConferenceDurationCheckIn() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_EVENT_SESSION_CONFERENCE_DURATION_CHECK_IN, "");
    }

    public boolean getGamificationIsEnable() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_GAMIFICATION_IS_ENABLED, ""));
    }

    public String getHeaderBackgroundColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_HEADER_BACKGROUND_COLOR, "");
    }

    public String getHeaderTextColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_HEADER_TEXT_COLOR, "");
    }

    public String getImageProfile() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_IMAGE_PROFILE, "");
    }

    public String getInformationColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_INFORMATION_COLOR, "");
    }

    public boolean getInstructorIsEnabled() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_INSTRUCTOR_IS_ENABLED, ""));
    }

    public boolean isEnableFacebookAuthentication() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_IS_ENABLE_FACEBOOK_AUTHENTICATION, ""));
    }

    public boolean isEnableGoogleAuthentication() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_IS_ENABLE_GOOGLE_AUTHENTICATION, ""));
    }

    public boolean isEnableRegister() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_IS_ENABLE_REGISTER, ""));
    }

    public boolean isForgotPassword() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_IS_FORGOT_PASSWORD, ""));
    }

    public boolean isMaintenance() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_IS_MAINTENANCE, ""));
    }

    /**
     * The label colors use one key per status label (assigned, canceled, ended, end-to-enroll,
     * enrolled, full, new, ongoing, open-to-enroll, upcoming). Each is raw text, with "" when
     * unset.
     */
    public String getLabelAssignedColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LABEL_ASSINGED_COLOR, "");
    }

    public String getLabelCanceledColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LABEL_CANCELED_COLOR, "");
    }

    public String getLabelEndedColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LABEL_ENDED_COLOR, "");
    }

    public String getLabelEndToEnrollColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LABEL_END_TO_ENROLL_COLOR, "");
    }

    public String getLabelEnrolledColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LABEL_ENROLLED_COLOR, "");
    }

    public String getLabelFullColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LABEL_FULL_COLOR, "");
    }

    public String getLabelNewColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LABEL_NEW_COLOR, "");
    }

    public String getLabelOngoingColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LABEL_ONGOING_COLOR, "");
    }

    public String getLabelOpenToEnrollColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LABEL_OPEN_TO_ENROLL_COLOR, "");
    }

    public String getLabelUpcomingColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LABEL_UPCOMING_COLOR, "");
    }

    public boolean getLearningHistoryIsEnabled() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LEARNING_HISTORY_IS_ENABLED, ""));
    }

    /**
     * Goes through configNumber with a default of 0 and truncates with intValue: "2048" gives
     * 2048, "10.9" gives 10, and an absent key gives 0. No unit conversion happens here.
     */
    public int getLimitUploadFileSize() {
        return configNumber(SharedPrefsHelper.PREF_KEY_LIMIT_UPLOAD_FILE_SIZE, 0).intValue();
    }

    /**
     * Returns the value saveLocale stored, or "" before the first save; no default language is
     * chosen here.
     */
    public String getLocale() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOCALE, "");
    }

    /**
     * These four sign-in settings (client id, redirect URI, tenant, type) are read as raw text.
     * None is checked for presence, so a partly filled set reaches the caller as it is.
     */
    public String getLoginAzureClientID() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOGIN_AZURE_CLIENT_ID, "");
    }

    public String getLoginAzureRedirectURI() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOGIN_AZURE_REDIRECT_URI, "");
    }

    public String getLoginAzureTenant() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOGIN_AZURE_TENANT, "");
    }

    public String getLoginAzureType() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOGIN_AZURE_TYPE, "");
    }

    public String getLoginBackend() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOGIN_BACKEND, "");
    }

    public String getLoginBackground() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOGIN_BACKGROUND, "");
    }

    /**
     * The default of 1f applies only when the key is absent, and a stored "0.3" gives 0.3f. The
     * value is not clamped, so a stored "2" comes back as 2.0f.
     */
    public float getLoginBottomLogoImageAlpha() {
        return configNumber(SharedPrefsHelper.PREF_KEY_LOGIN_BOTTOM_LOGO_IMAGE_ALPHA, 1f).floatValue();
    }

    /**
     * Follows the same rule as the logo alpha: absent gives 1f, and anything else is the stored
     * number as a float.
     */
    public float getLoginBottomTextAlpha() {
        return configNumber(SharedPrefsHelper.PREF_KEY_LOGIN_BOTTOM_TEXT_ALPHA, 1f).floatValue();
    }

    public String getLoginButtonColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOGIN_BUTTON_COLOR, "");
    }

    public String getLoginButtonTextColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOGIN_BUTTON_TEXT_COLOR, "");
    }

    public String getLoginFooter() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOGIN_FOOTER, "");
    }

    public String getLoginFormBackground() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOGIN_FORM_BACKGROUND, "");
    }

    public String getLoginLogo() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOGIN_LOGO, "");
    }

    public String getLoginMobile() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOGIN_MOBILE, "");
    }

    /**
     * Parsed from text, so QR login counts as on only for a stored "true".
     */
    public boolean getLoginQr() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOGIN_QR, ""));
    }

    public String getLoginTextColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOGIN_TEXT_COLOR, "");
    }

    public String getLoginTitle() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_LOGIN_TITLE, "");
    }

    public String getMaintenanceImageMobile() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_MAINTENANCE_IMAGE_MOBILE, "");
    }

    public String getMaterialArticleColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONTENT_ARTICLE_COLOR, "");
    }

    public String getMaterialAudioColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONTENT_AUDIO_COLOR, "");
    }

    public String getMaterialDocumentColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONTENT_DOCUMENT_COLOR, "");
    }

    public String getMaterialVideoColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONTENT_VIDEO_COLOR, "");
    }

    public String getMaterialYoutubeColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_CONTENT_YOUTUBE_COLOR, "");
    }

    public boolean getMessengerContentIsCreateInstructorRoom() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_MESSENGER_CONTENT_IS_CREATE_INSTRUCTOR_ROOM, ""));
    }

    public boolean getMobileLoginTalsazoIsEnabled() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_MOBILE_LOGIN_TALSAZO_IS_ENABLED, ""));
    }

    public String getNewsUpdateDateTime() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_NEWS_UPDATE_DATETIME, "");
    }

    /**
     * A boolean read defaulting to false, paired with saveOnboardWelcomeIsShown.
     */
    public boolean getOnboardWelcomeIsShown() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_ONBOARD_IS_SHOWN, false);
    }

    public String getPhoneNumberProfile() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_PHONE_NUMBER_PROFILE, "");
    }

    public String getPrimaryColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_PRIMARY_COLOR, "");
    }

    /**
     * The progress-state colors follow the same raw-text rule, one key per state from canceled to
     * waiting list.
     */
    public String getProgressCanceledColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_PROGRESS_CANCELED_COLOR, "");
    }

    public String getProgressCompletedColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_PROGRESS_COMPLETED_COLOR, "");
    }

    public String getProgressExpiredColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_PROGRESS_EXPIRED_COLOR, "");
    }

    public String getProgressFailedColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_PROGRESS_FAILED_COLOR, "");
    }

    public String getProgressInProgressColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_PROGRESS_IN_PROGRESS_COLOR, "");
    }

    public String getProgressNotStartColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_PROGRESS_NOT_START_COLOR, "");
    }

    public String getProgressRejectedColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_PROGRESS_REJECTED_COLOR, "");
    }

    public String getProgressReSubmitColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_PROGRESS_RE_SUBMIT_COLOR, "");
    }

    public String getProgressVerifyingColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_PROGRESS_VERIFYING_COLOR, "");
    }

    public String getProgressWaitingApproveColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_PROGRESS_WAITING_APPROVE_COLOR, "");
    }

    public String getProgressWaitingFormColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_PROGRESS_WAITING_FORM_COLOR, "");
    }

    public String getProgressWaitingListColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_PROGRESS_WAITING_LIST_COLOR, "");
    }

    public boolean getProviderIsEnabled() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_PROVIDER_IS_ENABLED, ""));
    }

    public String getRedColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_RED_COLOR, "");
    }

    public String getRegisterRedirect() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_REGISTER_REDIRECT, "");
    }

    /**
     * The three request-form learner fee flags (accommodation, allowance, apparel) are parsed from
     * text separately, so each can be on or off independently.
     */
    public boolean getRequestFormLearnerAccommodationFeeIsEnable() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_REQUEST_FORM_LEARNER_ACCOMODATION_FEE_ENABLE, ""));
    }

    public boolean getRequestFormLearnerAllowanceFeeEnable() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_REQUEST_FORM_LEARNER_ALLOWANCE_FEE_ENABLE, ""));
    }

    public boolean getRequestFormLearnerApparelFeeEnable() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_REQUEST_FORM_LEARNER_APPAREL_FEE_ENABLE, ""));
    }

    public boolean getScanQrIsEnable() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_SCAN_QR_IS_ENABLED, ""));
    }

    public String getSecondaryColor() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_SECONDARY_COLOR, "");
    }

    /**
     * Returns the stored session id as text, or "" when absent.
     */
    public String getSessionId() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_SESSION_ID, "");
    }

    public boolean getSubCategoryIsEnable() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_SUB_CATEGORY_IS_ENABLED, ""));
    }

    public boolean getSuggestionIsEnabled() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_SUGGESTION_IS_ENABLED, ""));
    }

    /**
     * A boolean read defaulting to false, written by saveSuperAdmin.
     */
    public boolean getSuperAdmin() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_SUPER_ADMIN, false);
    }

    public boolean getSyncProgressIsEnabled() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_SYNC_PROGRESS_IS_ENABLED, ""));
    }

    /**
     * The cluster and school tag flags are separate keys, both parsed from text with the same
     * "true" rule.
     */
    public boolean getTagContentCluster() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_TAG_IS_CLUSTER, ""));
    }

    public boolean getTagContentSchool() {
        return Boolean.parseBoolean(mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_TAG_IS_SCHOOL, ""));
    }

    /**
     * An int read with default 0, written by saveUserId; it returns 0 before any save.
     */
    public int getUserId() {
        return mPrefsHelper.get(SharedPrefsHelper.PREF_KEY_USER_ID, 0);
    }

    // endregion

    // region Server calls

    public Single<Response<ContentDuration>> callAccountContentDuration() {
        // Routes without parameters of their own still get the format argument.
        return mServices.callAccountContentDuration("json");
    }

    public Single<Response<BaseResponseList>> callAccountContinueLearning() {
        return mServices.callAccountContinueLearning("json");
    }

    /**
     * The OAuth and SSO exchanges send the authorization code with no format argument. isWeb is
     * forwarded exactly as the caller gives it.
     */
    public Single<Response<ResponseBody>> callAccountOAuthAuthenticate(String authorizationCode, boolean isWeb) {
        return mServices.callAccountOAuthAuthenticate(authorizationCode, isWeb);
    }

    public Single<Response<BaseResponseList>> callAccountProgress() {
        return mServices.callAccountProgress("json");
    }

    /**
     * start and end go through as text in whatever form the caller built; nothing here parses or
     * orders them. The result is an untyped list of Object.
     */
    public Single<Response<ArrayList<Object>>> callAccountSession(String start, String end) {
        return mServices.callAccountSession(start, end, "json");
    }

    public Single<Response<ResponseBody>> callAccountSsoAuthenticate(String authorizationCode) {
        return mServices.callAccountSsoAuthenticate(authorizationCode);
    }

    public Single<Response<BaseResponseList>> callAccountTransaction() {
        return mServices.callAccountTransaction("json");
    }

    /**
     * The checklist routes recur with much the same suffixes for standalone activities, course
     * sections, learning paths, learning-path schedules and onboards: Detail,
     * DownloadUploadDetail, List, Qrcode, Upload, UploadClearAll, UploadDelete,
     * UploadDetailResumable, UploadDetailResumableCheck and UploadSubmit. At this level the reads
     * add "json" and the writes take the CSRF token first.
     */
    public Single<Response<CheckList>> callActivityChecklistDetail(int activityId, int checklistId) {
        return mServices.callActivityChecklistDetail(activityId, checklistId, "json");
    }

    /**
     * The download returns a raw ResponseBody, which the caller must read and close, as with any
     * OkHttp body.
     */
    public Single<Response<ResponseBody>> callActivityChecklistDownloadUploadDetail(int activityId, int checklistId, int uploadId) {
        return mServices.callActivityChecklistDownloadUploadDetail(activityId, checklistId, uploadId, "json");
    }

    public Single<Response<BaseResponseList>> callActivityChecklistInspector(int activityId, int checklistId) {
        return mServices.callActivityChecklistInspector(activityId, checklistId, "json");
    }

    public Single<Response<BaseCheckList>> callActivityChecklistList(int activityId) {
        return mServices.callActivityChecklistList(activityId, "json");
    }

    public Single<Response<BaseQrCode>> callActivityChecklistQrcode(int activityId, int checklistId) {
        return mServices.callActivityChecklistQrcode(activityId, checklistId, "json");
    }

    /**
     * Upload sends only a file name. The multipart bytes travel through UploadDetailResumable,
     * which also needs an upload id.
     */
    public Single<Response<BaseAttachment>> callActivityChecklistUpload(String csrfToken, int activityId, int checklistId, String filename) {
        return mServices.callActivityChecklistUpload(csrfToken, activityId, checklistId, filename);
    }

    /**
     * Clear-all and delete are writes, so they take the CSRF token and send no format argument.
     */
    public Single<Response<ResponseBody>> callActivityChecklistUploadClearAll(String csrfToken, int activityId, int checklistId) {
        return mServices.callActivityChecklistUploadClearAll(csrfToken, activityId, checklistId);
    }

    public Single<Response<ResponseBody>> callActivityChecklistUploadDelete(String csrfToken, int activityId, int checklistId, int uploadId) {
        return mServices.callActivityChecklistUploadDelete(csrfToken, activityId, checklistId, uploadId);
    }

    /**
     * file is the multipart part and params holds the extra form fields; both are passed on
     * untouched, and nothing here splits a file into chunks.
     */
    public Single<Response<ResponseBody>> callActivityChecklistUploadDetailResumable(String csrfToken, int activityId, int checklistId, int uploadId, MultipartBody.Part file, HashMap<String, RequestBody> params) {
        return mServices.callActivityChecklistUploadDetailResumable(csrfToken, activityId, checklistId, uploadId, file, params);
    }

    /**
     * The resumable check sends neither a token nor a format argument, only the three ids.
     */
    public Single<Response<ResponseBody>> callActivityChecklistUploadDetailResumableCheck(int activityId, int checklistId, int uploadId) {
        return mServices.callActivityChecklistUploadDetailResumableCheck(activityId, checklistId, uploadId);
    }

    /**
     * Submit sends the note text as given; this method does not replace a null note.
     */
    public Single<Response<ResponseBody>> callActivityChecklistUploadSubmit(String csrfToken, int activityId, int checklistId, String note) {
        return mServices.callActivityChecklistUploadSubmit(csrfToken, activityId, checklistId, note);
    }

    /**
     * Criteria routes take a page number and send no format argument.
     */
    public Single<Response<Criteria>> callActivityCriteria(int activityId, int page) {
        return mServices.callActivityCriteria(activityId, page);
    }

    public Single<Response<ArrayList<Dependency>>> callActivityDependency(int activityId) {
        return mServices.callActivityDependency(activityId, "json");
    }

    public Single<Response<Activity>> callActivityDetail(int activityId) {
        return mServices.callActivityDetail(activityId, "json");
    }

    /**
     * The enroll routes for each content type return a Transaction and send the format argument.
     * None of them takes a CSRF token.
     */
    public Single<Response<Transaction>> callActivityEnroll(int activityId) {
        return mServices.callActivityEnroll(activityId, "json");
    }

    public Single<Response<Information>> callActivityInformation(int activityId) {
        return mServices.callActivityInformation(activityId, "json");
    }

    /**
     * params reaches Services as the same HashMap instance, and this method adds nothing to it.
     */
    public Single<Response<BaseResponseList>> callActivityList(int page, HashMap<String, Object> params) {
        return mServices.callActivityList(page, params, "json");
    }

    /**
     * The analytics write takes the CSRF token and a request object, and sends no format argument.
     */
    public Single<Response<ResponseBody>> callAnalyticSession(String csrfToken, AnalyticSessionRequest request) {
        return mServices.callAnalyticSession(csrfToken, request);
    }

    /**
     * ObviLin is the detail type shared by the article, audio, document, external video and video
     * routes.
     */
    public Single<Response<ObviLin>> callArticleDetail(int articleId) {
        return mServices.callArticleDetail(articleId, "json");
    }

    public Single<Response<Transaction>> callArticleEnroll(int articleId) {
        return mServices.callArticleEnroll(articleId, "json");
    }

    /**
     * For materials, the gamification point route and the list route after it send only the id,
     * with no format argument.
     */
    public Single<Response<Criteria>> callArticleGamificationPoint(int articleId) {
        return mServices.callArticleGamificationPoint(articleId);
    }

    public Single<Response<BaseResponseList>> callArticleReview(int articleId) {
        return mServices.callArticleReview(articleId);
    }

    /**
     * Edit and post both send a ReviewMessageRequest with the CSRF token and return the saved
     * ReviewMessage.
     */
    public Single<Response<ReviewMessage>> callArticleReviewEditPost(String csrfToken, int articleId, ReviewMessageRequest request) {
        return mServices.callArticleReviewEditPost(csrfToken, articleId, request);
    }

    public Single<Response<ReviewMessage>> callArticleReviewPost(String csrfToken, int articleId, ReviewMessageRequest request) {
        return mServices.callArticleReviewPost(csrfToken, articleId, request);
    }

    /** Like the other material stamps (six numbers and the device); the article's last number is its progress, sent as both the max and the percent. */
    public Single<Response<BaseProgress>> callArticleSlotStamp(int articleId, int action, int duration, int duration_use, int duration_diff, int percent, String device) {
        return mServices.callArticleSlotStamp(articleId, action, duration, duration_use, duration_diff, percent, percent, device, "json");
    }

    public Single<Response<ObviLin>> callAudioDetail(int audioId) {
        return mServices.callAudioDetail(audioId, "json");
    }

    /**
     * Discussion lists take a page and a sort text, passed as given; the course and video versions
     * call the same argument ordering.
     */
    public Single<Response<BaseResponseList>> callAudioDiscussion(int audioId, int page, String sort) {
        return mServices.callAudioDiscussion(audioId, page, sort, "json");
    }

    public Single<Response<ResponseBody>> callAudioDiscussionDeletePost(String csrfToken, int audioId, int discussionId) {
        return mServices.callAudioDiscussionDeletePost(csrfToken, audioId, discussionId);
    }

    /**
     * The edit body is a plain String-to-String map, whereas the post takes a DiscussionRequest.
     */
    public Single<Response<Discussion>> callAudioDiscussionEditPost(String csrfToken, int audioId, int discussionId, HashMap<String, String> body) {
        return mServices.callAudioDiscussionEditPost(csrfToken, audioId, discussionId, body);
    }

    public Single<Response<Discussion>> callAudioDiscussionPost(String csrfToken, int audioId, DiscussionRequest request) {
        return mServices.callAudioDiscussionPost(csrfToken, audioId, request);
    }

    /**
     * The reaction call sends only the token and the two ids, with no body.
     */
    public Single<Response<Reaction>> callAudioDiscussionReaction(String csrfToken, int audioId, int discussionId) {
        return mServices.callAudioDiscussionReaction(csrfToken, audioId, discussionId);
    }

    /**
     * Reply lists take the parent discussion id and no page number.
     */
    public Single<Response<BaseResponseList>> callAudioDiscussionReplyList(int audioId, int discussionId) {
        return mServices.callAudioDiscussionReplyList(audioId, discussionId, "json");
    }

    public Single<Response<Transaction>> callAudioEnroll(int audioId) {
        return mServices.callAudioEnroll(audioId, "json");
    }

    public Single<Response<Criteria>> callAudioGamificationPoint(int audioId) {
        return mServices.callAudioGamificationPoint(audioId);
    }

    public Single<Response<BaseResponseList>> callAudioReview(int audioId) {
        return mServices.callAudioReview(audioId);
    }

    public Single<Response<ReviewMessage>> callAudioReviewEditPost(String csrfToken, int audioId, ReviewMessageRequest request) {
        return mServices.callAudioReviewEditPost(csrfToken, audioId, request);
    }

    public Single<Response<ReviewMessage>> callAudioReviewPost(String csrfToken, int audioId, ReviewMessageRequest request) {
        return mServices.callAudioReviewPost(csrfToken, audioId, request);
    }

    /**
     * Stamp arguments go out in a fixed order: action, duration, duration_use, duration_diff,
     * duration_max, then device and format. Swapping two ints still compiles but sends the wrong
     * values.
     */
    public Single<Response<BaseProgress>> callAudioSlotStamp(int audioId, int action, int duration, int duration_use, int duration_diff, int duration_max, String device) {
        return mServices.callAudioSlotStamp(audioId, action, duration, duration_use, duration_diff, duration_max, device, "json");
    }

    /**
     * The avatar route gets neither an argument nor a format argument.
     */
    public Single<Response<Avatar>> callAvatar() {
        return mServices.callAvatar();
    }

    /**
     * Calendar routes pass year, month and day as plain ints, unchanged, so the caller decides the
     * month numbering.
     */
    public Single<Response<List<CalendarEvent>>> callCalendarAllDay(int year, int month, int day) {
        return mServices.callCalendarAllDay(year, month, day, "json");
    }

    public Single<Response<List<CalendarMonth>>> callCalendarAllMonth(int year, int month) {
        return mServices.callCalendarAllMonth(year, month, "json");
    }

    public Single<Response<List<CalendarEvent>>> callCalendarMyDay(int year, int month, int day) {
        return mServices.callCalendarMyDay(year, month, day, "json");
    }

    public Single<Response<List<CalendarMonth>>> callCalendarMyMonth(int year, int month) {
        return mServices.callCalendarMyMonth(year, month, "json");
    }

    /**
     * The category id comes before the content type id, and the page comes after both.
     */
    public Single<Response<BaseResponseList>> callCategoryContentType(int categoryId, int contentTypeId, int page, HashMap<String, Object> params) {
        return mServices.callCategoryContentType(categoryId, contentTypeId, page, params, "json");
    }

    public Single<Response<Category>> callCategoryDetail(int categoryId) {
        return mServices.callCategoryDetail(categoryId, "json");
    }

    public Single<Response<BaseResponseList>> callCategorySearch(int categoryId, int page, String query, String contentType) {
        return mServices.callCategorySearch(categoryId, page, query, contentType, "json");
    }

    /**
     * Check-in by code returns a CheckIn; code and source are sent as the caller's text.
     */
    public Single<Response<CheckIn>> callCheckIn(String code, String source) {
        return mServices.callCheckIn(code, source, "json");
    }

    /**
     * Goes to Services.callConferenceCheckin, whose name differs from this method's. It returns
     * the same CheckIn type as a check-in by code.
     */
    public Single<Response<CheckIn>> callCheckInConference(int event_id, int session_id) {
        return mServices.callConferenceCheckin(event_id, session_id, "json");
    }

    /**
     * The multiple check-in takes the CSRF token first, then the code and a CheckinMultipleRequest
     * body, and sends no format argument.
     */
    public Single<Response<CheckIn>> callCheckInMutiple(String csrfToken, String code, CheckinMultipleRequest request) {
        return mServices.callCheckInMutiple(csrfToken, code, request);
    }

    public Single<Response<Checkpoint>> callCheckPoint(int checkpointId) {
        return mServices.callCheckPoint(checkpointId, "json");
    }

    /**
     * Checkpoint validation sends either an OTP (SendValidateOTP) or a status (SendValidateStatus)
     * with the CSRF token; both return an IdentifyStatus.
     */
    public Single<Response<IdentifyStatus>> callCheckPointValidateOTP(String csrfToken, int checkpointId, SendValidateOTP request) {
        return mServices.callCheckPointValidateOTP(csrfToken, checkpointId, request);
    }

    public Single<Response<IdentifyStatus>> callCheckPointValidateStatus(String csrfToken, int checkpointId, SendValidateStatus request) {
        return mServices.callCheckPointValidateStatus(csrfToken, checkpointId, request);
    }

    public Single<Response<Criteria>> callClassCriteria(int eventId, int page) {
        return mServices.callClassCriteria(eventId, page);
    }

    /**
     * Cancel takes no CSRF token, only the event id and the format.
     */
    public Single<Response<ResponseBody>> callClassesCancel(int eventId) {
        return mServices.callClassesCancel(eventId, "json");
    }

    /**
     * Returns a nested CheckInPath.Progress.Detail rather than a CheckIn, for a code checked
     * against one event.
     */
    public Single<Response<CheckInPath.Progress.Detail>> callClassesCheckIn(int eventId, String checkInCode) {
        return mServices.callClassesCheckIn(eventId, checkInCode, "json");
    }

    public Single<Response<CheckInPath>> callClassesCheckInProgress(int eventId) {
        return mServices.callClassesCheckInProgress(eventId, "json");
    }

    public Single<Response<Curriculum>> callClassesCurriculumList(int eventId) {
        return mServices.callClassesCurriculumList(eventId, "json");
    }

    public Single<Response<ArrayList<Dependency>>> callClassesDependency(int eventId) {
        return mServices.callClassesDependency(eventId, "json");
    }

    public Single<Response<Classes>> callClassesDetail(int eventId) {
        return mServices.callClassesDetail(eventId, "json");
    }

    public Single<Response<Transaction>> callClassesEnroll(int eventId) {
        return mServices.callClassesEnroll(eventId, "json");
    }

    /**
     * The exam routes come in one set for standalone exams, classes, course sections,
     * learning-path sections and onboards: Check, Detail, SlotDetail, Start, Status,
     * SectionDetail, SectionAnswerDetail, SectionSubmit and Finish. Only SectionSubmit takes a
     * CSRF token; Start, Status and Finish send none.
     */
    public Single<Response<Check>> callClassesExamCheck(int eventId, int examId) {
        return mServices.callClassesExamCheck(eventId, examId, "json");
    }

    public Single<Response<Exam>> callClassesExamDetail(int eventId, int examId) {
        return mServices.callClassesExamDetail(eventId, examId, "json");
    }

    public Single<Response<ExamSlot>> callClassesExamDetailSlotDetail(int eventId, int examId, int slotId) {
        return mServices.callClassesExamDetailSlotDetail(eventId, examId, slotId, "json");
    }

    public Single<Response<ResponseBody>> callClassesExamFinish(int eventId, int examId) {
        return mServices.callClassesExamFinish(eventId, examId, "json");
    }

    public Single<Response<Section>> callClassesExamSectionAnswerDetail(int eventId, int examId, int sectionId, int answerId) {
        return mServices.callClassesExamSectionAnswerDetail(eventId, examId, sectionId, answerId, "json");
    }

    public Single<Response<Section>> callClassesExamSectionDetail(int eventId, int examId, int sectionId) {
        return mServices.callClassesExamSectionDetail(eventId, examId, sectionId, "json");
    }

    /**
     * The submit goes without a format argument, with the token first and the request last.
     */
    public Single<Response<ResponseBody>> callClassesExamSectionSubmit(String csrfToken, int eventId, int examId, int sectionId, ExamSubmitRequest request) {
        return mServices.callClassesExamSectionSubmit(csrfToken, eventId, examId, sectionId, request);
    }

    public Single<Response<ExamStart>> callClassesExamStart(int eventId, int examId) {
        return mServices.callClassesExamStart(eventId, examId, "json");
    }

    public Single<Response<ResponseBody>> callClassesExamStatus(int eventId, int examId) {
        return mServices.callClassesExamStatus(eventId, examId, "json");
    }

    public Single<Response<BaseResponseList>> callClassesInbox(int eventId, int page) {
        return mServices.callClassesInbox(eventId, page, "json");
    }

    /**
     * The list takes two maps, stringParams for String values and anyParams for values of any
     * type. Both go to Services unchanged and in that order.
     */
    public Single<Response<BaseResponseList>> callClassesList(int page, HashMap<String, String> stringParams, HashMap<String, Object> anyParams) {
        return mServices.callClassesList(page, stringParams, anyParams, "json");
    }

    public Single<Response<Messenger>> callClassesMessengerRoom(int eventId) {
        return mServices.callClassesMessengerRoom(eventId, "json");
    }

    public Single<Response<Obsaren>> callClassesObsaren(int eventId) {
        return mServices.callClassesObsaren(eventId, "json");
    }

    /**
     * The image routes fetch one named image as a raw ResponseBody; the name is sent as given.
     */
    public Single<Response<ResponseBody>> callClassesObsarenImage(int eventId, String imageName) {
        return mServices.callClassesObsarenImage(eventId, imageName, "json");
    }

    /**
     * A program detail returns the same Classes type as a single event.
     */
    public Single<Response<Classes>> callClassesProgramDetail(int eventProgramId) {
        return mServices.callClassesProgramDetail(eventProgramId, "json");
    }

    public Single<Response<BaseResponseList>> callClassesProgramList(int page) {
        return mServices.callClassesProgramList(page, "json");
    }

    public Single<Response<BaseResponseList>> callClassesProgramPast(int eventProgramId, int page) {
        return mServices.callClassesProgramPast(eventProgramId, page, "json");
    }

    public Single<Response<BaseResponseList>> callClassesProgramUpcoming(int eventProgramId, int page) {
        return mServices.callClassesProgramUpcoming(eventProgramId, page, "json");
    }

    /**
     * The QR code routes differ only in scope: the whole event, one schedule or one session. Each
     * returns a BaseQrCode.
     */
    public Single<Response<BaseQrCode>> callClassesQrcode(int event_id) {
        return mServices.callClassesQrcode(event_id, "json");
    }

    public Single<Response<BaseQrCode>> callClassesQrcodeSchedule(int event_id, int schedule_id) {
        return mServices.callClassesQrcodeSchedule(event_id, schedule_id, "json");
    }

    public Single<Response<BaseQrCode>> callClassesQrcodeSession(int event_id, int session_id) {
        return mServices.callClassesQrcodeSession(event_id, session_id, "json");
    }

    /**
     * Reserve posts an EnrollSessionRequest with the token first and no format argument. The
     * reserve list comes back as a Curriculum.
     */
    public Single<Response<ResponseBody>> callClassesReserve(String token, int event_id, EnrollSessionRequest body) {
        return mServices.callClassesReserve(token, event_id, body);
    }

    public Single<Response<Curriculum>> callClassesReserveList(int event_id) {
        return mServices.callClassesReserveList(event_id, "json");
    }

    public Single<Response<ScheduleList>> callClassesScheduleList(int event_id) {
        return mServices.callClassesScheduleList(event_id, "json");
    }

    public Single<Response<Session>> callClassesSessionDetail(int event_id, int session_id) {
        return mServices.callClassesSessionDetail(event_id, session_id, "json");
    }

    public Single<Response<BaseResponseList>> callClassesSessionMessengerByID(int event_id, int session_id, int id) {
        return mServices.callClassesSessionMessengerByID(event_id, session_id, id, "json");
    }

    /**
     * Returns a list of the live package's Messenger, written out in full because a Messenger from
     * the messenger package is imported.
     */
    public Single<Response<ArrayList<com.talsazo.hrd.data.model.response.success.live.Messenger>>> callClassesSessionMessengerChunk(int event_id, int session_id, int id) {
        return mServices.callClassesSessionMessengerChunk(event_id, session_id, id, "json");
    }

    /**
     * The comment post sends the token, the body and the format; the delete after it also sends
     * the format.
     */
    public Single<Response<com.talsazo.hrd.data.model.response.success.live.Messenger>> callClassesSessionMessengerComment(String token, int event_id, int session_id, LiveMessengerRequest body) {
        return mServices.callClassesSessionMessengerComment(token, event_id, session_id, body, "json");
    }

    public Single<Response<ResponseBody>> callClassesSessionMessengerDelete(String token, int event_id, int session_id, int id) {
        return mServices.callClassesSessionMessengerDelete(token, event_id, session_id, id, "json");
    }

    /**
     * A second session QR route: the ids are in the same order as callClassesQrcodeSession, but it
     * calls a separate Services method.
     */
    public Single<Response<BaseQrCode>> callClassesSessionQrcode(int event_id, int session_id) {
        return mServices.callClassesSessionQrcode(event_id, session_id, "json");
    }

    /**
     * The reaction posts a LiveReactionRequest with the token and no format argument, unlike the
     * comment and delete beside it.
     */
    public Single<Response<ResponseBody>> callClassesSessionReaction(String token, int event_id, int session_id, LiveReactionRequest body) {
        return mServices.callClassesSessionReaction(token, event_id, session_id, body);
    }

    /**
     * Returns the Live model of the classes package, not the live package's Live that
     * callLiveDetail returns.
     */
    public Single<Response<Live>> callClassesSessionStatus(int event_id, int session_id) {
        return mServices.callClassesSessionStatus(event_id, session_id, "json");
    }

    /**
     * The survey routes repeat for each scope with the same suffixes: List, Detail, Section,
     * Status and Submit. The reads and the status call return data; Submit sends a token and the
     * answers map and returns a raw ResponseBody.
     */
    public Single<Response<SurveyList>> callClassesSessionSurvey(int event_id, int session_id) {
        return mServices.callClassesSessionSurvey(event_id, session_id, "json");
    }

    public Single<Response<Survey>> callClassesSessionSurveyDetail(int event_id, int session_id, int survey_id) {
        return mServices.callClassesSessionSurveyDetail(event_id, session_id, survey_id, "json");
    }

    public Single<Response<List<SurveySection>>> callClassesSessionSurveySection(int event_id, int session_id, int survey_id) {
        return mServices.callClassesSessionSurveySection(event_id, session_id, survey_id, "json");
    }

    public Single<Response<ResponseBody>> callClassesSessionSurveyStatus(int event_id, int session_id, int survey_id) {
        return mServices.callClassesSessionSurveyStatus(event_id, session_id, survey_id, "json");
    }

    /**
     * The answers map is HashMap<String, Object>, and this method neither builds nor checks it.
     */
    public Single<Response<ResponseBody>> callClassesSessionSurveySubmit(String token, int event_id, int session_id, int survey_id, HashMap<String, Object> body) {
        return mServices.callClassesSessionSurveySubmit(token, event_id, session_id, survey_id, body);
    }

    public Single<Response<Content>> callClassesSlotDetail(int event_id, int slot_id) {
        return mServices.callClassesSlotDetail(event_id, slot_id, "json");
    }

    public Single<Response<SlotList>> callClassesSlotList(int event_id) {
        return mServices.callClassesSlotList(event_id, "json");
    }

    public Single<Response<Survey>> callClassesSurveyDetail(int event_id, int survey_id) {
        return mServices.callClassesSurveyDetail(event_id, survey_id, "json");
    }

    public Single<Response<SurveyList>> callClassesSurveyList(int event_id) {
        return mServices.callClassesSurveyList(event_id, "json");
    }

    public Single<Response<List<SurveySection>>> callClassesSurveySection(int event_id, int survey_id) {
        return mServices.callClassesSurveySection(event_id, survey_id, "json");
    }

    public Single<Response<ResponseBody>> callClassesSurveyStatus(int event_id, int survey_id) {
        return mServices.callClassesSurveyStatus(event_id, survey_id, "json");
    }

    public Single<Response<ResponseBody>> callClassesSurveySubmit(String token, int event_id, int survey_id, HashMap<String, Object> body) {
        return mServices.callClassesSurveySubmit(token, event_id, survey_id, body);
    }

    public Single<Response<BaseResponseList>> callCompetency() {
        return mServices.callCompetency("json");
    }

    /**
     * app and version are sent as given. Nothing is stored here: config values reach the getters
     * only when the caller hands the text to saveConfigJson.
     */
    public Single<Response<ConfigResponse>> callConfig(String app, String version) {
        return mServices.callConfig(app, version, "json");
    }

    /**
     * The content program routes (about, content types, detail, list) are keyed by
     * content_program_id.
     */
    public Single<Response<ContentProviderAbout>> callContentProgramAbout(int content_program_id) {
        return mServices.callContentProgramAbout(content_program_id, "json");
    }

    public Single<Response<BaseResponseList>> callContentProgramContentTypeDetail(int content_program_id, int content_type_id, int page, HashMap<String, Object> filterMap) {
        return mServices.callContentProgramContentTypeDetail(content_program_id, content_type_id, page, filterMap, "json");
    }

    public Single<Response<List<BaseContentType>>> callContentProgramContentTypeList(int content_program_id) {
        return mServices.callContentProgramContentTypeList(content_program_id, "json");
    }

    /**
     * The program detail comes back as DrabeVex.
     */
    public Single<Response<DrabeVex>> callContentProgramDetail(int content_program_id) {
        return mServices.callContentProgramDetail(content_program_id, "json");
    }

    /**
     * page_size sits between the page and the filter map.
     */
    public Single<Response<BaseResponseList>> callContentProgramList(int page, int page_size, HashMap<String, Object> filterMap) {
        return mServices.callContentProgramList(page, page_size, filterMap, "json");
    }

    /**
     * The content provider routes follow the content program ones and add highlights and
     * instructors, all keyed by provider_id.
     */
    public Single<Response<ContentProviderAbout>> callContentProviderAbout(int provider_id) {
        return mServices.callContentProviderAbout(provider_id, "json");
    }

    public Single<Response<BaseResponseList>> callContentProviderContentType(int provider_id, int content_type_id, int page) {
        return mServices.callContentProviderContentType(provider_id, content_type_id, page, "json");
    }

    public Single<Response<List<BaseContentType>>> callContentProviderContentTypeList(int provider_id) {
        return mServices.callContentProviderContentTypeList(provider_id, "json");
    }

    public Single<Response<ContentProvider>> callContentProviderDetail(int provider_id) {
        return mServices.callContentProviderDetail(provider_id, "json");
    }

    public Single<Response<List<Highlight>>> callContentProviderHighlight(int provider_id) {
        return mServices.callContentProviderHighlight(provider_id, "json");
    }

    public Single<Response<BaseResponseList>> callContentProviderInstructor(int provider_id, int page) {
        return mServices.callContentProviderInstructor(provider_id, page, "json");
    }

    public Single<Response<BaseResponseList>> callContentProviderList(int page, int page_size, HashMap<String, Object> filterMap) {
        return mServices.callContentProviderList(page, page_size, filterMap, "json");
    }

    /**
     * content_type_id comes before content_id.
     */
    public Single<Response<BaseResponseList>> callContentRelatedMaterial(int content_type_id, int content_id) {
        return mServices.callContentRelatedMaterial(content_type_id, content_id, "json");
    }

    /**
     * Among the content request routes, only the section submit and the step action take a token;
     * the rest send the format argument.
     */
    public Single<Response<ResponseBody>> callContentRequestCancel(int content_request_id) {
        return mServices.callContentRequestCancel(content_request_id, "json");
    }

    public Single<Response<PublicRequest>> callContentRequestDetail(int content_request_id) {
        return mServices.callContentRequestDetail(content_request_id, "json");
    }

    public Single<Response<BaseResponseList>> callContentRequestInquiryList(int page) {
        return mServices.callContentRequestInquiryList(page, "json");
    }

    public Single<Response<BaseResponseList>> callContentRequestProgressStepAccount(int content_request_id, int progress_step_id, int page) {
        return mServices.callContentRequestProgressStepAccount(content_request_id, progress_step_id, page, "json");
    }

    public Single<Response<ResponseBody>> callContentRequestReport(int content_request_id) {
        return mServices.callContentRequestReport(content_request_id, "json");
    }

    public Single<Response<ResponseBody>> callContentRequestRequestFormFinish(int content_request_id, int request_form_id) {
        return mServices.callContentRequestRequestFormFinish(content_request_id, request_form_id, "json");
    }

    public Single<Response<FormList>> callContentRequestRequestFormSectionInformation(int content_request_id, int request_form_id, int request_section_id) {
        return mServices.callContentRequestRequestFormSectionInformation(content_request_id, request_form_id, request_section_id, "json");
    }

    /**
     * The section submit sends the token first, then three ids and the answers map.
     */
    public Single<Response<ResponseBody>> callContentRequestRequestFormSectionSubmit(String token, int content_request_id, int request_form_id, int request_section_id, HashMap<String, Object> body) {
        return mServices.callContentRequestRequestFormSectionSubmit(token, content_request_id, request_form_id, request_section_id, body);
    }

    public Single<Response<Summary>> callContentRequestRequestFormSummary(int content_request_id, int request_form_id) {
        return mServices.callContentRequestRequestFormSummary(content_request_id, request_form_id, "json");
    }

    public Single<Response<BaseResponseList>> callContentRequestRequestList(int page) {
        return mServices.callContentRequestRequestList(page, "json");
    }

    /**
     * The request status takes no id, only the format.
     */
    public Single<Response<Status>> callContentRequestStatus() {
        return mServices.callContentRequestStatus("json");
    }

    /**
     * The step action posts a PublicRequestStepRequestRequest body with the token and no format
     * argument.
     */
    public Single<Response<ResponseBody>> callContentRequestStepAction(String token, int content_request_id, PublicRequestStepRequestRequest body) {
        return mServices.callContentRequestStepAction(token, content_request_id, body);
    }

    public Single<Response<Criteria>> callCourseCriteria(int course_id, int page) {
        return mServices.callCourseCriteria(course_id, page);
    }

    public Single<Response<ArrayList<Dependency>>> callCourseDependency(int course_id) {
        return mServices.callCourseDependency(course_id, "json");
    }

    public Single<Response<Course>> callCourseDetail(int course_id) {
        return mServices.callCourseDetail(course_id, "json");
    }

    /**
     * The course discussion calls follow the audio and video ones, with ordering as the sort text.
     */
    public Single<Response<BaseResponseList>> callCourseDiscussion(int course_id, int page, String ordering) {
        return mServices.callCourseDiscussion(course_id, page, ordering, "json");
    }

    public Single<Response<ResponseBody>> callCourseDiscussionDeletePost(String token, int course_id, int discussion_id) {
        return mServices.callCourseDiscussionDeletePost(token, course_id, discussion_id);
    }

    public Single<Response<Discussion>> callCourseDiscussionEditPost(String token, int course_id, int discussion_id, HashMap<String, String> body) {
        return mServices.callCourseDiscussionEditPost(token, course_id, discussion_id, body);
    }

    public Single<Response<Discussion>> callCourseDiscussionPost(String token, int course_id, DiscussionRequest body) {
        return mServices.callCourseDiscussionPost(token, course_id, body);
    }

    public Single<Response<Reaction>> callCourseDiscussionReaction(String token, int course_id, int discussion_id) {
        return mServices.callCourseDiscussionReaction(token, course_id, discussion_id);
    }

    public Single<Response<BaseResponseList>> callCourseDiscussionReplyList(int course_id, int discussion_id) {
        return mServices.callCourseDiscussionReplyList(course_id, discussion_id, "json");
    }

    public Single<Response<Transaction>> callCourseEnroll(int course_id) {
        return mServices.callCourseEnroll(course_id, "json");
    }

    /**
     * Goes to Services.callCourseSectionExamDetail: this method's name leaves out Section, but the
     * route takes the course section id.
     */
    public Single<Response<Exam>> callCourseExamDetail(int course_id, int course_section_id, int exam_id) {
        return mServices.callCourseSectionExamDetail(course_id, course_section_id, exam_id, "json");
    }

    /**
     * Sends the token first, then course id, identification progress id and checkpoint id, with a
     * SendMethodRequest body.
     */
    public Single<Response<ButtonOTPStatus>> callCourseIdentificationSendOTP(String token, int course_id, int identification_progress_id, int checkpoint_id, SendMethodRequest body) {
        return mServices.callCourseIdentificationSendOTP(token, course_id, identification_progress_id, checkpoint_id, body);
    }

    public Single<Response<IdentifyStatus>> callCourseIdentifyStatus(int course_id, int identification_progress_id) {
        return mServices.callCourseIdentifyStatus(course_id, identification_progress_id, "json");
    }

    /**
     * Course lists take two maps, the filter and then the search.
     */
    public Single<Response<BaseResponseList>> callCourseList(int page, HashMap<String, Object> filterMap, HashMap<String, Object> searchMap) {
        return mServices.callCourseList(page, filterMap, searchMap, "json");
    }

    public Single<Response<Messenger>> callCourseMessenger(int course_id) {
        return mServices.callCourseMessenger(course_id, "json");
    }

    public Single<Response<Obsaren>> callCourseObsaren(int course_id) {
        return mServices.callCourseObsaren(course_id, "json");
    }

    public Single<Response<ResponseBody>> callCourseObsarenImage(int course_id, String image_name) {
        return mServices.callCourseObsarenImage(course_id, image_name, "json");
    }

    public Single<Response<BaseResponseList>> callCourseReviewList(int course_id, int page) {
        return mServices.callCourseReviewList(course_id, page, "json");
    }

    /**
     * The course post sends the token and a ReviewMessageRequest; a page is only needed by the
     * list route above it.
     */
    public Single<Response<ReviewMessage>> callCourseReviewPost(String token, int course_id, ReviewMessageRequest body) {
        return mServices.callCourseReviewPost(token, course_id, body);
    }

    /**
     * Course-section checklist routes put course_id and course_section_id in front of the activity
     * ids.
     */
    public Single<Response<CheckList>> callCourseSectionActivityChecklistDetail(int course_id, int course_section_id, int activity_id, int checklist_id) {
        return mServices.callCourseSectionActivityChecklistDetail(course_id, course_section_id, activity_id, checklist_id, "json");
    }

    public Single<Response<ResponseBody>> callCourseSectionActivityChecklistDownloadUploadDetail(int course_id, int course_section_id, int activity_id, int checklist_id, int upload_id) {
        return mServices.callCourseSectionActivityChecklistDownloadUploadDetail(course_id, course_section_id, activity_id, checklist_id, upload_id, "json");
    }

    public Single<Response<BaseResponseList>> callCourseSectionActivityChecklistInspector(int course_id, int course_section_id, int activity_id, int checklist_id) {
        return mServices.callCourseSectionActivityChecklistInspector(course_id, course_section_id, activity_id, checklist_id, "json");
    }

    public Single<Response<BaseCheckList>> callCourseSectionActivityChecklistList(int course_id, int course_section_id, int activity_id) {
        return mServices.callCourseSectionActivityChecklistList(course_id, course_section_id, activity_id, "json");
    }

    public Single<Response<BaseQrCode>> callCourseSectionActivityChecklistQrCode(int course_id, int course_section_id, int activity_id, int checklist_id) {
        return mServices.callCourseSectionActivityChecklistQrCode(course_id, course_section_id, activity_id, checklist_id, "json");
    }

    public Single<Response<BaseAttachment>> callCourseSectionActivityChecklistUpload(String csrfToken, int course_id, int course_section_id, int activity_id, int checklist_id, String name) {
        return mServices.callCourseSectionActivityChecklistUpload(csrfToken, course_id, course_section_id, activity_id, checklist_id, name);
    }

    public Single<Response<ResponseBody>> callCourseSectionActivityChecklistUploadClearAll(String csrfToken, int course_id, int course_section_id, int activity_id, int checklist_id) {
        return mServices.callCourseSectionActivityChecklistUploadClearAll(csrfToken, course_id, course_section_id, activity_id, checklist_id);
    }

    public Single<Response<ResponseBody>> callCourseSectionActivityChecklistUploadDelete(String csrfToken, int course_id, int course_section_id, int activity_id, int checklist_id, int upload_id) {
        return mServices.callCourseSectionActivityChecklistUploadDelete(csrfToken, course_id, course_section_id, activity_id, checklist_id, upload_id);
    }

    public Single<Response<ResponseBody>> callCourseSectionActivityChecklistUploadDetailResumable(String csrfToken, int course_id, int course_section_id, int activity_id, int checklist_id, int upload_id, MultipartBody.Part file, HashMap<String, RequestBody> partMap) {
        return mServices.callCourseSectionActivityChecklistUploadDetailResumable(csrfToken, course_id, course_section_id, activity_id, checklist_id, upload_id, file, partMap);
    }

    public Single<Response<ResponseBody>> callCourseSectionActivityChecklistUploadDetailResumableCheck(int course_id, int course_section_id, int activity_id, int checklist_id, int upload_id) {
        return mServices.callCourseSectionActivityChecklistUploadDetailResumableCheck(course_id, course_section_id, activity_id, checklist_id, upload_id);
    }

    public Single<Response<ResponseBody>> callCourseSectionActivityChecklistUploadSubmit(String csrfToken, int course_id, int course_section_id, int activity_id, int checklist_id, String note) {
        return mServices.callCourseSectionActivityChecklistUploadSubmit(csrfToken, course_id, course_section_id, activity_id, checklist_id, note);
    }

    public Single<Response<Activity>> callCourseSectionActivityDetail(int course_id, int course_section_id, int activity_id) {
        return mServices.callCourseSectionActivityDetail(course_id, course_section_id, activity_id, "json");
    }

    public Single<Response<Check>> callCourseSectionExamCheck(int course_id, int course_section_id, int exam_id) {
        return mServices.callCourseSectionExamCheck(course_id, course_section_id, exam_id, "json");
    }

    public Single<Response<ResponseBody>> callCourseSectionExamFinish(int course_id, int course_section_id, int exam_id) {
        return mServices.callCourseSectionExamFinish(course_id, course_section_id, exam_id, "json");
    }

    public Single<Response<Section>> callCourseSectionExamSectionAnswerDetail(int course_id, int course_section_id, int exam_id, int section_id, int answer_id) {
        return mServices.callCourseSectionExamSectionAnswerDetail(course_id, course_section_id, exam_id, section_id, answer_id, "json");
    }

    public Single<Response<Section>> callCourseSectionExamSectionDetail(int course_id, int course_section_id, int exam_id, int section_id) {
        return mServices.callCourseSectionExamSectionDetail(course_id, course_section_id, exam_id, section_id, "json");
    }

    public Single<Response<ResponseBody>> callCourseSectionExamSectionSubmit(String csrfToken, int course_id, int course_section_id, int exam_id, int section_id, ExamSubmitRequest params) {
        return mServices.callCourseSectionExamSectionSubmit(csrfToken, course_id, course_section_id, exam_id, section_id, params);
    }

    public Single<Response<ExamSlot>> callCourseSectionExamSlotDetail(int course_id, int course_section_id, int exam_id, int slot_id) {
        return mServices.callCourseSectionExamSlotDetail(course_id, course_section_id, exam_id, slot_id, "json");
    }

    public Single<Response<ExamStart>> callCourseSectionExamStart(int course_id, int course_section_id, int exam_id) {
        return mServices.callCourseSectionExamStart(course_id, course_section_id, exam_id, "json");
    }

    public Single<Response<ResponseBody>> callCourseSectionExamStatus(int course_id, int course_section_id, int exam_id) {
        return mServices.callCourseSectionExamStatus(course_id, course_section_id, exam_id, "json");
    }

    /**
     * Course sections come back as a list of Material.
     */
    public Single<Response<ArrayList<Material>>> callCourseSectionList(int course_id) {
        return mServices.callCourseSectionList(course_id, "json");
    }

    public Single<Response<Survey>> callCourseSectionSurveyDetail(int course_id, int course_section_id, int survey_id) {
        return mServices.callCourseSectionSurveyDetail(course_id, course_section_id, survey_id, "json");
    }

    public Single<Response<List<SurveySection>>> callCourseSectionSurveyDetailSection(int course_id, int course_section_id, int survey_id) {
        return mServices.callCourseSectionSurveyDetailSection(course_id, course_section_id, survey_id, "json");
    }

    public Single<Response<ResponseBody>> callCourseSectionSurveyDetailStatus(int course_id, int course_section_id, int survey_id) {
        return mServices.callCourseSectionSurveyDetailStatus(course_id, course_section_id, survey_id, "json");
    }

    public Single<Response<ResponseBody>> callCourseSectionSurveyDetailSubmit(String csrfToken, int course_id, int course_section_id, int survey_id, HashMap<String, Object> body) {
        return mServices.callCourseSectionSurveyDetailSubmit(csrfToken, course_id, course_section_id, survey_id, body);
    }

    public Single<Response<Content>> callCourseSlotDetail(int course_id, int slot_id) {
        return mServices.callCourseSlotDetail(course_id, slot_id, "json");
    }

    /**
     * The identify variant returns a Slot instead of the Content that callCourseSlotDetail
     * returns.
     */
    public Single<Response<Slot>> callCourseSlotDetailIdentify(int course_id, int slot_id) {
        return mServices.callCourseSlotDetailIdentify(course_id, slot_id, "json");
    }

    /**
     * Course slot stamps send action, duration, duration_diff and duration_max, with neither
     * duration_use nor a device, and the result is a raw ResponseBody.
     */
    public Single<Response<ResponseBody>> callCourseSlotStamp(int course_id, int slot_id, int action, int duration, int duration_diff, int duration_max) {
        return mServices.callCourseSlotStamp(course_id, slot_id, action, duration, duration_diff, duration_max, "json");
    }

    public Single<Response<Survey>> callCourseSurveyDetail(int course_id, int survey_id) {
        return mServices.callCourseSurveyDetail(course_id, survey_id, "json");
    }

    public Single<Response<SurveyList>> callCourseSurveyList(int course_id) {
        return mServices.callCourseSurveyList(course_id, "json");
    }

    public Single<Response<List<SurveySection>>> callCourseSurveySection(int course_id, int survey_id) {
        return mServices.callCourseSurveySection(course_id, survey_id, "json");
    }

    public Single<Response<ResponseBody>> callCourseSurveyStatus(int course_id, int survey_id) {
        return mServices.callCourseSurveyStatus(course_id, survey_id, "json");
    }

    public Single<Response<ResponseBody>> callCourseSurveySubmit(String csrfToken, int course_id, int survey_id, HashMap<String, Object> body) {
        return mServices.callCourseSurveySubmit(csrfToken, course_id, survey_id, body);
    }

    /**
     * Sync progress sends only the course id, with no format argument.
     */
    public Single<Response<SyncProgress>> callCourseSyncProgress(int course_id) {
        return mServices.callCourseSyncProgress(course_id);
    }

    /**
     * The dictionary fetch needs the CSRF token and the format. The DictResponse it returns is not
     * stored here, because saveDict takes JSON text.
     */
    public Single<Response<DictResponse>> callDict(String csrfToken) {
        return mServices.callDict(csrfToken, "json");
    }

    public Single<Response<ObviLin>> callDocumentDetail(int document_id) {
        return mServices.callDocumentDetail(document_id, "json");
    }

    public Single<Response<Transaction>> callDocumentEnroll(int document_id) {
        return mServices.callDocumentEnroll(document_id, "json");
    }

    public Single<Response<Criteria>> callDocumentGamificationPoint(int document_id) {
        return mServices.callDocumentGamificationPoint(document_id);
    }

    public Single<Response<BaseResponseList>> callDocumentReview(int document_id) {
        return mServices.callDocumentReview(document_id);
    }

    public Single<Response<ReviewMessage>> callDocumentReviewEditPost(String csrfToken, int document_id, ReviewMessageRequest request) {
        return mServices.callDocumentReviewEditPost(csrfToken, document_id, request);
    }

    public Single<Response<ReviewMessage>> callDocumentReviewPost(String csrfToken, int document_id, ReviewMessageRequest request) {
        return mServices.callDocumentReviewPost(csrfToken, document_id, request);
    }

    /**
     * Document stamps add current_page after the device; no other material stamp here carries a
     * page.
     */
    public Single<Response<BaseProgress>> callDocumentStamp(int document_id, int action, int duration, int duration_use, int duration_diff, int duration_max, String device, int current_page) {
        return mServices.callDocumentStamp(document_id, action, duration, duration_use, duration_diff, duration_max, device, current_page, "json");
    }

    /**
     * Download routes take a full URL instead of ids, so the caller builds it. The body is raw,
     * and the caller must read and close it.
     */
    public Single<Response<ResponseBody>> callDownloadFile(String url) {
        return mServices.callDownloadFile(url);
    }

    public Single<Response<ResponseBody>> callDownloadPdf(String url) {
        return mServices.callDownloadPdf(url);
    }

    /**
     * Profile edits send the token, the profile id and a free map of fields.
     */
    public Single<Response<ResponseBody>> callEditProfile(String csrfToken, int id, HashMap<String, Object> body) {
        return mServices.callEditProfile(csrfToken, id, body);
    }

    public Single<Response<Check>> callExamCheck(int exam_id) {
        return mServices.callExamCheck(exam_id, "json");
    }

    public Single<Response<Criteria>> callExamCriteria(int exam_id, int page) {
        return mServices.callExamCriteria(exam_id, page);
    }

    public Single<Response<Exam>> callExamDetail(int exam_id) {
        return mServices.callExamDetail(exam_id, "json");
    }

    public Single<Response<Transaction>> callExamEnroll(int exam_id) {
        return mServices.callExamEnroll(exam_id, "json");
    }

    public Single<Response<ResponseBody>> callExamFinish(int exam_id) {
        return mServices.callExamFinish(exam_id, "json");
    }

    public Single<Response<BaseResponseList>> callExamList(int page, HashMap<String, Object> params) {
        return mServices.callExamList(page, params, "json");
    }

    public Single<Response<Section>> callExamSectionAnswerDetail(int exam_id, int section_id, int answer_id) {
        return mServices.callExamSectionAnswerDetail(exam_id, section_id, answer_id, "json");
    }

    public Single<Response<Section>> callExamSectionDetail(int exam_id, int section_id) {
        return mServices.callExamSectionDetail(exam_id, section_id, "json");
    }

    public Single<Response<ExamSlot>> callExamSlotDetail(int exam_id, int slot_id) {
        return mServices.callExamSlotDetail(exam_id, slot_id, "json");
    }

    public Single<Response<ExamStart>> callExamStart(int exam_id) {
        return mServices.callExamStart(exam_id, "json");
    }

    public Single<Response<ResponseBody>> callExamStatus(int exam_id) {
        return mServices.callExamStatus(exam_id, "json");
    }

    /**
     * Goes to Services.callExamSectionSubmit: this method's name leaves out Section, but the route
     * takes section_id.
     */
    public Single<Response<ResponseBody>> callExamSubmit(String csrfToken, int exam_id, int section_id, ExamSubmitRequest params) {
        return mServices.callExamSectionSubmit(csrfToken, exam_id, section_id, params);
    }

    public Single<Response<ObviLin>> callExternalVideoDetail(int video_id) {
        return mServices.callExternalVideoDetail(video_id, "json");
    }

    public Single<Response<Transaction>> callExternalVideoEnroll(int externalVideoId) {
        return mServices.callExternalVideoEnroll(externalVideoId, "json");
    }

    public Single<Response<Criteria>> callExternalVideoGamificationPoint(int video_id) {
        return mServices.callExternalVideoGamificationPoint(video_id);
    }

    public Single<Response<BaseResponseList>> callExternalVideoReview(int video_id) {
        return mServices.callExternalVideoReview(video_id);
    }

    public Single<Response<ReviewMessage>> callExternalVideoReviewEditPost(String csrfToken, int video_id, ReviewMessageRequest request) {
        return mServices.callExternalVideoReviewEditPost(csrfToken, video_id, request);
    }

    public Single<Response<ReviewMessage>> callExternalVideoReviewPost(String csrfToken, int video_id, ReviewMessageRequest request) {
        return mServices.callExternalVideoReviewPost(csrfToken, video_id, request);
    }

    public Single<Response<BaseProgress>> callExternalVideoSlotStamp(int video_id, int action, int duration, int duration_use, int duration_diff, int duration_max, String device) {
        return mServices.callExternalVideoSlotStamp(video_id, action, duration, duration_use, duration_diff, duration_max, device, "json");
    }

    /**
     * The instructor and provider filter lists take no id, only the format.
     */
    public Single<Response<ArrayList<Filter.Option>>> callFilterInstructor() {
        return mServices.callFilterInstructor("json");
    }

    public Single<Response<ArrayList<Filter.Option>>> callFilterProvider() {
        return mServices.callFilterProvider("json");
    }

    public Single<Response<ArrayList<Location>>> callFilterRequestFormLocation(int location_id) {
        return mServices.callFilterRequestFormLocation(location_id, "json");
    }

    public Single<Response<List<SubCategory>>> callFilterSubcategory() {
        return mServices.callFilterSubcategory("json");
    }

    /**
     * The forced reset sends the CSRF token with a ResetPasswordForce body.
     */
    public Single<Response<ResponseBody>> callForceResetPassword(String csrfToken, ResetPasswordForce body) {
        return mServices.callForceResetPassword(csrfToken, body);
    }

    /**
     * The forgot-password and OTP routes send request bodies without a token or a format argument.
     * Only the email-or-username lookup adds "json".
     */
    public Single<Response<ForgotPassword>> callForgotPassword(ForgotPasswordRequest body) {
        return mServices.callForgotPassword(body);
    }

    public Single<Response<ForgotPassword.OTP>> callForgotPasswordOTP(ForgotPasswordOTPRequest body) {
        return mServices.callForgotPasswordOTP(body);
    }

    public Single<Response<ForgotPassword>> callForgotPasswordOTPEmailUsername(String username_or_email) {
        return mServices.callForgotPasswordOTPEmailUsername(username_or_email, "json");
    }

    public Single<Response<ForgotPassword.OTP>> callForgotPasswordOTPResend(ForgotPasswordOTPResendRequest body) {
        return mServices.callForgotPasswordOTPResend(body);
    }

    /**
     * Form routes per content type come as List, Status and Submit. List returns a FormList,
     * Status a raw body, and Submit takes the token and an answers map.
     */
    public Single<Response<FormList>> callFormActivityList(int form_id, int activity_id) {
        return mServices.callFormActivityList(form_id, activity_id, "json");
    }

    public Single<Response<ResponseBody>> callFormActivityStatus(int form_id, int activity_id) {
        return mServices.callFormActivityStatus(form_id, activity_id, "json");
    }

    public Single<Response<ResponseBody>> callFormActivitySubmit(String csrfToken, int form_id, int activity_id, HashMap<String, Object> body) {
        return mServices.callFormActivitySubmit(csrfToken, form_id, activity_id, body);
    }

    /**
     * Argument names vary (formId and contentId, or id and contentId), but each passes the form id
     * first and the content id second.
     */
    public Single<Response<FormList>> callFormArticleList(int formId, int contentId) {
        return mServices.callFormArticleList(formId, contentId, "json");
    }

    public Single<Response<ResponseBody>> callFormArticleStatus(int id, int contentId) {
        return mServices.callFormArticleStatus(id, contentId, "json");
    }

    public Single<Response<ResponseBody>> callFormArticleSubmit(String csrfToken, int id, int contentId, HashMap<String, Object> params) {
        return mServices.callFormArticleSubmit(csrfToken, id, contentId, params);
    }

    public Single<Response<FormList>> callFormAudioList(int formId, int contentId) {
        return mServices.callFormAudioList(formId, contentId, "json");
    }

    public Single<Response<FormList>> callFormClassesList(int formId, int eventId) {
        return mServices.callFormClassesList(formId, eventId, "json");
    }

    public Single<Response<ResponseBody>> callFormClassesStatus(int id, int eventId) {
        return mServices.callFormClassesStatus(id, eventId, "json");
    }

    public Single<Response<ResponseBody>> callFormClassesSubmit(String csrfToken, int id, int eventId, HashMap<String, Object> params) {
        return mServices.callFormClassesSubmit(csrfToken, id, eventId, params);
    }

    public Single<Response<FormList>> callFormCourseList(int formId, int courseId) {
        return mServices.callFormCourseList(formId, courseId, "json");
    }

    public Single<Response<ResponseBody>> callFormCourseStatus(int id, int courseId) {
        return mServices.callFormCourseStatus(id, courseId, "json");
    }

    public Single<Response<ResponseBody>> callFormCourseSubmit(String csrfToken, int id, int courseId, HashMap<String, Object> params) {
        return mServices.callFormCourseSubmit(csrfToken, id, courseId, params);
    }

    public Single<Response<FormList>> callFormDocumentList(int formId, int contentId) {
        return mServices.callFormDocumentList(formId, contentId, "json");
    }

    public Single<Response<ResponseBody>> callFormDocumentStatus(int id, int contentId) {
        return mServices.callFormDocumentStatus(id, contentId, "json");
    }

    public Single<Response<ResponseBody>> callFormDocumentSubmit(String csrfToken, int id, int contentId, HashMap<String, Object> params) {
        return mServices.callFormDocumentSubmit(csrfToken, id, contentId, params);
    }

    public Single<Response<FormList>> callFormExternalVideoList(int formId, int contentId) {
        return mServices.callFormExternalVideoList(formId, contentId, "json");
    }

    public Single<Response<ResponseBody>> callFormExternalVideoStatus(int id, int contentId) {
        return mServices.callFormExternalVideoStatus(id, contentId, "json");
    }

    public Single<Response<ResponseBody>> callFormExternalVideoSubmit(String csrfToken, int id, int contentId, HashMap<String, Object> params) {
        return mServices.callFormExternalVideoSubmit(csrfToken, id, contentId, params);
    }

    /**
     * Learning-path form status and submit are callLearningPathFormStatus and
     * callLearningPathFormSubmit further down.
     */
    public Single<Response<FormList>> callFormLearningPathList(int formId, int learningPathId) {
        return mServices.callFormLearningPathList(formId, learningPathId, "json");
    }

    public Single<Response<FormList>> callFormVideoList(int formId, int contentId) {
        return mServices.callFormVideoList(formId, contentId, "json");
    }

    public Single<Response<ResponseBody>> callFormVideoStatus(int id, int contentId) {
        return mServices.callFormVideoStatus(id, contentId, "json");
    }

    public Single<Response<ResponseBody>> callFormVideoSubmit(String csrfToken, int id, int contentId, HashMap<String, Object> params) {
        return mServices.callFormVideoSubmit(csrfToken, id, contentId, params);
    }

    /**
     * Gamification points and the home informative list send no format argument; the informative
     * detail does.
     */
    public Single<Response<BaseResponseList>> callGamificationPoint() {
        return mServices.callGamificationPoint();
    }

    public Single<Response<List<Informative>>> callHomeInformative() {
        return mServices.callHomeInformative();
    }

    public Single<Response<Informative>> callHomeInformativeDetail(int informativeId) {
        return mServices.callHomeInformativeDetail(informativeId, "json");
    }

    /**
     * Takes the course id first, then the identification progress id.
     */
    public Single<Response<IdentifyStatus>> callIdentificationStatusResult(int courseId, int identificationProgressId) {
        return mServices.callIdentificationStatusResult(courseId, identificationProgressId, "json");
    }

    public Single<Response<BaseResponseList>> callInstructorContentType(int instructorId, int contentTypeId, int page) {
        return mServices.callInstructorContentType(instructorId, contentTypeId, page, "json");
    }

    public Single<Response<List<BaseContentType>>> callInstructorContentTypeList(int instructorId) {
        return mServices.callInstructorContentTypeList(instructorId, "json");
    }

    public Single<Response<BaseResponseList>> callInstructorList(int page, int pageSize, HashMap<String, Object> params) {
        return mServices.callInstructorList(page, pageSize, params, "json");
    }

    public Single<Response<InstructorProfile>> callInstructorProfile(int id) {
        return mServices.callInstructorProfile(id, "json");
    }

    /**
     * Asks whether a domain is supported and returns a LitePackage. The domain is not saved here;
     * saveLitePackageBaseUrlPath does that.
     */
    public Single<Response<LitePackage>> callIsCenterAppSupportDomain(String domain) {
        return mServices.callIsCenterAppSupportDomain(domain);
    }

    /**
     * Joining a live session posts with the token and the live id, and sends no format argument.
     */
    public Single<Response<ResponseBody>> callJoinLive(String csrfToken, int id) {
        return mServices.callJoinLive(csrfToken, id);
    }

    public Single<Response<BaseResponseList>> callLearningHistoryList(int page) {
        return mServices.callLearningHistoryList(page, "json");
    }

    /**
     * status is a boxed Integer, so callers may pass null; the dates go as text, as given.
     */
    public Single<Response<ResponseBody>> callLearningHistoryTranscriptReport(String dateStart, String dateEnd, Integer status) {
        return mServices.callLearningHistoryTranscriptReport(dateStart, dateEnd, status, "json");
    }

    /**
     * The learning-path program detail sends no format argument, unlike most learning-path reads.
     */
    public Single<Response<Classes>> callLearningPathClassesProgramDetail(int learningPathId, int sectionId, int eventProgramId) {
        return mServices.callLearningPathClassesProgramDetail(learningPathId, sectionId, eventProgramId);
    }

    public Single<Response<Criteria>> callLearningPathCriteriaDetail(int learningPathId, int page) {
        return mServices.callLearningPathCriteriaDetail(learningPathId, page);
    }

    public Single<Response<ArrayList<Dependency>>> callLearningPathDependency(int learningPathId) {
        return mServices.callLearningPathDependency(learningPathId, "json");
    }

    public Single<Response<LearningPath>> callLearningPathDetail(int learningPathId) {
        return mServices.callLearningPathDetail(learningPathId, "json");
    }

    /**
     * The e-certification returns the same Obsaren type as the course and classes routes.
     */
    public Single<Response<Obsaren>> callLearningPathEcertification(int learningPathId) {
        return mServices.callLearningPathEcertification(learningPathId, "json");
    }

    public Single<Response<Transaction>> callLearningPathEnroll(int id) {
        return mServices.callLearningPathEnroll(id, "json");
    }

    public Single<Response<ResponseBody>> callLearningPathFormStatus(int id, int learningPathId) {
        return mServices.callLearningPathFormStatus(id, learningPathId, "json");
    }

    public Single<Response<ResponseBody>> callLearningPathFormSubmit(String csrfToken, int id, int learningPathId, HashMap<String, Object> params) {
        return mServices.callLearningPathFormSubmit(csrfToken, id, learningPathId, params);
    }

    public Single<Response<BaseResponseList>> callLearningPathList(int page, HashMap<String, Object> params) {
        return mServices.callLearningPathList(page, params, "json");
    }

    public Single<Response<Messenger>> callLearningPathMessenger(int learningPathId) {
        return mServices.callLearningPathMessenger(learningPathId, "json");
    }

    public Single<Response<ResponseBody>> callLearningPathObsarenImage(int learningPathId, String imageName) {
        return mServices.callLearningPathObsarenImage(learningPathId, imageName, "json");
    }

    /**
     * None of the learning-path schedule routes adds "json"; each passes only its own arguments.
     */
    public Single<Response<Classes>> callLearningPathScheduleClassesProgramDetail(int learningPathId, int learningPathSectionId, int eventProgramId) {
        return mServices.callLearningPathScheduleClassesProgramDetail(learningPathId, learningPathSectionId, eventProgramId);
    }

    public Single<Response<ArrayList<Dependency>>> callLearningPathScheduleDependency(int learningPathId) {
        return mServices.callLearningPathScheduleDependency(learningPathId);
    }

    public Single<Response<LearningPath>> callLearningPathScheduleDetail(int learningPathId) {
        return mServices.callLearningPathScheduleDetail(learningPathId);
    }

    public Single<Response<Obsaren>> callLearningPathScheduleEcertification(int learningPathId) {
        return mServices.callLearningPathScheduleEcertification(learningPathId);
    }

    public Single<Response<BaseResponseList>> callLearningPathScheduleList(int page) {
        return mServices.callLearningPathScheduleList(page);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleObsarenImage(int learningPathId, String imageName) {
        return mServices.callLearningPathScheduleObsarenImage(learningPathId, imageName);
    }

    public Single<Response<ArrayList<Material>>> callLearningPathScheduleSection(int learningPathId) {
        return mServices.callLearningPathScheduleSection(learningPathId);
    }

    public Single<Response<CheckList>> callLearningPathScheduleSectionActivityChecklistDetail(int learningPathId, int sectionId, int activityId, int checklistId) {
        return mServices.callLearningPathScheduleSectionActivityChecklistDetail(learningPathId, sectionId, activityId, checklistId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionActivityChecklistDownloadUploadDetail(int learningPathId, int sectionId, int activityId, int checklistId, int uploadId) {
        return mServices.callLearningPathScheduleSectionActivityChecklistDownloadUploadDetail(learningPathId, sectionId, activityId, checklistId, uploadId);
    }

    public Single<Response<BaseCheckList>> callLearningPathScheduleSectionActivityChecklistList(int learningPathId, int sectionId, int activityId) {
        return mServices.callLearningPathScheduleSectionActivityChecklistList(learningPathId, sectionId, activityId);
    }

    public Single<Response<BaseQrCode>> callLearningPathScheduleSectionActivityChecklistQrCode(int learningPathId, int sectionId, int activityId, int checklistId) {
        return mServices.callLearningPathScheduleSectionActivityChecklistQrCode(learningPathId, sectionId, activityId, checklistId);
    }

    public Single<Response<BaseAttachment>> callLearningPathScheduleSectionActivityChecklistUpload(String csrfToken, int learningPathId, int sectionId, int activityId, int checklistId, String name) {
        return mServices.callLearningPathScheduleSectionActivityChecklistUpload(csrfToken, learningPathId, sectionId, activityId, checklistId, name);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionActivityChecklistUploadClearAll(String csrfToken, int learningPathId, int sectionId, int activityId, int checklistId) {
        return mServices.callLearningPathScheduleSectionActivityChecklistUploadClearAll(csrfToken, learningPathId, sectionId, activityId, checklistId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionActivityChecklistUploadDelete(String csrfToken, int learningPathId, int sectionId, int activityId, int checklistId, int uploadId) {
        return mServices.callLearningPathScheduleSectionActivityChecklistUploadDelete(csrfToken, learningPathId, sectionId, activityId, checklistId, uploadId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionActivityChecklistUploadDetailResumable(String csrfToken, int learningPathId, int sectionId, int activityId, int checklistId, int uploadId, MultipartBody.Part file, HashMap<String, RequestBody> field) {
        return mServices.callLearningPathScheduleSectionActivityChecklistUploadDetailResumable(csrfToken, learningPathId, sectionId, activityId, checklistId, uploadId, file, field);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionActivityChecklistUploadDetailResumableCheck(int learningPathId, int sectionId, int activityId, int checklistId, int uploadId) {
        return mServices.callLearningPathScheduleSectionActivityChecklistUploadDetailResumableCheck(learningPathId, sectionId, activityId, checklistId, uploadId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionActivityChecklistUploadSubmit(String csrfToken, int learningPathId, int sectionId, int activityId, int checklistId, String note) {
        return mServices.callLearningPathScheduleSectionActivityChecklistUploadSubmit(csrfToken, learningPathId, sectionId, activityId, checklistId, note);
    }

    public Single<Response<ArrayList<Dependency>>> callLearningPathScheduleSectionActivityDependency(int learningPathId, int sectionId, int activityId) {
        return mServices.callLearningPathScheduleSectionActivityDependency(learningPathId, sectionId, activityId);
    }

    public Single<Response<Activity>> callLearningPathScheduleSectionActivityDetail(int learningPathId, int sectionId, int activityId) {
        return mServices.callLearningPathScheduleSectionActivityDetail(learningPathId, sectionId, activityId);
    }

    public Single<Response<ArrayList<Dependency>>> callLearningPathScheduleSectionCourseDependency(int learningPathId, int sectionId, int courseId) {
        return mServices.callLearningPathScheduleSectionCourseDependency(learningPathId, sectionId, courseId);
    }

    /**
     * The parameter names here (weekId, sectionId, phaseId) differ from the learning-path names
     * elsewhere, but they reach Services in the same positions.
     */
    public Single<Response<Course>> callLearningPathScheduleSectionCourseDetail(int weekId, int sectionId, int phaseId) {
        return mServices.callLearningPathScheduleSectionCourseDetail(weekId, sectionId, phaseId);
    }

    /**
     * Six ids, in this order: weekId, sectionId, phaseId, subPhaseId, typeId, subTypeId.
     */
    public Single<Response<Section>> callLearningPathScheduleSectionCourseExamSectionDetail(int weekId, int sectionId, int phaseId, int subPhaseId, int typeId, int subTypeId) {
        return mServices.callLearningPathScheduleSectionCourseExamSectionDetail(weekId, sectionId, phaseId, subPhaseId, typeId, subTypeId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionCourseExamSectionSubmit(String token, int weekId, int sectionId, int phaseId, int subPhaseId, int typeId, int subId, ExamSubmitRequest body) {
        return mServices.callLearningPathScheduleSectionCourseExamSectionSubmit(token, weekId, sectionId, phaseId, subPhaseId, typeId, subId, body);
    }

    public Single<Response<Obsaren>> callLearningPathScheduleSectionCourseObsaren(int weekId, int sectionId, int phaseId) {
        return mServices.callLearningPathScheduleSectionCourseObsaren(weekId, sectionId, phaseId);
    }

    public Single<Response<CheckList>> callLearningPathScheduleSectionCourseSectionActivityChecklistDetail(int weekId, int sectionId, int phaseId, int subPhaseId, int dayId, int categoryId) {
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistDetail(weekId, sectionId, phaseId, subPhaseId, dayId, categoryId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionCourseSectionActivityChecklistDownloadUploadDetail(int weekId, int sectionId, int phaseId, int subPhaseId, int dayId, int categoryId, int schoolHouseId) {
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistDownloadUploadDetail(weekId, sectionId, phaseId, subPhaseId, dayId, categoryId, schoolHouseId);
    }

    public Single<Response<BaseCheckList>> callLearningPathScheduleSectionCourseSectionActivityChecklistList(int weekId, int sectionId, int phaseId, int subPhaseId, int dayId) {
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistList(weekId, sectionId, phaseId, subPhaseId, dayId);
    }

    public Single<Response<BaseQrCode>> callLearningPathScheduleSectionCourseSectionActivityChecklistQrCode(int weekId, int sectionId, int phaseId, int subPhaseId, int dayId, int categoryId) {
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistQrCode(weekId, sectionId, phaseId, subPhaseId, dayId, categoryId);
    }

    public Single<Response<BaseAttachment>> callLearningPathScheduleSectionCourseSectionActivityChecklistUpload(String token, int weekId, int sectionId, int phaseId, int subPhaseId, int dayId, int categoryId, String name) {
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistUpload(token, weekId, sectionId, phaseId, subPhaseId, dayId, categoryId, name);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionCourseSectionActivityChecklistUploadClearAll(String token, int weekId, int sectionId, int phaseId, int subPhaseId, int dayId, int categoryId) {
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadClearAll(token, weekId, sectionId, phaseId, subPhaseId, dayId, categoryId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDelete(String token, int weekId, int sectionId, int phaseId, int subPhaseId, int dayId, int categoryId, int uploadId) {
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDelete(token, weekId, sectionId, phaseId, subPhaseId, dayId, categoryId, uploadId);
    }

    /**
     * classDetailAgendaId sits where the other resumable uploads put the upload id.
     */
    public Single<Response<ResponseBody>> callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumable(String token, int weekId, int sectionId, int phaseId, int subPhaseId, int dayId, int categoryId, int classDetailAgendaId, MultipartBody.Part data, HashMap<String, RequestBody> partMap) {
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumable(token, weekId, sectionId, phaseId, subPhaseId, dayId, categoryId, classDetailAgendaId, data, partMap);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumableCheck(int weekId, int sectionId, int phaseId, int subPhaseId, int dayId, int categoryId, int uploadId) {
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumableCheck(weekId, sectionId, phaseId, subPhaseId, dayId, categoryId, uploadId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionCourseSectionActivityChecklistUploadSubmit(String token, int weekId, int sectionId, int phaseId, int subPhaseId, int dayId, int categoryId, String note) {
        return mServices.callLearningPathScheduleSectionCourseSectionActivityChecklistUploadSubmit(token, weekId, sectionId, phaseId, subPhaseId, dayId, categoryId, note);
    }

    public Single<Response<Activity>> callLearningPathScheduleSectionCourseSectionActivityDetail(int weekId, int sectionId, int phaseId, int subPhaseId, int dayId) {
        return mServices.callLearningPathScheduleSectionCourseSectionActivityDetail(weekId, sectionId, phaseId, subPhaseId, dayId);
    }

    public Single<Response<Check>> callLearningPathScheduleSectionCourseSectionExamCheck(int weekId, int sectionId, int phaseId, int subPhaseId, int typeId) {
        return mServices.callLearningPathScheduleSectionCourseSectionExamCheck(weekId, sectionId, phaseId, subPhaseId, typeId);
    }

    public Single<Response<Exam>> callLearningPathScheduleSectionCourseSectionExamDetail(int weekId, int sectionId, int phaseId, int subPhaseId, int typeId) {
        return mServices.callLearningPathScheduleSectionCourseSectionExamDetail(weekId, sectionId, phaseId, subPhaseId, typeId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionCourseSectionExamFinish(int weekId, int sectionId, int phaseId, int subPhaseId, int typeId) {
        return mServices.callLearningPathScheduleSectionCourseSectionExamFinish(weekId, sectionId, phaseId, subPhaseId, typeId);
    }

    public Single<Response<Section>> callLearningPathScheduleSectionCourseSectionExamSectionAnswerDetail(int weekId, int sectionId, int phaseId, int subPhaseId, int typeId, int subTypeId, int answerId) {
        return mServices.callLearningPathScheduleSectionCourseSectionExamSectionAnswerDetail(weekId, sectionId, phaseId, subPhaseId, typeId, subTypeId, answerId);
    }

    public Single<Response<ExamSlot>> callLearningPathScheduleSectionCourseSectionExamSlotDetail(int weekId, int sectionId, int phaseId, int subPhaseId, int typeId, int slotId) {
        return mServices.callLearningPathScheduleSectionCourseSectionExamSlotDetail(weekId, sectionId, phaseId, subPhaseId, typeId, slotId);
    }

    public Single<Response<ExamStart>> callLearningPathScheduleSectionCourseSectionExamStart(int weekId, int sectionId, int phaseId, int subPhaseId, int typeId) {
        return mServices.callLearningPathScheduleSectionCourseSectionExamStart(weekId, sectionId, phaseId, subPhaseId, typeId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionCourseSectionExamStatus(int weekId, int sectionId, int phaseId, int subPhaseId, int typeId) {
        return mServices.callLearningPathScheduleSectionCourseSectionExamStatus(weekId, sectionId, phaseId, subPhaseId, typeId);
    }

    public Single<Response<ArrayList<Material>>> callLearningPathScheduleSectionCourseSectionList(int weekId, int sectionId, int phaseId) {
        return mServices.callLearningPathScheduleSectionCourseSectionList(weekId, sectionId, phaseId);
    }

    public Single<Response<Survey>> callLearningPathScheduleSectionCourseSectionSurveyDetail(int weekId, int sectionId, int phaseId, int subPhaseId, int surveyId) {
        return mServices.callLearningPathScheduleSectionCourseSectionSurveyDetail(weekId, sectionId, phaseId, subPhaseId, surveyId);
    }

    public Single<Response<List<SurveySection>>> callLearningPathScheduleSectionCourseSectionSurveySection(int weekId, int sectionId, int phaseId, int subPhaseId, int surveyId) {
        return mServices.callLearningPathScheduleSectionCourseSectionSurveySection(weekId, sectionId, phaseId, subPhaseId, surveyId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionCourseSectionSurveyStatus(int weekId, int sectionId, int phaseId, int subPhaseId, int surveyId) {
        return mServices.callLearningPathScheduleSectionCourseSectionSurveyStatus(weekId, sectionId, phaseId, subPhaseId, surveyId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionCourseSectionSurveySubmit(String token, int weekId, int sectionId, int phaseId, int subPhaseId, int surveyId, HashMap<String, Object> body) {
        return mServices.callLearningPathScheduleSectionCourseSectionSurveySubmit(token, weekId, sectionId, phaseId, subPhaseId, surveyId, body);
    }

    public Single<Response<Content>> callLearningPathScheduleSectionCourseSlotDetail(int weekId, int sectionId, int phaseId, int slotId) {
        return mServices.callLearningPathScheduleSectionCourseSlotDetail(weekId, sectionId, phaseId, slotId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionCourseSlotStamp(int weekId, int sectionId, int phaseId, int slotId, int action, int duration, int durationDiff, int durationMax) {
        return mServices.callLearningPathScheduleSectionCourseSlotStamp(weekId, sectionId, phaseId, slotId, action, duration, durationDiff, durationMax);
    }

    public Single<Response<Survey>> callLearningPathScheduleSectionCourseSurveyDetail(int weekId, int sectionId, int phaseId, int surveyId) {
        return mServices.callLearningPathScheduleSectionCourseSurveyDetail(weekId, sectionId, phaseId, surveyId);
    }

    public Single<Response<SurveyList>> callLearningPathScheduleSectionCourseSurveyList(int weekId, int sectionId, int phaseId) {
        return mServices.callLearningPathScheduleSectionCourseSurveyList(weekId, sectionId, phaseId);
    }

    public Single<Response<List<SurveySection>>> callLearningPathScheduleSectionCourseSurveySection(int weekId, int sectionId, int phaseId, int surveyId) {
        return mServices.callLearningPathScheduleSectionCourseSurveySection(weekId, sectionId, phaseId, surveyId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionCourseSurveyStatus(int weekId, int sectionId, int phaseId, int surveyId) {
        return mServices.callLearningPathScheduleSectionCourseSurveyStatus(weekId, sectionId, phaseId, surveyId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionCourseSurveySubmit(String token, int weekId, int sectionId, int phaseId, int surveyId, HashMap<String, Object> body) {
        return mServices.callLearningPathScheduleSectionCourseSurveySubmit(token, weekId, sectionId, phaseId, surveyId, body);
    }

    public Single<Response<SyncProgress>> callLearningPathScheduleSectionCourseSyncProgress(int weekId, int sectionId, int phaseId) {
        return mServices.callLearningPathScheduleSectionCourseSyncProgress(weekId, sectionId, phaseId);
    }

    public Single<Response<ArrayList<Dependency>>> callLearningPathScheduleSectionEventDependency(int weekId, int sectionId, int typeId) {
        return mServices.callLearningPathScheduleSectionEventDependency(weekId, sectionId, typeId);
    }

    public Single<Response<Classes>> callLearningPathScheduleSectionEventDetail(int weekId, int sectionId, int typeId) {
        return mServices.callLearningPathScheduleSectionEventDetail(weekId, sectionId, typeId);
    }

    public Single<Response<Transaction>> callLearningPathScheduleSectionEventEnroll(int weekId, int sectionId, int typeId) {
        return mServices.callLearningPathScheduleSectionEventEnroll(weekId, sectionId, typeId);
    }

    public Single<Response<Obsaren>> callLearningPathScheduleSectionEventObsaren(int weekId, int sectionId, int typeId) {
        return mServices.callLearningPathScheduleSectionEventObsaren(weekId, sectionId, typeId);
    }

    public Single<Response<ArrayList<Dependency>>> callLearningPathScheduleSectionEventProgramEventDependency(int weekId, int sectionId, int programId, int typeId) {
        return mServices.callLearningPathScheduleSectionEventProgramEventDependency(weekId, sectionId, programId, typeId);
    }

    public Single<Response<Classes>> callLearningPathScheduleSectionEventProgramEventDetail(int learningPathId, int learningPathSectionId, int eventProgramId, int eventId) {
        return mServices.callLearningPathScheduleSectionEventProgramEventDetail(learningPathId, learningPathSectionId, eventProgramId, eventId);
    }

    public Single<Response<Transaction>> callLearningPathScheduleSectionEventProgramEventEnroll(int learningPathId, int learningPathSectionId, int eventProgramId, int eventId) {
        return mServices.callLearningPathScheduleSectionEventProgramEventEnroll(learningPathId, learningPathSectionId, eventProgramId, eventId);
    }

    public Single<Response<SurveyList>> callLearningPathScheduleSectionEventSurveyList(int learningPathId, int learningPathSectionId, int eventId) {
        return mServices.callLearningPathScheduleSectionEventSurveyList(learningPathId, learningPathSectionId, eventId);
    }

    public Single<Response<List<SurveySection>>> callLearningPathScheduleSectionEventSurveySectionList(int learningPathId, int learningPathSectionId, int eventId, int surveyId) {
        return mServices.callLearningPathScheduleSectionEventSurveySectionList(learningPathId, learningPathSectionId, eventId, surveyId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionEventSurveyStatus(int learningPathId, int learningPathSectionId, int eventId, int surveyId) {
        return mServices.callLearningPathScheduleSectionEventSurveyStatus(learningPathId, learningPathSectionId, eventId, surveyId);
    }

    /**
     * The token parameter here is named sessionId, but it sits where the CSRF token goes in the
     * other submits.
     */
    public Single<Response<ResponseBody>> callLearningPathScheduleSectionEventSurveySubmit(String sessionId, int learningPathId, int learningPathSectionId, int eventId, int surveyId, HashMap<String, Object> data) {
        return mServices.callLearningPathScheduleSectionEventSurveySubmit(sessionId, learningPathId, learningPathSectionId, eventId, surveyId, data);
    }

    public Single<Response<Check>> callLearningPathScheduleSectionExamCheck(int learningPathId, int learningPathSectionId, int examId) {
        return mServices.callLearningPathScheduleSectionExamCheck(learningPathId, learningPathSectionId, examId);
    }

    public Single<Response<ArrayList<Dependency>>> callLearningPathScheduleSectionExamDependency(int learningPathId, int learningPathSectionId, int examId) {
        return mServices.callLearningPathScheduleSectionExamDependency(learningPathId, learningPathSectionId, examId);
    }

    public Single<Response<Exam>> callLearningPathScheduleSectionExamDetail(int learningPathId, int learningPathSectionId, int examId) {
        return mServices.callLearningPathScheduleSectionExamDetail(learningPathId, learningPathSectionId, examId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionExamFinish(int learningPathId, int learningPathSectionId, int examId) {
        return mServices.callLearningPathScheduleSectionExamFinish(learningPathId, learningPathSectionId, examId);
    }

    public Single<Response<Section>> callLearningPathScheduleSectionExamSectionAnswerDetail(int learningPathId, int learningPathSectionId, int examId, int sectionId, int answerId) {
        return mServices.callLearningPathScheduleSectionExamSectionAnswerDetail(learningPathId, learningPathSectionId, examId, sectionId, answerId);
    }

    public Single<Response<Section>> callLearningPathScheduleSectionExamSectionDetail(int learningPathId, int learningPathSectionId, int examId, int sectionId) {
        return mServices.callLearningPathScheduleSectionExamSectionDetail(learningPathId, learningPathSectionId, examId, sectionId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionExamSectionSubmit(String sessionId, int learningPathId, int learningPathSectionId, int examId, int sectionId, ExamSubmitRequest data) {
        return mServices.callLearningPathScheduleSectionExamSectionSubmit(sessionId, learningPathId, learningPathSectionId, examId, sectionId, data);
    }

    public Single<Response<ExamSlot>> callLearningPathScheduleSectionExamSlotDetail(int learningPathId, int learningPathSectionId, int examId, int slotId) {
        return mServices.callLearningPathScheduleSectionExamSlotDetail(learningPathId, learningPathSectionId, examId, slotId);
    }

    public Single<Response<ExamStart>> callLearningPathScheduleSectionExamStart(int learningPathId, int learningPathSectionId, int examId) {
        return mServices.callLearningPathScheduleSectionExamStart(learningPathId, learningPathSectionId, examId);
    }

    public Single<Response<ResponseBody>> callLearningPathScheduleSectionExamStatus(int learningPathId, int learningPathSectionId, int examId) {
        return mServices.callLearningPathScheduleSectionExamStatus(learningPathId, learningPathSectionId, examId);
    }

    public Single<Response<ArrayList<Dependency>>> callLearningPathScheduleSectionSurveyDependency(int learningPathId, int learningPathSectionId, int surveyId) {
        return mServices.callLearningPathScheduleSectionSurveyDependency(learningPathId, learningPathSectionId, surveyId);
    }

    public Single<Response<Survey>> callLearningPathScheduleSectionSurveyDetail(int learningPathId, int learningPathSectionId, int surveyId) {
        return mServices.callLearningPathScheduleSectionSurveyDetail(learningPathId, learningPathSectionId, surveyId);
    }

    public Single<Response<List<SurveySection>>> callLearningPathScheduleSectionSurveySectionList(int learningPathId, int learningPathSectionId, int surveyId) {
        return mServices.callLearningPathScheduleSectionSurveySectionList(learningPathId, learningPathSectionId, surveyId);
    }

    public Single<Response<Survey>> callLearningPathScheduleSurveyDetail(int learningPathId, int surveyId) {
        return mServices.callLearningPathScheduleSurveyDetail(learningPathId, surveyId);
    }

    public Single<Response<SurveyList>> callLearningPathScheduleSurveyList(int learningPathId) {
        return mServices.callLearningPathScheduleSurveyList(learningPathId);
    }

    public Single<Response<List<SurveySection>>> callLearningPathScheduleSurveySectionList(int learningPathId, int surveyId) {
        return mServices.callLearningPathScheduleSurveySectionList(learningPathId, surveyId);
    }

    /**
     * Learning-path sections come back as a list of Material, like course sections, with no format
     * argument.
     */
    public Single<Response<ArrayList<Material>>> callLearningPathSection(int learningPathId) {
        return mServices.callLearningPathSection(learningPathId);
    }

    /**
     * The learning-path section checklist reads add "json", and its writes take the token, here
     * named sessionId, first.
     */
    public Single<Response<CheckList>> callLearningPathSectionActivityChecklistDetail(int learningPathId, int learningPathSectionId, int activityId, int checklistId) {
        return mServices.callLearningPathSectionActivityChecklistDetail(learningPathId, learningPathSectionId, activityId, checklistId, "json");
    }

    public Single<Response<ResponseBody>> callLearningPathSectionActivityChecklistDownloadUploadDetail(int learningPathId, int learningPathSectionId, int activityId, int checklistId, int uploadId) {
        return mServices.callLearningPathSectionActivityChecklistDownloadUploadDetail(learningPathId, learningPathSectionId, activityId, checklistId, uploadId, "json");
    }

    public Single<Response<BaseResponseList>> callLearningPathSectionActivityChecklistInspector(int learningPathId, int learningPathSectionId, int activityId, int checklistId) {
        return mServices.callLearningPathSectionActivityChecklistInspector(learningPathId, learningPathSectionId, activityId, checklistId, "json");
    }

    public Single<Response<BaseCheckList>> callLearningPathSectionActivityChecklistList(int learningPathId, int learningPathSectionId, int activityId) {
        return mServices.callLearningPathSectionActivityChecklistList(learningPathId, learningPathSectionId, activityId, "json");
    }

    public Single<Response<BaseQrCode>> callLearningPathSectionActivityChecklistQrCode(int learningPathId, int learningPathSectionId, int activityId, int checklistId) {
        return mServices.callLearningPathSectionActivityChecklistQrCode(learningPathId, learningPathSectionId, activityId, checklistId, "json");
    }

    public Single<Response<BaseAttachment>> callLearningPathSectionActivityChecklistUpload(String sessionId, int learningPathId, int learningPathSectionId, int activityId, int checklistId, String name) {
        return mServices.callLearningPathSectionActivityChecklistUpload(sessionId, learningPathId, learningPathSectionId, activityId, checklistId, name);
    }

    public Single<Response<ResponseBody>> callLearningPathSectionActivityChecklistUploadClearAll(String sessionId, int learningPathId, int learningPathSectionId, int activityId, int checklistId) {
        return mServices.callLearningPathSectionActivityChecklistUploadClearAll(sessionId, learningPathId, learningPathSectionId, activityId, checklistId);
    }

    public Single<Response<ResponseBody>> callLearningPathSectionActivityChecklistUploadDelete(String sessionId, int learningPathId, int learningPathSectionId, int activityId, int checklistId, int uploadId) {
        return mServices.callLearningPathSectionActivityChecklistUploadDelete(sessionId, learningPathId, learningPathSectionId, activityId, checklistId, uploadId);
    }

    public Single<Response<ResponseBody>> callLearningPathSectionActivityChecklistUploadDetailResumable(String sessionId, int learningPathId, int learningPathSectionId, int activityId, int checklistId, int uploadId, MultipartBody.Part image, HashMap<String, RequestBody> flowData) {
        return mServices.callLearningPathSectionActivityChecklistUploadDetailResumable(sessionId, learningPathId, learningPathSectionId, activityId, checklistId, uploadId, image, flowData);
    }

    public Single<Response<ResponseBody>> callLearningPathSectionActivityChecklistUploadDetailResumableCheck(int learningPathId, int learningPathSectionId, int activityId, int checklistId, int uploadId) {
        return mServices.callLearningPathSectionActivityChecklistUploadDetailResumableCheck(learningPathId, learningPathSectionId, activityId, checklistId, uploadId);
    }

    public Single<Response<ResponseBody>> callLearningPathSectionActivityChecklistUploadSubmit(String sessionId, int learningPathId, int learningPathSectionId, int activityId, int checklistId, String note) {
        return mServices.callLearningPathSectionActivityChecklistUploadSubmit(sessionId, learningPathId, learningPathSectionId, activityId, checklistId, note);
    }

    /**
     * Dependency reads under learning paths send no format argument, unlike callCourseDependency.
     */
    public Single<Response<ArrayList<Dependency>>> callLearningPathSectionActivityDependency(int learningPathId, int learningPathSectionId, int activityId) {
        return mServices.callLearningPathSectionActivityDependency(learningPathId, learningPathSectionId, activityId);
    }

    public Single<Response<Activity>> callLearningPathSectionActivityDetail(int learningPathId, int learningPathSectionId, int activityId) {
        return mServices.callLearningPathSectionActivityDetail(learningPathId, learningPathSectionId, activityId, "json");
    }

    public Single<Response<ArrayList<Dependency>>> callLearningPathSectionCourseDependency(int learningPathId, int learningPathSectionId, int courseId) {
        return mServices.callLearningPathSectionCourseDependency(learningPathId, learningPathSectionId, courseId);
    }

    public Single<Response<Course>> callLearningPathSectionCourseDetail(int learningPathId, int learningPathSectionId, int courseId) {
        return mServices.callLearningPathSectionCourseDetail(learningPathId, learningPathSectionId, courseId, "json");
    }

    /**
     * Six ids: learning path, learning-path section, course, course section, exam and section.
     */
    public Single<Response<Section>> callLearningPathSectionCourseExamSectionDetail(int learningPathId, int learningPathSectionId, int courseId, int courseSectionId, int examId, int sectionId) {
        return mServices.callLearningPathSectionCourseExamSectionDetail(learningPathId, learningPathSectionId, courseId, courseSectionId, examId, sectionId, "json");
    }

    public Single<Response<ResponseBody>> callLearningPathSectionCourseExamSectionSubmit(String sessionId, int learningPathId, int learningPathSectionId, int courseId, int courseSectionId, int examId, int sectionId, ExamSubmitRequest data) {
        return mServices.callLearningPathSectionCourseExamSectionSubmit(sessionId, learningPathId, learningPathSectionId, courseId, courseSectionId, examId, sectionId, data);
    }

    public Single<Response<Obsaren>> callLearningPathSectionCourseObsaren(int learningPathId, int learningPathSectionId, int courseId) {
        return mServices.callLearningPathSectionCourseObsaren(learningPathId, learningPathSectionId, courseId, "json");
    }

    /**
     * From here on, the learning-path course-section checklist routes send no format argument.
     */
    public Single<Response<CheckList>> callLearningPathSectionCourseSectionActivityChecklistDetail(int learningPathId, int learningPathSectionId, int courseId, int courseSectionId, int activityId, int checklistId) {
        return mServices.callLearningPathSectionCourseSectionActivityChecklistDetail(learningPathId, learningPathSectionId, courseId, courseSectionId, activityId, checklistId);
    }

    public Single<Response<ResponseBody>> callLearningPathSectionCourseSectionActivityChecklistDownloadUploadDetail(int learningPathId, int learningPathSectionId, int courseId, int courseSectionId, int activityId, int checklistId, int uploadId) {
        return mServices.callLearningPathSectionCourseSectionActivityChecklistDownloadUploadDetail(learningPathId, learningPathSectionId, courseId, courseSectionId, activityId, checklistId, uploadId);
    }

    public Single<Response<BaseResponseList>> callLearningPathSectionCourseSectionActivityChecklistInspector(int learningPathId, int learningPathSectionId, int courseId, int courseSectionId, int activityId, int checklistId) {
        return mServices.callLearningPathSectionCourseSectionActivityChecklistInspector(learningPathId, learningPathSectionId, courseId, courseSectionId, activityId, checklistId);
    }

    public Single<Response<BaseCheckList>> callLearningPathSectionCourseSectionActivityChecklistList(int learningPathId, int learningPathSectionId, int courseId, int courseSectionId, int activityId) {
        return mServices.callLearningPathSectionCourseSectionActivityChecklistList(learningPathId, learningPathSectionId, courseId, courseSectionId, activityId);
    }

    public Single<Response<BaseQrCode>> callLearningPathSectionCourseSectionActivityChecklistQrCode(int learningPathId, int learningPathSectionId, int courseId, int courseSectionId, int activityId, int checklistId) {
        return mServices.callLearningPathSectionCourseSectionActivityChecklistQrCode(learningPathId, learningPathSectionId, courseId, courseSectionId, activityId, checklistId);
    }

    /**
     * The ids are numbered rather than named and reach Services in the order given. A caller who
     * swaps two of them sends a different path with no compile error.
     */
    public Single<Response<BaseAttachment>> callLearningPathSectionCourseSectionActivityChecklistUpload(String csrfToken, int id1, int id2, int id3, int id4, int id5, int id6, String name) {
        return mServices.callLearningPathSectionCourseSectionActivityChecklistUpload(csrfToken, id1, id2, id3, id4, id5, id6, name);
    }

    public Single<Response<ResponseBody>> callLearningPathSectionCourseSectionActivityChecklistUploadClearAll(String csrfToken, int id1, int id2, int id3, int id4, int id5, int id6) {
        return mServices.callLearningPathSectionCourseSectionActivityChecklistUploadClearAll(csrfToken, id1, id2, id3, id4, id5, id6);
    }

    public Single<Response<ResponseBody>> callLearningPathSectionCourseSectionActivityChecklistUploadDelete(String csrfToken, int id1, int id2, int id3, int id4, int id5, int id6, int id7) {
        return mServices.callLearningPathSectionCourseSectionActivityChecklistUploadDelete(csrfToken, id1, id2, id3, id4, id5, id6, id7);
    }

    public Single<Response<ResponseBody>> callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumable(String csrfToken, int id1, int id2, int id3, int id4, int id5, int id6, int id7, MultipartBody.Part file, HashMap<String, RequestBody> param) {
        return mServices.callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumable(csrfToken, id1, id2, id3, id4, id5, id6, id7, file, param);
    }

    public Single<Response<ResponseBody>> callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumableCheck(int id1, int id2, int id3, int id4, int id5, int id6, int id7) {
        return mServices.callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumableCheck(id1, id2, id3, id4, id5, id6, id7);
    }

    public Single<Response<ResponseBody>> callLearningPathSectionCourseSectionActivityChecklistUploadSubmit(String csrfToken, int id1, int id2, int id3, int id4, int id5, int id6, String note) {
        return mServices.callLearningPathSectionCourseSectionActivityChecklistUploadSubmit(csrfToken, id1, id2, id3, id4, id5, id6, note);
    }

    /**
     * Five numbered ids and no format argument; the exam calls below add "json".
     */
    public Single<Response<Activity>> callLearningPathSectionCourseSectionActivityDetail(int id1, int id2, int id3, int id4, int id5) {
        return mServices.callLearningPathSectionCourseSectionActivityDetail(id1, id2, id3, id4, id5);
    }

    public Single<Response<Check>> callLearningPathSectionCourseSectionExamCheck(int id1, int id2, int id3, int id4, int id5) {
        return mServices.callLearningPathSectionCourseSectionExamCheck(id1, id2, id3, id4, id5, "json");
    }

    public Single<Response<Exam>> callLearningPathSectionCourseSectionExamDetail(int id1, int id2, int id3, int id4, int id5) {
        return mServices.callLearningPathSectionCourseSectionExamDetail(id1, id2, id3, id4, id5, "json");
    }

    public Single<Response<ResponseBody>> callLearningPathSectionCourseSectionExamFinish(int id1, int id2, int id3, int id4, int id5) {
        return mServices.callLearningPathSectionCourseSectionExamFinish(id1, id2, id3, id4, id5, "json");
    }

    public Single<Response<Section>> callLearningPathSectionCourseSectionExamSectionAnswerDetail(int id1, int id2, int id3, int id4, int id5, int id6, int id7) {
        return mServices.callLearningPathSectionCourseSectionExamSectionAnswerDetail(id1, id2, id3, id4, id5, id6, id7, "json");
    }

    public Single<Response<ExamSlot>> callLearningPathSectionCourseSectionExamSlotDetail(int id1, int id2, int id3, int id4, int id5, int id6) {
        return mServices.callLearningPathSectionCourseSectionExamSlotDetail(id1, id2, id3, id4, id5, id6, "json");
    }

    public Single<Response<ExamStart>> callLearningPathSectionCourseSectionExamStart(int id1, int id2, int id3, int id4, int id5) {
        return mServices.callLearningPathSectionCourseSectionExamStart(id1, id2, id3, id4, id5, "json");
    }

    public Single<Response<ResponseBody>> callLearningPathSectionCourseSectionExamStatus(int id1, int id2, int id3, int id4, int id5) {
        return mServices.callLearningPathSectionCourseSectionExamStatus(id1, id2, id3, id4, id5, "json");
    }

    public Single<Response<ArrayList<Material>>> callLearningPathSectionCourseSectionList(int id1, int id2, int id3) {
        return mServices.callLearningPathSectionCourseSectionList(id1, id2, id3, "json");
    }

    public Single<Response<Survey>> callLearningPathSectionCourseSectionSurveyDetail(int id1, int id2, int id3, int id4, int id5) {
        return mServices.callLearningPathSectionCourseSectionSurveyDetail(id1, id2, id3, id4, id5, "json");
    }

    public Single<Response<List<SurveySection>>> callLearningPathSectionCourseSectionSurveySection(int id1, int id2, int id3, int id4, int id5) {
        return mServices.callLearningPathSectionCourseSectionSurveySection(id1, id2, id3, id4, id5, "json");
    }

    public Single<Response<ResponseBody>> callLearningPathSectionCourseSectionSurveyStatus(int id1, int id2, int id3, int id4, int id5) {
        return mServices.callLearningPathSectionCourseSectionSurveyStatus(id1, id2, id3, id4, id5, "json");
    }

    public Single<Response<ResponseBody>> callLearningPathSectionCourseSectionSurveySubmit(String csrfToken, int id1, int id2, int id3, int id4, int id5, HashMap<String, Object> hm) {
        return mServices.callLearningPathSectionCourseSectionSurveySubmit(csrfToken, id1, id2, id3, id4, id5, hm);
    }

    public Single<Response<Content>> callLearningPathSectionCourseSlotDetail(int id1, int id2, int id3, int id4) {
        return mServices.callLearningPathSectionCourseSlotDetail(id1, id2, id3, id4, "json");
    }

    /**
     * Four ids, then action, duration, durationDiff and durationMax, plus the format.
     */
    public Single<Response<ResponseBody>> callLearningPathSectionCourseSlotStamp(int id1, int id2, int id3, int id4, int action, int duration, int durationDiff, int durationMax) {
        return mServices.callLearningPathSectionCourseSlotStamp(id1, id2, id3, id4, action, duration, durationDiff, durationMax, "json");
    }

    public Single<Response<Survey>> callLearningPathSectionCourseSurveyDetail(int id1, int id2, int id3, int id4) {
        return mServices.callLearningPathSectionCourseSurveyDetail(id1, id2, id3, id4, "json");
    }

    public Single<Response<SurveyList>> callLearningPathSectionCourseSurveyList(int id1, int id2, int id3) {
        return mServices.callLearningPathSectionCourseSurveyList(id1, id2, id3, "json");
    }

    public Single<Response<List<SurveySection>>> callLearningPathSectionCourseSurveySection(int id1, int id2, int id3, int id4) {
        return mServices.callLearningPathSectionCourseSurveySection(id1, id2, id3, id4, "json");
    }

    public Single<Response<ResponseBody>> callLearningPathSectionCourseSurveyStatus(int id1, int id2, int id3, int id4) {
        return mServices.callLearningPathSectionCourseSurveyStatus(id1, id2, id3, id4, "json");
    }

    public Single<Response<ResponseBody>> callLearningPathSectionCourseSurveySubmit(String csrfToken, int id1, int id2, int id3, int id4, HashMap<String, Object> hm) {
        return mServices.callLearningPathSectionCourseSurveySubmit(csrfToken, id1, id2, id3, id4, hm);
    }

    public Single<Response<SyncProgress>> callLearningPathSectionCourseSyncProgress(int id1, int id2, int id3) {
        return mServices.callLearningPathSectionCourseSyncProgress(id1, id2, id3);
    }

    /**
     * The learning-path event routes send no format argument.
     */
    public Single<Response<ArrayList<Dependency>>> callLearningPathSectionEventDependency(int id1, int id2, int id3) {
        return mServices.callLearningPathSectionEventDependency(id1, id2, id3);
    }

    public Single<Response<Classes>> callLearningPathSectionEventDetail(int id1, int id2, int id3) {
        return mServices.callLearningPathSectionEventDetail(id1, id2, id3);
    }

    public Single<Response<Transaction>> callLearningPathSectionEventEnroll(int id1, int id2, int id3) {
        return mServices.callLearningPathSectionEventEnroll(id1, id2, id3);
    }

    public Single<Response<Obsaren>> callLearningPathSectionEventObsaren(int id1, int id2, int id3) {
        return mServices.callLearningPathSectionEventObsaren(id1, id2, id3);
    }

    public Single<Response<ArrayList<Dependency>>> callLearningPathSectionEventProgramEventDependency(int id1, int id2, int id3, int id4) {
        return mServices.callLearningPathSectionEventProgramEventDependency(id1, id2, id3, id4);
    }

    public Single<Response<Classes>> callLearningPathSectionEventProgramEventDetail(int id1, int id2, int id3, int id4) {
        return mServices.callLearningPathSectionEventProgramEventDetail(id1, id2, id3, id4);
    }

    public Single<Response<Transaction>> callLearningPathSectionEventProgramEventEnroll(int id1, int id2, int id3, int id4) {
        return mServices.callLearningPathSectionEventProgramEventEnroll(id1, id2, id3, id4);
    }

    public Single<Response<SurveyList>> callLearningPathSectionEventSurveyList(int id1, int id2, int id3) {
        return mServices.callLearningPathSectionEventSurveyList(id1, id2, id3);
    }

    public Single<Response<List<SurveySection>>> callLearningPathSectionEventSurveySectionList(int id1, int id2, int id3, int id4) {
        return mServices.callLearningPathSectionEventSurveySectionList(id1, id2, id3, id4);
    }

    public Single<Response<ResponseBody>> callLearningPathSectionEventSurveyStatus(int id1, int id2, int id3, int id4) {
        return mServices.callLearningPathSectionEventSurveyStatus(id1, id2, id3, id4);
    }

    public Single<Response<ResponseBody>> callLearningPathSectionEventSurveySubmit(String csrfToken, int id1, int id2, int id3, int id4, HashMap<String, Object> hm) {
        return mServices.callLearningPathSectionEventSurveySubmit(csrfToken, id1, id2, id3, id4, hm);
    }

    /**
     * The exam check adds the format, while the dependency after it does not.
     */
    public Single<Response<Check>> callLearningPathSectionExamCheck(int id1, int id2, int id3) {
        return mServices.callLearningPathSectionExamCheck(id1, id2, id3, "json");
    }

    public Single<Response<ArrayList<Dependency>>> callLearningPathSectionExamDependency(int id1, int id2, int id3) {
        return mServices.callLearningPathSectionExamDependency(id1, id2, id3);
    }

    public Single<Response<Exam>> callLearningPathSectionExamDetail(int id1, int id2, int id3) {
        return mServices.callLearningPathSectionExamDetail(id1, id2, id3, "json");
    }

    public Single<Response<ResponseBody>> callLearningPathSectionExamFinish(int id1, int id2, int id3) {
        return mServices.callLearningPathSectionExamFinish(id1, id2, id3, "json");
    }

    /**
     * The answer detail has no format argument, unlike the section detail after it.
     */
    public Single<Response<Section>> callLearningPathSectionExamSectionAnswerDetail(int id1, int id2, int id3, int id4, int id5) {
        return mServices.callLearningPathSectionExamSectionAnswerDetail(id1, id2, id3, id4, id5);
    }

    public Single<Response<Section>> callLearningPathSectionExamSectionDetail(int id1, int id2, int id3, int id4) {
        return mServices.callLearningPathSectionExamSectionDetail(id1, id2, id3, id4, "json");
    }

    public Single<Response<ResponseBody>> callLearningPathSectionExamSectionSubmit(String csrfToken, int id1, int id2, int id3, int id4, ExamSubmitRequest examSubmitRequest) {
        return mServices.callLearningPathSectionExamSectionSubmit(csrfToken, id1, id2, id3, id4, examSubmitRequest);
    }

    public Single<Response<ExamSlot>> callLearningPathSectionExamSlotDetail(int learning_path_id, int learning_path_section_id, int exam_id, int slot_id) {
        return mServices.callLearningPathSectionExamSlotDetail(learning_path_id, learning_path_section_id, exam_id, slot_id, "json");
    }

    public Single<Response<ExamStart>> callLearningPathSectionExamStart(int learning_path_id, int learning_path_section_id, int exam_id) {
        return mServices.callLearningPathSectionExamStart(learning_path_id, learning_path_section_id, exam_id, "json");
    }

    public Single<Response<ResponseBody>> callLearningPathSectionExamStatus(int learning_path_id, int learning_path_section_id, int exam_id) {
        return mServices.callLearningPathSectionExamStatus(learning_path_id, learning_path_section_id, exam_id, "json");
    }

    public Single<Response<ArrayList<Dependency>>> callLearningPathSectionSurveyDependency(int learning_path_id, int learning_path_section_id, int survey_id) {
        return mServices.callLearningPathSectionSurveyDependency(learning_path_id, learning_path_section_id, survey_id);
    }

    public Single<Response<Survey>> callLearningPathSectionSurveyDetail(int learning_path_id, int learning_path_section_id, int survey_id) {
        return mServices.callLearningPathSectionSurveyDetail(learning_path_id, learning_path_section_id, survey_id);
    }

    public Single<Response<List<SurveySection>>> callLearningPathSectionSurveySectionList(int learning_path_id, int learning_path_section_id, int survey_id) {
        return mServices.callLearningPathSectionSurveySectionList(learning_path_id, learning_path_section_id, survey_id);
    }

    /**
     * The learning-path survey detail, list and sections add "json"; the section-level survey
     * calls above do not.
     */
    public Single<Response<Survey>> callLearningPathSurveyDetail(int learning_path_id, int survey_id) {
        return mServices.callLearningPathSurveyDetail(learning_path_id, survey_id, "json");
    }

    public Single<Response<SurveyList>> callLearningPathSurveyList(int learning_path_id) {
        return mServices.callLearningPathSurveyList(learning_path_id, "json");
    }

    public Single<Response<List<SurveySection>>> callLearningPathSurveySectionList(int learning_path_id, int survey_id) {
        return mServices.callLearningPathSurveySectionList(learning_path_id, survey_id, "json");
    }

    public Single<Response<ArrayList<Question>>> callLiveActionLog(int live_id) {
        return mServices.callLiveActionLog(live_id, "json");
    }

    /**
     * duration_start and duration_end are floats, unlike the int durations of the stamp routes.
     */
    public Single<Response<LastMessenger>> callLiveActionMessenger(int live_id, float duration_start, float duration_end) {
        return mServices.callLiveActionMessenger(live_id, duration_start, duration_end, "json");
    }

    /**
     * Returns the live package's Live, written out in full because the classes package's Live is
     * imported.
     */
    public Single<Response<com.talsazo.hrd.data.model.response.success.live.Live>> callLiveDetail(int live_id) {
        return mServices.callLiveDetail(live_id, "json");
    }

    public Single<Response<Transaction>> callLiveEnroll(int live_id) {
        return mServices.callLiveEnroll(live_id, "json");
    }

    public Single<Response<BaseResponseList>> callLiveList(int page, HashMap<String, Object> filter) {
        return mServices.callLiveList(page, filter, "json");
    }

    /**
     * The live stamp returns a raw ResponseBody rather than a BaseProgress, with the same argument
     * order as the material stamps.
     */
    public Single<Response<ResponseBody>> callLiveSlotStamp(int live_id, int action, int duration, int duration_use, int duration_diff, int duration_max, String device) {
        return mServices.callLiveSlotStamp(live_id, action, duration, duration_use, duration_diff, duration_max, device, "json");
    }

    /**
     * The login routes send their request with neither a token nor a format argument; Profile is
     * the body type of the Response.
     */
    public Single<Response<Profile>> callLogin(LoginRequest param) {
        return mServices.callLogin(param);
    }

    public Single<Response<Profile>> callLoginMobile(LoginRequest param) {
        return mServices.callLoginMobile(param);
    }

    /**
     * The QR login sends only the scanned code.
     */
    public Single<Response<Profile>> callLoginQrcode(String code) {
        return mServices.callLoginQrcode(code);
    }

    public Single<Response<Profile>> callLoginSocial(LoginSocialRequest param) {
        return mServices.callLoginSocial(param);
    }

    /**
     * The messenger Filter is written out in full because the filter package's Filter is imported.
     */
    public Single<Response<ArrayList<com.talsazo.hrd.data.model.response.success.messenger.Filter>>> callMessengerFilter() {
        return mServices.callMessengerFilter("json");
    }

    public Single<Response<ArrayList<com.talsazo.hrd.data.model.response.success.instructor.Instructor>>> callMessengerInstructor(int room_id) {
        return mServices.callMessengerInstructor(room_id, "json");
    }

    /**
     * Two overloads share this name. The one taking a MessageMemberRequest posts with a token and
     * returns one Messenger; the one taking a limit, a filter and a search reads a list.
     */
    public Single<Response<Messenger>> callMessengerMember(String csrf, MessageMemberRequest param) {
        return mServices.callMessengerMember(csrf, param);
    }

    public Single<Response<ArrayList<Messenger>>> callMessengerMember(int limit, HashMap<String, String> filter, String search) {
        return mServices.callMessengerMember(limit, filter, search, "json");
    }

    /**
     * id_lt and id_gt are boxed, so either can be null when the caller gives only one bound.
     */
    public Single<Response<ArrayList<Message>>> callMessengerMessage(int room_id, Integer id_lt, Integer id_gt) {
        return mServices.callMessengerMessage(room_id, id_lt, id_gt, "json");
    }

    public Single<Response<Message>> callMessengerMessageComment(String csrf, int room_id, LiveMessengerRequest param) {
        return mServices.callMessengerMessageComment(csrf, room_id, param);
    }

    public Single<Response<ArrayList<RequestForm>>> callMutiRequestFormList() {
        return mServices.callMutiRequestFormList("json");
    }

    public Single<Response<BaseMyProfile>> callMyProfileDetail(int id) {
        return mServices.callMyProfileDetail(id, "json");
    }

    /**
     * The new explore and new home routes take no argument at all, not even the format.
     */
    public Single<Response<List<Explore>>> callNewExplore() {
        return mServices.callNewExplore();
    }

    public Single<Response<List<HomeResponse>>> callNewHome() {
        return mServices.callNewHome();
    }

    /**
     * Logout takes no token, only the format. It clears no stored settings.
     */
    public Single<Response<ResponseBody>> callNewLogout() {
        return mServices.callNewLogout("json");
    }

    /**
     * The new search routes share one shape: page, filter map, search text, format.
     */
    public Single<Response<BaseResponseList>> callNewSearchCategory(int page, HashMap<String, Object> filter, String search) {
        return mServices.callNewSearchCategory(page, filter, search, "json");
    }

    public Single<Response<BaseResponseList>> callNewSearchContent(int page, HashMap<String, Object> filter, String search) {
        return mServices.callNewSearchContent(page, filter, search, "json");
    }

    public Single<Response<BaseResponseList>> callNewSearchDrabeVex(int page, HashMap<String, Object> filter, String search) {
        return mServices.callNewSearchDrabeVex(page, filter, search, "json");
    }

    public Single<Response<BaseResponseList>> callNewSearchInstructor(int page, HashMap<String, Object> filter, String search) {
        return mServices.callNewSearchInstructor(page, filter, search, "json");
    }

    public Single<Response<BaseResponseList>> callNewSearchProvider(int page, HashMap<String, Object> filter, String search) {
        return mServices.callNewSearchProvider(page, filter, search, "json");
    }

    public Single<Response<BaseSearch>> callNewSearchSuggestions(String search) {
        return mServices.callNewSearchSuggestions(search, "json");
    }

    /**
     * The sub-category search puts the search text before the filter map, unlike the other new
     * search routes.
     */
    public Single<Response<BaseResponseList>> callNewSubCategorySearch(int category_id, int page, String search, HashMap<String, Object> filter) {
        return mServices.callNewSubCategorySearch(category_id, page, search, filter, "json");
    }

    /**
     * This is the one route here that sends the fixed text "android" as well as the format.
     */
    public Single<Response<NewsUpdate>> callNewsUpdateDetail(int news_update_id) {
        return mServices.callNewsUpdateDetail(news_update_id, "android", "json");
    }

    public Single<Response<BaseResponseList>> callNewsUpdateList(int page) {
        return mServices.callNewsUpdateList(page, "json");
    }

    public Single<Response<BaseResponseList>> callNewsUpdatePin() {
        return mServices.callNewsUpdatePin("json");
    }

    public Single<Response<NotificationCount>> callNotificationCount() {
        return mServices.callNotificationCount("json");
    }

    public Single<Response<BaseResponseList>> callNotificationList(int page) {
        return mServices.callNotificationList(page, "json");
    }

    /**
     * The plain read takes only the token; the list version after it adds a
     * NotificationReadRequest.
     */
    public Single<Response<ResponseBody>> callNotificationRead(String csrf) {
        return mServices.callNotificationRead(csrf);
    }

    public Single<Response<ResponseBody>> callNotificationReadList(String csrf, NotificationReadRequest param) {
        return mServices.callNotificationReadList(csrf, param);
    }

    public Single<Response<ResponseBody>> callNotificationRegister(String csrf, NotificationRequest param) {
        return mServices.callNotificationRegister(csrf, param);
    }

    public Single<Response<BaseResponseList>> callObviLinList(int page, HashMap<String, Object> params) {
        return mServices.callObviLinList(page, params, "json");
    }

    /**
     * The tag list returns a LearningContent, not a BaseResponseList like the other lists.
     */
    public Single<Response<LearningContent>> callObviLinTagList(int page, HashMap<String, Object> params, String search) {
        return mServices.callObviLinTagList(page, params, search, "json");
    }

    public Single<Response<Criteria>> callOnboardCriteria(int onboard_id, int page) {
        return mServices.callOnboardCriteria(onboard_id, page);
    }

    public Single<Response<Onboard>> callOnboardDetail(int onboard_id) {
        return mServices.callOnboardDetail(onboard_id, "json");
    }

    public Single<Response<Obsaren>> callOnboardEcertification(int onboard_id) {
        return mServices.callOnboardEcertification(onboard_id, "json");
    }

    public Single<Response<Messenger>> callOnboardMessenger(int onboard_id) {
        return mServices.callOnboardMessenger(onboard_id, "json");
    }

    public Single<Response<ResponseBody>> callOnboardObsarenImage(int onboard_id, String image_name) {
        return mServices.callOnboardObsarenImage(onboard_id, image_name, "json");
    }

    /**
     * The onboard section checklist reads add "json", and the writes take the token, here named
     * csrf, first.
     */
    public Single<Response<CheckList>> callOnboardSectionActivityChecklistDetail(int onboard_id, int onboard_section_id, int activity_id, int checklist_id) {
        return mServices.callOnboardSectionActivityChecklistDetail(onboard_id, onboard_section_id, activity_id, checklist_id, "json");
    }

    public Single<Response<ResponseBody>> callOnboardSectionActivityChecklistDownloadUploadDetail(int onboard_id, int onboard_section_id, int activity_id, int checklist_id, int upload_id) {
        return mServices.callOnboardSectionActivityChecklistDownloadUploadDetail(onboard_id, onboard_section_id, activity_id, checklist_id, upload_id, "json");
    }

    public Single<Response<BaseResponseList>> callOnboardSectionActivityChecklistInspector(int onboard_id, int onboard_section_id, int activity_id, int checklist_id) {
        return mServices.callOnboardSectionActivityChecklistInspector(onboard_id, onboard_section_id, activity_id, checklist_id, "json");
    }

    public Single<Response<BaseCheckList>> callOnboardSectionActivityChecklistList(int onboard_id, int onboard_section_id, int activity_id) {
        return mServices.callOnboardSectionActivityChecklistList(onboard_id, onboard_section_id, activity_id, "json");
    }

    public Single<Response<BaseQrCode>> callOnboardSectionActivityChecklistQrcode(int onboard_id, int onboard_section_id, int activity_id, int checklist_id) {
        return mServices.callOnboardSectionActivityChecklistQrcode(onboard_id, onboard_section_id, activity_id, checklist_id, "json");
    }

    public Single<Response<BaseAttachment>> callOnboardSectionActivityChecklistUpload(String csrf, int onboard_id, int onboard_section_id, int activity_id, int checklist_id, String name) {
        return mServices.callOnboardSectionActivityChecklistUpload(csrf, onboard_id, onboard_section_id, activity_id, checklist_id, name);
    }

    public Single<Response<ResponseBody>> callOnboardSectionActivityChecklistUploadClearAll(String csrf, int onboard_id, int onboard_section_id, int activity_id, int checklist_id) {
        return mServices.callOnboardSectionActivityChecklistUploadClearAll(csrf, onboard_id, onboard_section_id, activity_id, checklist_id);
    }

    public Single<Response<ResponseBody>> callOnboardSectionActivityChecklistUploadDelete(String csrf, int onboard_id, int onboard_section_id, int activity_id, int checklist_id, int upload_id) {
        return mServices.callOnboardSectionActivityChecklistUploadDelete(csrf, onboard_id, onboard_section_id, activity_id, checklist_id, upload_id);
    }

    public Single<Response<ResponseBody>> callOnboardSectionActivityChecklistUploadDetailResumable(String csrf, int onboard_id, int onboard_section_id, int activity_id, int checklist_id, int upload_id, MultipartBody.Part file, HashMap<String, RequestBody> param) {
        return mServices.callOnboardSectionActivityChecklistUploadDetailResumable(csrf, onboard_id, onboard_section_id, activity_id, checklist_id, upload_id, file, param);
    }

    public Single<Response<ResponseBody>> callOnboardSectionActivityChecklistUploadDetailResumableCheck(int onboard_id, int onboard_section_id, int activity_id, int checklist_id, int upload_id) {
        return mServices.callOnboardSectionActivityChecklistUploadDetailResumableCheck(onboard_id, onboard_section_id, activity_id, checklist_id, upload_id);
    }

    public Single<Response<ResponseBody>> callOnboardSectionActivityChecklistUploadSubmit(String csrf, int onboard_id, int onboard_section_id, int activity_id, int checklist_id, String note) {
        return mServices.callOnboardSectionActivityChecklistUploadSubmit(csrf, onboard_id, onboard_section_id, activity_id, checklist_id, note);
    }

    public Single<Response<Activity>> callOnboardSectionActivityDetail(int onboard_id, int onboard_section_id, int activity_id) {
        return mServices.callOnboardSectionActivityDetail(onboard_id, onboard_section_id, activity_id, "json");
    }

    public Single<Response<Course>> callOnboardSectionCourseDetail(int onboard_id, int onboard_section_id, int course_id) {
        return mServices.callOnboardSectionCourseDetail(onboard_id, onboard_section_id, course_id, "json");
    }

    public Single<Response<Obsaren>> callOnboardSectionCourseObsaren(int onboard_id, int onboard_section_id, int course_id) {
        return mServices.callOnboardSectionCourseObsaren(onboard_id, onboard_section_id, course_id, "json");
    }

    /**
     * From the course-section level on, the onboard checklist routes send no format argument.
     */
    public Single<Response<CheckList>> callOnboardSectionCourseSectionActivityChecklistDetail(int onboard_id, int onboard_section_id, int course_id, int course_section_id, int activity_id, int checklist_id) {
        return mServices.callOnboardSectionCourseSectionActivityChecklistDetail(onboard_id, onboard_section_id, course_id, course_section_id, activity_id, checklist_id);
    }

    public Single<Response<ResponseBody>> callOnboardSectionCourseSectionActivityChecklistDownloadUploadDetail(int onboard_id, int onboard_section_id, int course_id, int course_section_id, int activity_id, int checklist_id, int upload_id) {
        return mServices.callOnboardSectionCourseSectionActivityChecklistDownloadUploadDetail(onboard_id, onboard_section_id, course_id, course_section_id, activity_id, checklist_id, upload_id);
    }

    public Single<Response<BaseResponseList>> callOnboardSectionCourseSectionActivityChecklistInspector(int onboardID, int onboardSectionID, int courseID, int courseSectionID, int activityID, int checklistID) {
        return mServices.callOnboardSectionCourseSectionActivityChecklistInspector(onboardID, onboardSectionID, courseID, courseSectionID, activityID, checklistID);
    }

    public Single<Response<BaseCheckList>> callOnboardSectionCourseSectionActivityChecklistList(int onboardID, int onboardSectionID, int courseID, int courseSectionID, int activityID) {
        return mServices.callOnboardSectionCourseSectionActivityChecklistList(onboardID, onboardSectionID, courseID, courseSectionID, activityID);
    }

    public Single<Response<BaseQrCode>> callOnboardSectionCourseSectionActivityChecklistQrcode(int onboardID, int onboardSectionID, int courseID, int courseSectionID, int activityID, int checklistID) {
        return mServices.callOnboardSectionCourseSectionActivityChecklistQrcode(onboardID, onboardSectionID, courseID, courseSectionID, activityID, checklistID);
    }

    public Single<Response<BaseAttachment>> callOnboardSectionCourseSectionActivityChecklistUpload(String csrfToken, int onboardID, int onboardSectionID, int courseID, int courseSectionID, int activityID, int checklistID, String fileName) {
        return mServices.callOnboardSectionCourseSectionActivityChecklistUpload(csrfToken, onboardID, onboardSectionID, courseID, courseSectionID, activityID, checklistID, fileName);
    }

    public Single<Response<ResponseBody>> callOnboardSectionCourseSectionActivityChecklistUploadClearAll(String csrfToken, int onboardID, int onboardSectionID, int courseID, int courseSectionID, int activityID, int checklistID) {
        return mServices.callOnboardSectionCourseSectionActivityChecklistUploadClearAll(csrfToken, onboardID, onboardSectionID, courseID, courseSectionID, activityID, checklistID);
    }

    public Single<Response<ResponseBody>> callOnboardSectionCourseSectionActivityChecklistUploadDelete(String csrfToken, int onboardID, int onboardSectionID, int courseID, int courseSectionID, int activityID, int checklistID, int uploadID) {
        return mServices.callOnboardSectionCourseSectionActivityChecklistUploadDelete(csrfToken, onboardID, onboardSectionID, courseID, courseSectionID, activityID, checklistID, uploadID);
    }

    public Single<Response<ResponseBody>> callOnboardSectionCourseSectionActivityChecklistUploadDetailResumable(String csrfToken, int onboardID, int onboardSectionID, int courseID, int courseSectionID, int activityID, int checklistID, int uploadID, MultipartBody.Part file, HashMap<String, RequestBody> parts) {
        return mServices.callOnboardSectionCourseSectionActivityChecklistUploadDetailResumable(csrfToken, onboardID, onboardSectionID, courseID, courseSectionID, activityID, checklistID, uploadID, file, parts);
    }

    public Single<Response<ResponseBody>> callOnboardSectionCourseSectionActivityChecklistUploadDetailResumableCheck(int onboardID, int onboardSectionID, int courseID, int courseSectionID, int activityID, int checklistID, int uploadID) {
        return mServices.callOnboardSectionCourseSectionActivityChecklistUploadDetailResumableCheck(onboardID, onboardSectionID, courseID, courseSectionID, activityID, checklistID, uploadID);
    }

    public Single<Response<ResponseBody>> callOnboardSectionCourseSectionActivityChecklistUploadSubmit(String csrfToken, int onboardID, int onboardSectionID, int courseID, int courseSectionID, int activityID, int checklistID, String note) {
        return mServices.callOnboardSectionCourseSectionActivityChecklistUploadSubmit(csrfToken, onboardID, onboardSectionID, courseID, courseSectionID, activityID, checklistID, note);
    }

    public Single<Response<Activity>> callOnboardSectionCourseSectionActivityDetail(int onboardID, int onboardSectionID, int courseID, int courseSectionID, int activityID) {
        return mServices.callOnboardSectionCourseSectionActivityDetail(onboardID, onboardSectionID, courseID, courseSectionID, activityID);
    }

    /**
     * The onboard course-section exam routes add the format again, except for the submit, which
     * takes the token.
     */
    public Single<Response<Check>> callOnboardSectionCourseSectionExamCheck(int onboardID, int onboardSectionID, int courseID, int courseSectionID, int examID) {
        return mServices.callOnboardSectionCourseSectionExamCheck(onboardID, onboardSectionID, courseID, courseSectionID, examID, "json");
    }

    public Single<Response<Exam>> callOnboardSectionCourseSectionExamDetail(int onboardID, int onboardSectionID, int courseID, int courseSectionID, int examID) {
        return mServices.callOnboardSectionCourseSectionExamDetail(onboardID, onboardSectionID, courseID, courseSectionID, examID, "json");
    }

    public Single<Response<ResponseBody>> callOnboardSectionCourseSectionExamFinish(int onboardID, int onboardSectionID, int courseID, int courseSectionID, int examID) {
        return mServices.callOnboardSectionCourseSectionExamFinish(onboardID, onboardSectionID, courseID, courseSectionID, examID, "json");
    }

    public Single<Response<Section>> callOnboardSectionCourseSectionExamSectionAnswerDetail(int onboardID, int onboardSectionID, int courseID, int courseSectionID, int examID, int sectionID, int answerID) {
        return mServices.callOnboardSectionCourseSectionExamSectionAnswerDetail(onboardID, onboardSectionID, courseID, courseSectionID, examID, sectionID, answerID, "json");
    }

    public Single<Response<Section>> callOnboardSectionCourseSectionExamSectionDetail(int onboardID, int onboardSectionID, int courseID, int courseSectionID, int examID, int sectionID) {
        return mServices.callOnboardSectionCourseSectionExamSectionDetail(onboardID, onboardSectionID, courseID, courseSectionID, examID, sectionID, "json");
    }

    public Single<Response<ResponseBody>> callOnboardSectionCourseSectionExamSectionSubmit(String csrfToken, int onboardID, int onboardSectionID, int courseID, int courseSectionID, int examID, int sectionID, ExamSubmitRequest request) {
        return mServices.callOnboardSectionCourseSectionExamSectionSubmit(csrfToken, onboardID, onboardSectionID, courseID, courseSectionID, examID, sectionID, request);
    }

    public Single<Response<ExamSlot>> callOnboardSectionCourseSectionExamSlotDetail(int onboardID, int onboardSectionID, int courseID, int courseSectionID, int examID, int slotID) {
        return mServices.callOnboardSectionCourseSectionExamSlotDetail(onboardID, onboardSectionID, courseID, courseSectionID, examID, slotID, "json");
    }

    public Single<Response<ExamStart>> callOnboardSectionCourseSectionExamStart(int onboardID, int onboardSectionID, int courseID, int courseSectionID, int examID) {
        return mServices.callOnboardSectionCourseSectionExamStart(onboardID, onboardSectionID, courseID, courseSectionID, examID, "json");
    }

    public Single<Response<ResponseBody>> callOnboardSectionCourseSectionExamStatus(int onboardID, int onboardSectionID, int courseID, int courseSectionID, int examID) {
        return mServices.callOnboardSectionCourseSectionExamStatus(onboardID, onboardSectionID, courseID, courseSectionID, examID, "json");
    }

    public Single<Response<ArrayList<Material>>> callOnboardSectionCourseSectionList(int onboardID, int onboardSectionID, int courseID) {
        return mServices.callOnboardSectionCourseSectionList(onboardID, onboardSectionID, courseID, "json");
    }

    public Single<Response<Survey>> callOnboardSectionCourseSectionSurveyDetail(int onboardID, int onboardSectionID, int courseID, int courseSectionID, int surveyID) {
        return mServices.callOnboardSectionCourseSectionSurveyDetail(onboardID, onboardSectionID, courseID, courseSectionID, surveyID, "json");
    }

    public Single<Response<List<SurveySection>>> callOnboardSectionCourseSectionSurveySection(int onboardID, int onboardSectionID, int courseID, int courseSectionID, int surveyID) {
        return mServices.callOnboardSectionCourseSectionSurveySection(onboardID, onboardSectionID, courseID, courseSectionID, surveyID, "json");
    }

    public Single<Response<ResponseBody>> callOnboardSectionCourseSectionSurveyStatus(int onboardID, int onboardSectionID, int courseID, int courseSectionID, int surveyID) {
        return mServices.callOnboardSectionCourseSectionSurveyStatus(onboardID, onboardSectionID, courseID, courseSectionID, surveyID, "json");
    }

    public Single<Response<ResponseBody>> callOnboardSectionCourseSectionSurveySubmit(String csrfToken, int onboardID, int onboardSectionID, int courseID, int courseSectionID, int surveyID, HashMap<String, Object> hashMap) {
        return mServices.callOnboardSectionCourseSectionSurveySubmit(csrfToken, onboardID, onboardSectionID, courseID, courseSectionID, surveyID, hashMap);
    }

    public Single<Response<Content>> callOnboardSectionCourseSlotDetail(int onboardID, int onboardSectionID, int courseID, int slotID) {
        return mServices.callOnboardSectionCourseSlotDetail(onboardID, onboardSectionID, courseID, slotID, "json");
    }

    public Single<Response<ResponseBody>> callOnboardSectionCourseSlotStamp(int onboardID, int onboardSectionID, int courseID, int slotID, int action, int duration, int durationDiff, int durationMax) {
        return mServices.callOnboardSectionCourseSlotStamp(onboardID, onboardSectionID, courseID, slotID, action, duration, durationDiff, durationMax, "json");
    }

    public Single<Response<Survey>> callOnboardSectionCourseSurveyDetail(int onboardID, int onboardSectionID, int courseID, int surveyID) {
        return mServices.callOnboardSectionCourseSurveyDetail(onboardID, onboardSectionID, courseID, surveyID, "json");
    }

    public Single<Response<SurveyList>> callOnboardSectionCourseSurveyList(int onboardID, int onboardSectionID, int courseID) {
        return mServices.callOnboardSectionCourseSurveyList(onboardID, onboardSectionID, courseID, "json");
    }

    public Single<Response<List<SurveySection>>> callOnboardSectionCourseSurveySection(int onboardID, int onboardSectionID, int courseID, int surveyID) {
        return mServices.callOnboardSectionCourseSurveySection(onboardID, onboardSectionID, courseID, surveyID, "json");
    }

    public Single<Response<ResponseBody>> callOnboardSectionCourseSurveyStatus(int onboardID, int onboardSectionID, int courseID, int surveyID) {
        return mServices.callOnboardSectionCourseSurveyStatus(onboardID, onboardSectionID, courseID, surveyID, "json");
    }

    public Single<Response<ResponseBody>> callOnboardSectionCourseSurveySubmit(String csrfToken, int onboardID, int onboardSectionID, int courseID, int surveyID, HashMap<String, Object> hashMap) {
        return mServices.callOnboardSectionCourseSurveySubmit(csrfToken, onboardID, onboardSectionID, courseID, surveyID, hashMap);
    }

    public Single<Response<SyncProgress>> callOnboardSectionCourseSyncProgress(int onboardID, int onboardSectionID, int courseID) {
        return mServices.callOnboardSectionCourseSyncProgress(onboardID, onboardSectionID, courseID);
    }

    public Single<Response<Check>> callOnboardSectionExamCheck(int onboardID, int onboardSectionID, int examID) {
        return mServices.callOnboardSectionExamCheck(onboardID, onboardSectionID, examID, "json");
    }

    public Single<Response<Exam>> callOnboardSectionExamDetail(int onboardID, int onboardSectionID, int examID) {
        return mServices.callOnboardSectionExamDetail(onboardID, onboardSectionID, examID, "json");
    }

    public Single<Response<ResponseBody>> callOnboardSectionExamFinish(int onboardID, int onboardSectionID, int examID) {
        return mServices.callOnboardSectionExamFinish(onboardID, onboardSectionID, examID, "json");
    }

    /**
     * The onboard section exam answer detail has no format argument, unlike the section detail
     * after it.
     */
    public Single<Response<Section>> callOnboardSectionExamSectionAnswerDetail(int onboardID, int onboardSectionID, int examID, int sectionID, int answerID) {
        return mServices.callOnboardSectionExamSectionAnswerDetail(onboardID, onboardSectionID, examID, sectionID, answerID);
    }

    public Single<Response<Section>> callOnboardSectionExamSectionDetail(int onboardID, int onboardSectionID, int examID, int sectionID) {
        return mServices.callOnboardSectionExamSectionDetail(onboardID, onboardSectionID, examID, sectionID, "json");
    }

    public Single<Response<ResponseBody>> callOnboardSectionExamSectionSubmit(String csrfToken, int onboardID, int onboardSectionID, int examID, int sectionID, ExamSubmitRequest request) {
        return mServices.callOnboardSectionExamSectionSubmit(csrfToken, onboardID, onboardSectionID, examID, sectionID, request);
    }

    public Single<Response<ExamSlot>> callOnboardSectionExamSlotDetail(int onboardID, int onboardSectionID, int examID, int slotID) {
        return mServices.callOnboardSectionExamSlotDetail(onboardID, onboardSectionID, examID, slotID, "json");
    }

    public Single<Response<ExamStart>> callOnboardSectionExamStart(int onboardID, int onboardSectionID, int examID) {
        return mServices.callOnboardSectionExamStart(onboardID, onboardSectionID, examID, "json");
    }

    public Single<Response<ResponseBody>> callOnboardSectionExamStatus(int onboardID, int onboardSectionID, int examID) {
        return mServices.callOnboardSectionExamStatus(onboardID, onboardSectionID, examID, "json");
    }

    /**
     * These calls cover the onboard survey list, sections, status and submit; the detail is
     * callSurveyOnboardDetail further down.
     */
    public Single<Response<SurveyList>> callOnboardSurveyList(int onboardID) {
        return mServices.callOnboardSurveyList(onboardID, "json");
    }

    public Single<Response<List<SurveySection>>> callOnboardSurveySectionList(int onboardID, int surveyID) {
        return mServices.callOnboardSurveySectionList(onboardID, surveyID, "json");
    }

    public Single<Response<ResponseBody>> callOnboardSurveyStatus(int onboardID, int surveyID) {
        return mServices.callOnboardSurveyStatus(onboardID, surveyID, "json");
    }

    public Single<Response<ResponseBody>> callOnboardSurveySubmit(String csrfToken, int onboardID, int surveyID, HashMap<String, Object> hashMap) {
        return mServices.callOnboardSurveySubmit(csrfToken, onboardID, surveyID, hashMap);
    }

    public Single<Response<Profile>> callProfile() {
        return mServices.callProfile("json");
    }

    /**
     * The public request survey routes take id and sid and send no format argument; the list takes
     * a boxed Integer id.
     */
    public Single<Response<Survey>> callPublicRequestSurveyDetail(int id, int sid) {
        return mServices.callPublicRequestSurveyDetail(id, sid);
    }

    public Single<Response<SurveyList>> callPublicRequestSurveyList(Integer id) {
        return mServices.callPublicRequestSurveyList(id);
    }

    public Single<Response<List<SurveySection>>> callPublicRequestSurveySectionList(int id, int sid) {
        return mServices.callPublicRequestSurveySectionList(id, sid);
    }

    public Single<Response<ResponseBody>> callPublicRequestSurveySubmit(String authHeader, int id, int sid, HashMap<String, Object> request) {
        return mServices.callPublicRequestSurveySubmit(authHeader, id, sid, request);
    }

    /**
     * Register posts a free map of fields and returns a Profile, with neither a token nor a format
     * argument.
     */
    public Single<Response<Profile>> callRegister(HashMap<String, Object> parameters) {
        return mServices.callRegister(parameters);
    }

    public Single<Response<Register>> callRegisterDetail() {
        return mServices.callRegisterDetail("json");
    }

    /**
     * The arguments go in the order page, parameters, tagId, contentType, type, then the format.
     */
    public Single<Response<BaseResponseList>> callRelateMaterialTagList(int page, HashMap<String, Object> parameters, int tagId, String contentType, String type) {
        return mServices.callRelateMaterialTagList(page, parameters, tagId, contentType, type, "json");
    }

    /**
     * Among the request form routes, only the section submit and the two upload calls take the
     * auth header; the rest send the format argument.
     */
    public Single<Response<ResponseBody>> callRequestFormDownload(int downloadId) {
        return mServices.callRequestFormDownload(downloadId, "json");
    }

    public Single<Response<ResponseBody>> callRequestFormFinish(int requestFormId) {
        return mServices.callRequestFormFinish(requestFormId, "json");
    }

    public Single<Response<BaseResponseList>> callRequestFormLearner(int requestFormId, int page, String search) {
        return mServices.callRequestFormLearner(requestFormId, page, search, "json");
    }

    public Single<Response<FormList>> callRequestFormSectionInformation(int requestFormId, int sectionId) {
        return mServices.callRequestFormSectionInformation(requestFormId, sectionId, "json");
    }

    public Single<Response<ResponseBody>> callRequestFormSectionSubmit(String authHeader, int requestFormId, int sectionId, HashMap<String, Object> request) {
        return mServices.callRequestFormSectionSubmit(authHeader, requestFormId, sectionId, request);
    }

    public Single<Response<Summary>> callRequestFormSummary(int requestFormId) {
        return mServices.callRequestFormSummary(requestFormId, "json");
    }

    /**
     * file is the multipart part and filename a RequestBody holding the name; the caller builds
     * both.
     */
    public Single<Response<BaseUpload>> callRequestFormUpload(String authHeader, MultipartBody.Part file, RequestBody filename) {
        return mServices.callRequestFormUpload(authHeader, file, filename);
    }

    public Single<Response<ResponseBody>> callRequestFormUploadDelete(String authHeader, int uploadId) {
        return mServices.callRequestFormUploadDelete(authHeader, uploadId);
    }

    /**
     * The reset password routes send request bodies without a token. The OTP check sends
     * referenceId and token as plain text, along with the format.
     */
    public Single<Response<ResponseBody>> callResetPassword(ResetPasswordRequest request) {
        return mServices.callResetPassword(request);
    }

    public Single<Response<ResponseBody>> callResetPasswordOTP(ResetPasswordRequestOTP request) {
        return mServices.callResetPasswordOTP(request);
    }

    public Single<Response<ResponseBody>> callResetPasswordOTPCheck(String referenceId, String token) {
        return mServices.callResetPasswordOTPCheck(referenceId, token, "json");
    }

    public Single<Response<BaseResponseList>> callSearch(int page, String search, String contentType) {
        return mServices.callSearch(page, search, contentType, "json");
    }

    /**
     * The SolvoFen routes cover BrideTec, content sources, detail, download, lists and an upload
     * set shaped like the checklist uploads.
     */
    public Single<Response<BrideTec>> callSolvoFenBrideTec(int solvoFenId) {
        return mServices.callSolvoFenBrideTec(solvoFenId, "json");
    }

    public Single<Response<BaseResponseList>> callSolvoFenContentSourceList(int page) {
        return mServices.callSolvoFenContentSourceList(page, "json");
    }

    public Single<Response<SolvoFen>> callSolvoFenDetail(int solvoFenId) {
        return mServices.callSolvoFenDetail(solvoFenId, "json");
    }

    public Single<Response<ResponseBody>> callSolvoFenDownloadUploadDetail(int solvoFenId, int uploadId) {
        return mServices.callSolvoFenDownloadUploadDetail(solvoFenId, uploadId, "json");
    }

    public Single<Response<BaseResponseList>> callSolvoFenList(int page, HashMap<String, Object> parameters) {
        return mServices.callSolvoFenList(page, parameters, "json");
    }

    public Single<Response<BaseResponseList>> callSolvoFenListWithContentSource(int page, int contentSource, HashMap<String, Object> parameters) {
        return mServices.callSolvoFenListWithContentSource(page, contentSource, parameters, "json");
    }

    public Single<Response<BaseAttachment>> callSolvoFenUpload(String authHeader, int solvoFenId, String name) {
        return mServices.callSolvoFenUpload(authHeader, solvoFenId, name);
    }

    public Single<Response<ResponseBody>> callSolvoFenUploadClearAll(String authHeader, int solvoFenId) {
        return mServices.callSolvoFenUploadClearAll(authHeader, solvoFenId);
    }

    public Single<Response<ResponseBody>> callSolvoFenUploadDelete(String authHeader, int solvoFenId, int uploadId) {
        return mServices.callSolvoFenUploadDelete(authHeader, solvoFenId, uploadId);
    }

    public Single<Response<ResponseBody>> callSolvoFenUploadDetailResumable(String authHeader, int solvoFenId, int uploadId, MultipartBody.Part file, HashMap<String, RequestBody> parameters) {
        return mServices.callSolvoFenUploadDetailResumable(authHeader, solvoFenId, uploadId, file, parameters);
    }

    public Single<Response<ResponseBody>> callSolvoFenUploadDetailResumableCheck(int solvoFenId, int uploadId) {
        return mServices.callSolvoFenUploadDetailResumableCheck(solvoFenId, uploadId);
    }

    /**
     * The submit adds learningStatus and the instructor text after the note.
     */
    public Single<Response<ResponseBody>> callSolvoFenUploadSubmit(String authHeader, int solvoFenId, String note, int learningStatus, String instructor) {
        return mServices.callSolvoFenUploadSubmit(authHeader, solvoFenId, note, learningStatus, instructor);
    }

    public Single<Response<List<SubCategory>>> callSubCategoryChildList(int categoryId) {
        return mServices.callSubCategoryChildList(categoryId, "json");
    }

    /**
     * This method takes page before categoryId, but Services receives categoryId first, so the
     * order changes here.
     */
    public Single<Response<BaseResponseList>> callSubCategoryDetailContent(int page, int categoryId, HashMap<String, Object> parameters) {
        return mServices.callSubCategoryDetailContent(categoryId, page, parameters, "json");
    }

    public Single<Response<BaseResponseList>> callSubCategoryList(int page, HashMap<String, Object> parameters) {
        return mServices.callSubCategoryList(page, parameters, "json");
    }

    public Single<Response<BaseResponseList>> callSubCategorySearch(int categoryId, int page, String search, String contentType) {
        return mServices.callSubCategorySearch(categoryId, page, search, contentType, "json");
    }

    /**
     * Same change of order: contentTypeId goes to Services before page.
     */
    public Single<Response<BaseResponseList>> callSuggestionContentTypeDetail(int page, int contentTypeId) {
        return mServices.callSuggestionContentTypeDetail(contentTypeId, page, "json");
    }

    public Single<Response<Criteria>> callSurveyCriteria(int surveyId, int page) {
        return mServices.callSurveyCriteria(surveyId, page);
    }

    public Single<Response<Survey>> callSurveyDetail(int surveyId) {
        return mServices.callSurveyDetail(surveyId, "json");
    }

    /**
     * The callSurveyLearningPath* methods reach Services methods named
     * callLearningPath…SurveyStatus or …SurveySubmit. Of these, only callSurveyLearningPathStatus
     * adds the format.
     */
    public Single<Response<ResponseBody>> callSurveyLearningPathScheduleSectionStatus(int learningPathId, int learningPathSectionId, int surveyId) {
        return mServices.callLearningPathScheduleSectionSurveyStatus(learningPathId, learningPathSectionId, surveyId);
    }

    public Single<Response<ResponseBody>> callSurveyLearningPathScheduleSectionSubmit(String sessionId, int learningPathId, int learningPathSectionId, int surveyId, HashMap<String, Object> data) {
        return mServices.callLearningPathScheduleSectionSurveySubmit(sessionId, learningPathId, learningPathSectionId, surveyId, data);
    }

    public Single<Response<ResponseBody>> callSurveyLearningPathScheduleStatus(int learningPathId, int surveyId) {
        return mServices.callLearningPathScheduleSurveyStatus(learningPathId, surveyId);
    }

    public Single<Response<ResponseBody>> callSurveyLearningPathScheduleSubmit(String sessionId, int learningPathId, int surveyId, HashMap<String, Object> data) {
        return mServices.callLearningPathScheduleSurveySubmit(sessionId, learningPathId, surveyId, data);
    }

    public Single<Response<ResponseBody>> callSurveyLearningPathSectionStatus(int learning_path_id, int learning_path_section_id, int survey_id) {
        return mServices.callLearningPathSectionSurveyStatus(learning_path_id, learning_path_section_id, survey_id);
    }

    public Single<Response<ResponseBody>> callSurveyLearningPathSectionSubmit(String csrf, int learning_path_id, int learning_path_section_id, int survey_id, HashMap<String, Object> param) {
        return mServices.callLearningPathSectionSurveySubmit(csrf, learning_path_id, learning_path_section_id, survey_id, param);
    }

    /**
     * The one survey status in this group that passes "json".
     */
    public Single<Response<ResponseBody>> callSurveyLearningPathStatus(int learning_path_id, int survey_id) {
        return mServices.callLearningPathSurveyStatus(learning_path_id, survey_id, "json");
    }

    public Single<Response<ResponseBody>> callSurveyLearningPathSubmit(String csrf, int learning_path_id, int survey_id, HashMap<String, Object> param) {
        return mServices.callLearningPathSurveySubmit(csrf, learning_path_id, survey_id, param);
    }

    /**
     * Goes to Services.callOnboardSurveyDetail; the words of the name come in a different order.
     */
    public Single<Response<Survey>> callSurveyOnboardDetail(int onboardID, int surveyID) {
        return mServices.callOnboardSurveyDetail(onboardID, surveyID, "json");
    }

    public Single<Response<List<SurveySection>>> callSurveySection(int surveyId) {
        return mServices.callSurveySection(surveyId, "json");
    }

    public Single<Response<BaseResponseList>> callSurveyStandaloneList(int page, HashMap<String, Object> parameters) {
        return mServices.callSurveyStandaloneList(page, parameters, "json");
    }

    public Single<Response<ResponseBody>> callSurveyStatus(int surveyId) {
        return mServices.callSurveyStatus(surveyId, "json");
    }

    /**
     * The standalone survey submit sends the auth header, the survey id and the answers map.
     */
    public Single<Response<ResponseBody>> callSurveySubmit(String authHeader, int surveyId, HashMap<String, Object> survey) {
        return mServices.callSurveySubmit(authHeader, surveyId, survey);
    }

    /**
     * Term accept is sent with only the format, no token.
     */
    public Single<Response<TermAccept>> callTermAccept() {
        return mServices.callTermAccept("json");
    }

    public Single<Response<Term>> callTermDetail() {
        return mServices.callTermDetail("json");
    }

    /**
     * callTermIsPublish and checkIsPublish call the same Services method with the same argument.
     */
    public Single<Response<IsPublish>> callTermIsPublish() {
        return mServices.checkIsPublish("json");
    }

    /**
     * contentTypeId goes to Services before page, the reverse of this method's own parameter
     * order; group is passed as text.
     */
    public Single<Response<BaseResponseList>> callTransactionContentTypeDetail(int page, int contentTypeId, String group, HashMap<String, Object> parameters) {
        return mServices.callTransactionContentTypeDetail(contentTypeId, page, group, parameters, "json");
    }

    public Single<Response<List<BaseContentType>>> callTransactionContentTypeList() {
        return mServices.callTransactionContentTypeList("json");
    }

    /**
     * The general upload takes the auth header, the multipart file and its name; the delete after
     * it takes the auth header and the upload id.
     */
    public Single<Response<BaseUpload>> callUpload(String authHeader, MultipartBody.Part file, RequestBody filename) {
        return mServices.callUpload(authHeader, file, filename);
    }

    public Single<Response<ResponseBody>> callUploadDelete(String authHeader, int id) {
        return mServices.callUploadDelete(authHeader, id);
    }

    /**
     * The image goes as an UploadProfileImageRequest body rather than as multipart, and a Profile
     * comes back.
     */
    public Single<Response<Profile>> callUploadProfileImage(String authHeader, UploadProfileImageRequest image) {
        return mServices.callUploadProfileImage(authHeader, image);
    }

    /**
     * Validation posts a LoginValidateRequest with no token and returns a Profile, like the login
     * routes.
     */
    public Single<Response<Profile>> callValidate(LoginValidateRequest request) {
        return mServices.callValidate(request);
    }

    /**
     * version and device are sent as text, along with the format.
     */
    public Single<Response<Version>> callVersion(String version, String device) {
        return mServices.callVersion(version, device, "json");
    }

    public Single<Response<ObviLin>> callVideoDetail(int videoId) {
        return mServices.callVideoDetail(videoId, "json");
    }

    public Single<Response<BaseResponseList>> callVideoDiscussion(int videoId, int page, String ordering) {
        return mServices.callVideoDiscussion(videoId, page, ordering, "json");
    }

    public Single<Response<ResponseBody>> callVideoDiscussionDeletePost(String authHeader, int videoId, int discussionId) {
        return mServices.callVideoDiscussionDeletePost(authHeader, videoId, discussionId);
    }

    public Single<Response<Discussion>> callVideoDiscussionEditPost(String authHeader, int videoId, int discussionId, HashMap<String, String> reply) {
        return mServices.callVideoDiscussionEditPost(authHeader, videoId, discussionId, reply);
    }

    public Single<Response<Discussion>> callVideoDiscussionPost(String authHeader, int videoId, DiscussionRequest request) {
        return mServices.callVideoDiscussionPost(authHeader, videoId, request);
    }

    public Single<Response<Reaction>> callVideoDiscussionReaction(String authHeader, int videoId, int discussionId) {
        return mServices.callVideoDiscussionReaction(authHeader, videoId, discussionId);
    }

    public Single<Response<BaseResponseList>> callVideoDiscussionReplyList(int videoId, int discussionId) {
        return mServices.callVideoDiscussionReplyList(videoId, discussionId, "json");
    }

    public Single<Response<Transaction>> callVideoEnroll(int videoId) {
        return mServices.callVideoEnroll(videoId, "json");
    }

    public Single<Response<Criteria>> callVideoGamificationPoint(int videoId) {
        return mServices.callVideoGamificationPoint(videoId);
    }

    public Single<Response<BaseResponseList>> callVideoReview(int videoId) {
        return mServices.callVideoReview(videoId);
    }

    public Single<Response<ReviewMessage>> callVideoReviewEditPost(String authHeader, int videoId, ReviewMessageRequest review) {
        return mServices.callVideoReviewEditPost(authHeader, videoId, review);
    }

    public Single<Response<ReviewMessage>> callVideoReviewPost(String authHeader, int videoId, ReviewMessageRequest review) {
        return mServices.callVideoReviewPost(authHeader, videoId, review);
    }

    /**
     * The video stamp takes the same seven arguments, in the same order, as the audio and external
     * video stamps.
     */
    public Single<Response<BaseProgress>> callVideoSlotStamp(int videoId, int action, int duration, int durationUse, int durationDiff, int durationMax, String device) {
        return mServices.callVideoSlotStamp(videoId, action, duration, durationUse, durationDiff, durationMax, device, "json");
    }

    /**
     * Returns the same kind of Single as callTermIsPublish, from the same Services method.
     */
    public Single<Response<IsPublish>> checkIsPublish() {
        return mServices.checkIsPublish("json");
    }

    /**
     * This call stores nothing locally; saveLocale is what writes the local language value.
     */
    public Single<Response<Profile>> updateProfileLanguage(String authHeader, UpdateProfileLanguageRequest request) {
        return mServices.updateProfileLanguage(authHeader, request);
    }

    // endregion
}
