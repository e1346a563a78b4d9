/*
 * Declares the app's HTTP API for Retrofit, which at run time turns every method into one request.
 * @Path arguments fill the {name} placeholders, @Query and @QueryMap arguments are appended to the
 * URL in declaration order, and @Body, @Field or @Part arguments become a converted, form or
 * multipart body. Most POST, PATCH and DELETE methods carry the CSRF token as the X-CSRFToken
 * header. The same resource families (criteria, dependency, enroll, exam, survey, form, checklist,
 * slot, stamp) recur under event, course, learning-path, learning-path/schedule and onboard
 * prefixes, so a change to one shape usually needs matching changes in its siblings.
 */
package com.talsazo.hrd.data.remote

import com.talsazo.hrd.data.model.request.AnalyticSessionRequest
import com.talsazo.hrd.data.model.request.CheckinMultipleRequest
import com.talsazo.hrd.data.model.request.DiscussionRequest
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Avatar
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.calendar.CalendarEvent
import com.talsazo.hrd.data.model.response.success.calendar.CalendarMonth
import com.talsazo.hrd.data.model.response.success.category.Category
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import com.talsazo.hrd.data.model.response.success.classes.CheckInPath
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.data.model.response.success.discussion.Reaction
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.identification.Checkpoint
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.identification.SendValidateOTP
import com.talsazo.hrd.data.model.response.success.identification.SendValidateStatus
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.mylibrary.ContentDuration
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import java.util.ArrayList
import java.util.HashMap
import java.util.List
import io.reactivex.Single
import okhttp3.MultipartBody
import okhttp3.RequestBody
import okhttp3.ResponseBody
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.Field
import retrofit2.http.FormUrlEncoded
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import com.talsazo.hrd.data.model.request.EnrollSessionRequest
import com.talsazo.hrd.data.model.request.LiveMessengerRequest
import com.talsazo.hrd.data.model.request.LiveReactionRequest
import com.talsazo.hrd.data.model.request.PublicRequestStepRequestRequest
import com.talsazo.hrd.data.model.response.success.classes.Live
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.config.ConfigResponse
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import com.talsazo.hrd.data.model.response.success.home.HomeResponse
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus
import com.talsazo.hrd.data.model.response.success.identification.SendMethodRequest
import com.talsazo.hrd.data.model.response.success.drabevex.DrabeVex
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.provider.ContentProviderAbout
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.publicrequest.Status
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.model.request.TalsazoX101Request
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPRequest
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPResendRequest
import com.talsazo.hrd.data.model.request.ForgotPasswordRequest
import com.talsazo.hrd.data.model.request.ResetPasswordForce
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.dict.DictResponse
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import retrofit2.http.Headers
import retrofit2.http.Url
import com.talsazo.hrd.data.model.response.success.home.Informative
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile
import com.talsazo.hrd.data.model.response.success.learningcontent.LearningContent
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.litepackage.LitePackage
import com.talsazo.hrd.data.model.request.LoginRequest
import com.talsazo.hrd.data.model.request.LoginSocialRequest
import com.talsazo.hrd.data.model.request.LogoutRequest
import com.talsazo.hrd.data.model.request.MessageMemberRequest
import com.talsazo.hrd.data.model.request.NotificationReadRequest
import com.talsazo.hrd.data.model.request.NotificationRequest
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.base.BaseSearch
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.live.LastMessenger
import com.talsazo.hrd.data.model.response.success.live.Question
import com.talsazo.hrd.data.model.response.success.messenger.Message
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.data.model.response.success.notification.NotificationCount
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.publicrequest.RequestForm
import com.talsazo.hrd.data.model.response.success.page.Page
import com.talsazo.hrd.data.model.request.LoginValidateRequest
import com.talsazo.hrd.data.model.request.ResetPasswordRequest
import com.talsazo.hrd.data.model.request.ResetPasswordRequestOTP
import com.talsazo.hrd.data.model.request.UpdateProfileLanguageRequest
import com.talsazo.hrd.data.model.request.UploadProfileImageRequest
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.model.response.success.account.Token
import com.talsazo.hrd.data.model.response.success.solvofen.BrideTec
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.register.Register
import com.talsazo.hrd.data.model.response.success.term.IsPublish
import com.talsazo.hrd.data.model.response.success.term.Term
import com.talsazo.hrd.data.model.response.success.term.TermAccept
import com.talsazo.hrd.data.model.response.success.version.Version

// Retrofit service interface for the remote API.
// It declares the endpoint methods for accounts, activities, articles, audio,
// calendars, categories, check-ins, identification and classes.
interface Services {

    /** Account */
    @GET("account/learning/duration-summary/")
    fun callAccountContentDuration(@Query("format") format: String = "json"): Single<Response<ContentDuration>>

    /**
     * Like callAccountProgress and callAccountTransaction, this sends only the format parameter
     * and decodes into the generic BaseResponseList wrapper, so the caller reads the items from
     * that wrapper rather than from a dedicated model.
     */
    @GET("account/learning/continue-learning/")
    fun callAccountContinueLearning(@Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /**
     * The body is form-encoded, so the arguments travel as code=<value>&is_web=false (or true).
     * Kotlin callers that leave out isWeb send false. No CSRF header is attached, and the reply
     * stays raw for the caller to parse.
     */
    @FormUrlEncoded
    @POST("account/oauth/validate/")
    fun callAccountOAuthAuthenticate(@Field("code") authorizationCode: String, @Field("is_web") isWeb: Boolean = false): Single<Response<ResponseBody>>

    /**
     * Takes no id, so the server picks the account from the session. The reply uses the same list
     * wrapper as the continue-learning call.
     */
    @GET("account/progress/")
    fun callAccountProgress(@Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /**
     * The elements are declared as Any, so the caller has to check and cast each one.
     * The date strings are sent unchanged, so their format is whatever the caller builds.
     */
    @GET("account/session/")
    fun callAccountSession(@Query("date_start") start: String, @Query("date_end") end: String, @Query("format") format: String = "json"): Single<Response<ArrayList<Any>>>

    /**
     * Form-encoded like the OAuth call above, but the single field is named authorization_code
     * instead of code. The body is handed back unparsed as ResponseBody.
     */
    @FormUrlEncoded
    @POST("account/sso/authenticate/")
    fun callAccountSsoAuthenticate(@Field("authorization_code") authorizationCode: String): Single<Response<ResponseBody>>

    /**
     * This is the account-scoped transaction path. It is a different URL from transaction/ used by
     * callTransaction and from the Endpoint.PATH_TRANSACTION constant used by
     * callTransactionHistory.
     */
    @GET("account/transaction/")
    fun callAccountTransaction(@Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /** Activity */
    @GET("activity/{activity_id}/checklist/{checklist_id}/")
    fun callActivityChecklistDetail(@Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Query("format") format: String = "json"): Single<Response<CheckList>>

    @GET("activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callActivityChecklistDownloadUploadDetail(@Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Path("upload_id") uploadId: Int, @Query("format") format: String = "json"): Single<Response<ResponseBody>>

    /**
     * Requests the checklist's inspector list. The reply uses the shared BaseResponseList wrapper
     * rather than a checklist-specific type.
     */
    @GET("activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callActivityChecklistInspector(@Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /**
     * The list sits under the fixed segment checklist/mobile/ rather than under a checklist id. It
     * decodes into BaseCheckList, not the BaseResponseList used by the inspector call.
     */
    @GET("activity/{activity_id}/checklist/mobile/")
    fun callActivityChecklistList(@Path("activity_id") activityId: Int, @Query("format") format: String = "json"): Single<Response<BaseCheckList>>

    /**
     * Returns the QR code payload for one checklist as BaseQrCode. The same decoding is used by
     * the event, session and learning-path QR calls.
     */
    @GET("activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callActivityChecklistQrcode(@Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Query("format") format: String = "json"): Single<Response<BaseQrCode>>

    /**
     * Starts a checklist upload by posting only the file name as the form field name, and receives
     * a BaseAttachment. The delete, resumable and resumable-check calls below then address uploads
     * by an upload_id path segment.
     */
    @FormUrlEncoded
    @POST("activity/{activity_id}/checklist/{checklist_id}/upload/")
    fun callActivityChecklistUpload(@Header("X-CSRFToken") csrfToken: String, @Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Field("name") filename: String): Single<Response<BaseAttachment>>

    /**
     * Sent as a DELETE with no body. The literal clear_all segment takes the place where
     * callActivityChecklistUploadDelete has an upload id, so the two URLs differ only in that
     * segment.
     */
    @DELETE("activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callActivityChecklistUploadClearAll(@Header("X-CSRFToken") csrfToken: String, @Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int): Single<Response<ResponseBody>>

    /**
     * Removes one upload by id. A mistyped uploadId still builds a valid URL, because Int path
     * values are always written as digits.
     */
    @DELETE("activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callActivityChecklistUploadDelete(@Header("X-CSRFToken") csrfToken: String, @Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Path("upload_id") uploadId: Int): Single<Response<ResponseBody>>

    /**
     * The caller builds the MultipartBody.Part with its own part name and file body. Every params
     * entry becomes a further part named by its key. Retrofit throws when building the request if
     * a key or value in the map is null.
     */
    @Multipart
    @POST("activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callActivityChecklistUploadDetailResumable(@Header("X-CSRFToken") csrfToken: String, @Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Path("upload_id") uploadId: Int, @Part file: MultipartBody.Part, @PartMap params: HashMap<String, RequestBody>): Single<Response<ResponseBody>>

    /**
     * A GET on the same URL as the multipart POST above, with neither a CSRF header nor a format
     * parameter. The raw reply is returned, so the caller decides from the status code or body
     * whether a chunk is already present.
     */
    @GET("activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callActivityChecklistUploadDetailResumableCheck(@Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Path("upload_id") uploadId: Int): Single<Response<ResponseBody>>

    /**
     * Finishes the checklist upload by sending the note as a form field. This call receives the
     * CSRF token, while the resumable check does not.
     */
    @FormUrlEncoded
    @POST("activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    fun callActivityChecklistUploadSubmit(@Header("X-CSRFToken") csrfToken: String, @Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Field("note") note: String): Single<Response<ResponseBody>>

    /**
     * The page number is sent as page_next, not page as in callClassCriteria. For example, page 2
     * of activity 9 gives activity/9/criteria/?page_next=2, with no format parameter.
     */
    @GET("activity/{activity_id}/criteria/")
    fun callActivityCriteria(@Path("activity_id") activityId: Int, @Query("page_next") page: Int): Single<Response<Criteria>>

    /**
     * Decodes the reply as a JSON array straight into ArrayList<Dependency>, with no list wrapper.
     * The event, course, exam and learning-path dependency calls work the same way.
     */
    @GET("activity/{activity_id}/dependency/")
    fun callActivityDependency(@Path("activity_id") activityId: Int, @Query("format") format: String = "json"): Single<Response<ArrayList<Dependency>>>

    /**
     * Fetches one activity as Activity. The course-section, learning-path and onboard variants
     * return the same type for their nested paths.
     */
    @GET("activity/{activity_id}/")
    fun callActivityDetail(@Path("activity_id") activityId: Int, @Query("format") format: String = "json"): Single<Response<Activity>>

    @GET("activity/download/upload/{upload_id}/")
    @Streaming
    fun callActivityDownload(@Path("upload_id") uploadId: Int, @Query("format") format: String = "json"): Single<Response<ResponseBody>>

    /**
     * Enrolment is triggered with a GET and the reply decodes as Transaction, which is the same
     * for every enroll call in this interface.
     */
    @GET("activity/{activity_id}/enroll/")
    fun callActivityEnroll(@Path("activity_id") activityId: Int, @Query("format") format: String = "json"): Single<Response<Transaction>>

    /**
     * Fetches the activity's information block as Information. The course-section and
     * learning-path variants share the same model.
     */
    @GET("activity/{activity_id}/information/")
    fun callActivityInformation(@Path("activity_id") activityId: Int, @Query("format") format: String = "json"): Single<Response<Information>>

    /**
     * Retrofit appends page first, then each params entry in HashMap order, then format. Page 2
     * with params {status=1} gives activity/?page=2&status=1&format=json. A params key named page
     * or format is sent a second time; it does not replace the fixed one.
     */
    @GET("activity/")
    fun callActivityList(@Query("page") page: Int, @QueryMap params: HashMap<String, Any>, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /** Analytic */
    @POST("analytic/session/")
    fun callAnalyticSession(@Header("X-CSRFToken") csrfToken: String, @Body request: AnalyticSessionRequest): Single<Response<ResponseBody>>

    /** Article */
    @GET("article/{article_id}/")
    fun callArticleDetail(@Path("article_id") articleId: Int, @Query("format") format: String = "json"): Single<Response<ObviLin>>

    /**
     * Article enrolment by GET, decoded as Transaction like the other content-type enroll calls.
     */
    @GET("article/{article_id}/enroll/")
    fun callArticleEnroll(@Path("article_id") articleId: Int, @Query("format") format: String = "json"): Single<Response<Transaction>>

    /**
     * Reads the article's criteria/ path with neither a page nor a format parameter, and decodes
     * it as Criteria.
     */
    @GET("article/{article_id}/criteria/")
    fun callArticleGamificationPoint(@Path("article_id") articleId: Int): Single<Response<Criteria>>

    /**
     * Returns the article's reviews with no paging argument, unlike callCourseReviewList, which
     * takes a page.
     */
    @GET("article/{article_id}/review/")
    fun callArticleReview(@Path("article_id") articleId: Int): Single<Response<BaseResponseList>>

    /**
     * Same URL and body type as callArticleReviewPost, sent as PATCH instead of POST. Both decode
     * the reply as ReviewMessage.
     */
    @PATCH("article/{article_id}/review/")
    fun callArticleReviewEditPost(@Header("X-CSRFToken") csrfToken: String, @Path("article_id") articleId: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * Creates a review from ReviewMessageRequest through Retrofit's body converter. The CSRF token
     * travels in the header.
     */
    @POST("article/{article_id}/review/")
    fun callArticleReviewPost(@Header("X-CSRFToken") csrfToken: String, @Path("article_id") articleId: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * Int arguments are written as plain decimal text in declaration order. Article 7 with action
     * 1, duration 30, use 25, diff 5, max 120 and percent 20 gives
     * article/7/stamp/?action=1&duration=30&duration_use=25&duration_diff=5&duration_max=120&percent=20&device=android&format=json.
     */
    @GET("article/{article_id}/stamp/")
    fun callArticleSlotStamp(@Path("article_id") articleId: Int, @Query("action") action: Int, @Query("duration") duration: Int, @Query("duration_use") duration_use: Int, @Query("duration_diff") duration_diff: Int, @Query("duration_max") duration_max: Int, @Query("percent") percent: Int, @Query("device") device: String = "android", @Query("format") format: String = "json"): Single<Response<BaseProgress>>

    /** Audio */
    @GET("audio/{audio_id}/")
    fun callAudioDetail(@Path("audio_id") audioId: Int, @Query("format") format: String = "json"): Single<Response<ObviLin>>

    /**
     * Both page and ordering are required Kotlin values, so ordering is always present in the URL.
     * This differs from callCourseDiscussion, where a null ordering leaves the key out.
     */
    @GET("audio/{audio_id}/discussion/")
    fun callAudioDiscussion(@Path("audio_id") audioId: Int, @Query("page") page: Int, @Query("ordering") sort: String, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /**
     * Deletes one discussion post. The reply is kept raw, because success is judged from the
     * Response status.
     */
    @DELETE("audio/{audio_id}/discussion/{discussion_id}/")
    fun callAudioDiscussionDeletePost(@Header("X-CSRFToken") csrfToken: String, @Path("audio_id") audioId: Int, @Path("discussion_id") discussionId: Int): Single<Response<ResponseBody>>

    /**
     * The map is serialized by Retrofit's body converter, so its keys are exactly what the caller
     * puts in. Unlike the create call, no typed request class fixes the field names.
     */
    @PATCH("audio/{audio_id}/discussion/{discussion_id}/")
    fun callAudioDiscussionEditPost(@Header("X-CSRFToken") csrfToken: String, @Path("audio_id") audioId: Int, @Path("discussion_id") discussionId: Int, @Body body: HashMap<String, String>): Single<Response<Discussion>>

    /**
     * Creates a discussion post from DiscussionRequest and decodes the created item as Discussion.
     */
    @POST("audio/{audio_id}/discussion/")
    fun callAudioDiscussionPost(@Header("X-CSRFToken") csrfToken: String, @Path("audio_id") audioId: Int, @Body request: DiscussionRequest): Single<Response<Discussion>>

    @POST("audio/{audio_id}/discussion/{discussion_id}/reaction/")
    fun callAudioDiscussionReaction(@Header("X-CSRFToken") csrfToken: String, @Path("audio_id") audioId: Int, @Path("discussion_id") discussionId: Int): Single<Response<Reaction>>

    /**
     * Loads replies for one discussion in a single request; unlike the discussion list above, no
     * page argument is accepted.
     */
    @GET("audio/{audio_id}/discussion/{discussion_id}/reply/")
    fun callAudioDiscussionReplyList(@Path("audio_id") audioId: Int, @Path("discussion_id") discussionId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /**
     * Audio enrolment by GET, decoded as Transaction.
     */
    @GET("audio/{audio_id}/enroll/")
    fun callAudioEnroll(@Path("audio_id") audioId: Int, @Query("format") format: String = "json"): Single<Response<Transaction>>

    /**
     * Reads the audio's criteria with no page or format parameter, in the same shape as the
     * article version.
     */
    @GET("audio/{audio_id}/criteria/")
    fun callAudioGamificationPoint(@Path("audio_id") audioId: Int): Single<Response<Criteria>>

    /**
     * Loads audio reviews with no paging argument.
     */
    @GET("audio/{audio_id}/review/")
    fun callAudioReview(@Path("audio_id") audioId: Int): Single<Response<BaseResponseList>>

    /**
     * PATCH on the same review URL as callAudioReviewPost, with the same request body type.
     */
    @PATCH("audio/{audio_id}/review/")
    fun callAudioReviewEditPost(@Header("X-CSRFToken") csrfToken: String, @Path("audio_id") audioId: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * Creates an audio review. The reply decodes as ReviewMessage.
     */
    @POST("audio/{audio_id}/review/")
    fun callAudioReviewPost(@Header("X-CSRFToken") csrfToken: String, @Path("audio_id") audioId: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * Same query set as callArticleSlotStamp except that no percent key exists. Audio 3 with
     * action 2 and all durations 0 still sends
     * action=2&duration=0&duration_use=0&duration_diff=0&duration_max=0&device=android&format=json.
     */
    @GET("audio/{audio_id}/stamp/")
    fun callAudioSlotStamp(@Path("audio_id") audioId: Int, @Query("action") action: Int, @Query("duration") duration: Int, @Query("duration_use") duration_use: Int, @Query("duration_diff") duration_diff: Int, @Query("duration_max") duration_max: Int, @Query("device") device: String = "android", @Query("format") format: String = "json"): Single<Response<BaseProgress>>

    /** Avatar */
    @GET("account/avatars/")
    fun callAvatar(): Single<Response<Avatar>>

    /** Calendar */
    @GET("calendar-content/{year}/{month}/{day}/")
    fun callCalendarAllDay(@Path("year") year: Int, @Path("month") month: Int, @Path("day") day: Int, @Query("format") format: String = "json"): Single<Response<List<CalendarEvent>>>

    /**
     * Month-level counterpart of callCalendarAllDay, decoded as a list of CalendarMonth instead of
     * CalendarEvent. Month 3 goes out as 3, not 03, because Int path values are written without
     * padding.
     */
    @GET("calendar-content/{year}/{month}/")
    fun callCalendarAllMonth(@Path("year") year: Int, @Path("month") month: Int, @Query("format") format: String = "json"): Single<Response<List<CalendarMonth>>>

    /**
     * Uses the calendar-account prefix instead of calendar-content, so it covers the signed-in
     * account's own entries for one day.
     */
    @GET("calendar-account/{year}/{month}/{day}/")
    fun callCalendarMyDay(@Path("year") year: Int, @Path("month") month: Int, @Path("day") day: Int, @Query("format") format: String = "json"): Single<Response<List<CalendarEvent>>>

    /**
     * Account-scoped month view, sharing the CalendarMonth model with callCalendarAllMonth.
     */
    @GET("calendar-account/{year}/{month}/")
    fun callCalendarMyMonth(@Path("year") year: Int, @Path("month") month: Int, @Query("format") format: String = "json"): Single<Response<List<CalendarMonth>>>

    /** Category */
    @GET("category/{category_id}/content-type/{content_type_id}/")
    fun callCategoryContentType(@Path("category_id") categoryId: Int, @Path("content_type_id") contentTypeId: Int, @Query("page") page: Int, @QueryMap params: HashMap<String, Any>, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /**
     * Returns the content types available inside one category as a bare JSON array of
     * BaseContentType.
     */
    @GET("category/{category_id}/content-type/")
    fun callCategoryContentTypeList(@Path("category_id") categoryId: Int, @Query("format") format: String = "json"): Single<Response<List<BaseContentType>>>

    /**
     * Fetches one category as Category.
     */
    @GET("category/{category_id}/")
    fun callCategoryDetail(@Path("category_id") categoryId: Int, @Query("format") format: String = "json"): Single<Response<Category>>

    /**
     * Unlike most list calls here, the filter map is typed HashMap<String, String>, so callers
     * must stringify numbers before adding them. page and page_size are sent ahead of the map
     * entries.
     */
    @GET("category/")
    fun callCategoryList(@Query("page") page: Int, @Query("page_size") pageSize: Int, @QueryMap params: HashMap<String, String>, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /**
     * Both search and content_type are required Strings and always appear in the URL. The result
     * uses the shared list wrapper.
     */
    @GET("category/{category_id}/search/mobile/")
    fun callCategorySearch(@Path("category_id") categoryId: Int, @Query("page") page: Int, @Query("search") query: String, @Query("content_type") contentType: String, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /** Check In */
    @GET("check-in/{code}/")
    fun callCheckIn(@Path("code") code: String, @Query("source") source: String, @Query("format") format: String = "json"): Single<Response<CheckIn>>

    /**
     * The code is placed in the path, so Retrofit percent-encodes characters such as "/" (as %2F)
     * or spaces (as %20) in it. The list of targets travels in CheckinMultipleRequest.
     */
    @POST("check-in/{code}/multiple/")
    fun callCheckInMutiple(@Header("X-CSRFToken") csrfToken: String, @Path("code") code: String, @Body request: CheckinMultipleRequest): Single<Response<CheckIn>>

    /** Identification */
    @GET("identification/checkpoint/{checkpoint_id}/")
    fun callCheckPoint(@Path("checkpoint_id") checkpointId: Int, @Query("format") format: String = "json"): Single<Response<Checkpoint>>

    /**
     * Posts the OTP payload to the checkpoint validate URL and decodes the result as
     * IdentifyStatus.
     */
    @POST("identification/checkpoint/{checkpoint_id}/validate/")
    fun callCheckPointValidateOTP(@Header("X-CSRFToken") csrfToken: String, @Path("checkpoint_id") checkpointId: Int, @Body request: SendValidateOTP): Single<Response<IdentifyStatus>>

    /**
     * Posts to the same validate URL as callCheckPointValidateOTP; only the body type differs
     * (SendValidateStatus here, SendValidateOTP there), and both replies decode as IdentifyStatus.
     */
    @POST("identification/checkpoint/{checkpoint_id}/validate/")
    fun callCheckPointValidateStatus(@Header("X-CSRFToken") csrfToken: String, @Path("checkpoint_id") checkpointId: Int, @Body request: SendValidateStatus): Single<Response<IdentifyStatus>>

    /** Class/Events */
    @GET("event/{event_id}/criteria/")
    fun callClassCriteria(@Path("event_id") eventId: Int, @Query("page") page: Int): Single<Response<Criteria>>

    /**
     * Cancellation is requested with a GET rather than a DELETE. The reply body is left raw.
     */
    @GET("event/{event_id}/cancel/")
    fun callClassesCancel(@Path("event_id") eventId: Int, @Query("format") format: String = "json"): Single<Response<ResponseBody>>

    /**
     * The check-in code is a String path value, so it is percent-encoded. The reply decodes
     * straight into the nested CheckInPath.Progress.Detail type rather than a whole CheckInPath.
     */
    @GET("event/{event_id}/check-in/android/{check_in_code}/")
    fun callClassesCheckIn(@Path("event_id") eventId: Int, @Path("check_in_code") checkInCode: String, @Query("format") format: String = "json"): Single<Response<CheckInPath.Progress.Detail>>

    /**
     * Reads the check-in-path-new resource and decodes the full CheckInPath, whose nested Detail
     * type is what callClassesCheckIn returns.
     */
    @GET("event/{event_id}/check-in-path-new/")
    fun callClassesCheckInProgress(@Path("event_id") eventId: Int, @Query("format") format: String = "json"): Single<Response<CheckInPath>>

    /**
     * Returns the event curriculum as Curriculum; callClassesReserveList decodes its reply into
     * the same model.
     */
    @GET("event/{event_id}/curriculum/")
    fun callClassesCurriculumList(@Path("event_id") eventId: Int, @Query("format") format: String = "json"): Single<Response<Curriculum>>

    /**
     * Returns the event's dependency list as a bare JSON array.
     */
    @GET("event/{event_id}/dependency/")
    fun callClassesDependency(@Path("event_id") eventId: Int, @Query("format") format: String = "json"): Single<Response<ArrayList<Dependency>>>

    /**
     * Fetches one event as Classes, the model also used for event-program and learning-path event
     * details.
     */
    @GET("event/{event_id}/")
    fun callClassesDetail(@Path("event_id") eventId: Int, @Query("format") format: String = "json"): Single<Response<Classes>>

    /**
     * Reads the event certificate as Obsaren, the type shared by the course, learning-path and
     * onboard certificate calls.
     */
    @GET("event/{event_id}/certificate/")
    fun callClassesObsaren(@Path("event_id") eventId: Int, @Query("format") format: String = "json"): Single<Response<Obsaren>>

    /**
     * The URL ends directly with the percent-encoded image name and has no trailing slash. The
     * image bytes come back buffered as ResponseBody.
     */
    @GET("event/{event_id}/certificate/image/{image_name}")
    fun callClassesObsarenImage(@Path("event_id") eventId: Int, @Path("image_name") imageName: String, @Query("format") format: String = "json"): Single<Response<ResponseBody>>

    /**
     * Event enrolment by GET, decoded as Transaction.
     */
    @GET("event/{event_id}/enroll/")
    fun callClassesEnroll(@Path("event_id") eventId: Int, @Query("format") format: String = "json"): Single<Response<Transaction>>

    /**
     * Event exam check, decoded as Check. It shares the path prefix with the start, section and
     * finish calls below.
     */
    @GET("event/{event_id}/exam/{exam_id}/check/")
    fun callClassesExamCheck(@Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Query("format") format: String = "json"): Single<Response<Check>>

    /**
     * Returns one event exam as Exam.
     */
    @GET("event/{event_id}/exam/{exam_id}/")
    fun callClassesExamDetail(@Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Query("format") format: String = "json"): Single<Response<Exam>>

    /**
     * Returns one slot inside an event exam as ExamSlot.
     */
    @GET("event/{event_id}/exam/{exam_id}/slot/{slot_id}/")
    fun callClassesExamDetailSlotDetail(@Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Path("slot_id") slotId: Int, @Query("format") format: String = "json"): Single<Response<ExamSlot>>

    /**
     * Finishing an event exam is a GET with no CSRF header. The reply is left raw.
     */
    @GET("event/{event_id}/exam/{exam_id}/finish/")
    fun callClassesExamFinish(@Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Query("format") format: String = "json"): Single<Response<ResponseBody>>

    /**
     * The path ends at the answer id with no trailing slash, unlike the course and onboard answer
     * paths. It decodes as Section.
     */
    @GET("event/{event_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}")
    fun callClassesExamSectionAnswerDetail(@Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Path("section_id") sectionId: Int, @Path("answer_id") answerId: Int, @Query("format") format: String = "json"): Single<Response<Section>>

    /**
     * Returns one exam section as Section, the same type the answer-detail call uses.
     */
    @GET("event/{event_id}/exam/{exam_id}/section/{section_id}/")
    fun callClassesExamSectionDetail(@Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Path("section_id") sectionId: Int, @Query("format") format: String = "json"): Single<Response<Section>>

    /**
     * Submits answers for one section. Subscribing again, for example in a retry, sends the POST
     * again.
     */
    @POST("event/{event_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callClassesExamSectionSubmit(@Header("X-CSRFToken") csrfToken: String, @Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Path("section_id") sectionId: Int, @Body request: ExamSubmitRequest): Single<Response<ResponseBody>>

    /**
     * Starts the event exam and decodes the reply as ExamStart.
     */
    @GET("event/{event_id}/exam/{exam_id}/start/")
    fun callClassesExamStart(@Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Query("format") format: String = "json"): Single<Response<ExamStart>>

    /**
     * Reads the event exam status as raw ResponseBody, so the caller parses it.
     */
    @GET("event/{event_id}/exam/{exam_id}/status/")
    fun callClassesExamStatus(@Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Query("format") format: String = "json"): Single<Response<ResponseBody>>

    /**
     * Reads the event's discussion/ list one page at a time, despite the Inbox name.
     */
    @GET("event/{event_id}/discussion/")
    fun callClassesInbox(@Path("event_id") eventId: Int, @Query("page") page: Int, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /**
     * Both maps are appended after page, stringParams first, then anyParams, then format. A key
     * present in both maps is therefore sent twice, e.g. event/?page=1&type=a&type=b&format=json.
     */
    @GET("event/")
    fun callClassesList(@Query("page") page: Int, @QueryMap stringParams: HashMap<String, String>, @QueryMap anyParams: HashMap<String, Any>, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /**
     * Returns the event's messenger room as Messenger (the messenger package type, not the live
     * one).
     */
    @GET("event/{event_id}/messenger-room/")
    fun callClassesMessengerRoom(@Path("event_id") eventId: Int, @Query("format") format: String = "json"): Single<Response<Messenger>>

    /**
     * Decodes an event-program into Classes, the same model as a single event.
     */
    @GET("event-program/{event_program_id}/")
    fun callClassesProgramDetail(@Path("event_program_id") eventProgramId: Int, @Query("format") format: String = "json"): Single<Response<Classes>>

    /**
     * Pages through event programs with only page and format.
     */
    @GET("event-program/")
    fun callClassesProgramList(@Query("page") page: Int, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /**
     * Same program id and paging as the upcoming call, under the past/ segment.
     */
    @GET("event-program/{event_program_id}/past/")
    fun callClassesProgramPast(@Path("event_program_id") eventProgramId: Int, @Query("page") page: Int, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /**
     * Counterpart of callClassesProgramPast under upcoming/.
     */
    @GET("event-program/{event_program_id}/upcoming/")
    fun callClassesProgramUpcoming(@Path("event_program_id") eventProgramId: Int, @Query("page") page: Int, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>


    /**
     * Retrofit interface. Its paths have no leading slash, so each one is appended to the base URL's
     * own path, and Retrofit rejects a base URL that does not end in "/". Every method returns
     * Response inside Single. An HTTP error status therefore arrives as a Response whose isSuccessful()
     * is false, body() is null and payload sits in errorBody(), not as a failed call. A null format
     * argument drops that query parameter entirely, while Int ids and page numbers are always sent.
     */

    @GET("event/{event_id}/qrcode/")
    fun callClassesQrcode(
        @Path("event_id") event_id: Int,
        @Query("format") format: String?
    ): Single<Response<BaseQrCode>>

    /**
     * The URL ends with the schedule id and no trailing slash. The nearby session QR path uses the
     * same layout.
     */
    @GET("event/{event_id}/qrcode/schedule/{schedule_id}")
    fun callClassesQrcodeSchedule(
        @Path("event_id") event_id: Int,
        @Path("schedule_id") schedule_id: Int,
        @Query("format") format: String?
    ): Single<Response<BaseQrCode>>

    /**
     * This path is qrcode/session/{session_id}, which differs from callClassesSessionQrcode's
     * session/{session_id}/qrcode/, although both decode into BaseQrCode.
     */
    @GET("event/{event_id}/qrcode/session/{session_id}")
    fun callClassesQrcodeSession(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("format") format: String?
    ): Single<Response<BaseQrCode>>

    /**
     * A null token leaves the X-CSRFToken header out entirely rather than sending an empty value.
     * The EnrollSessionRequest body is required.
     */
    @POST("event/{event_id}/reserve/")
    fun callClassesReserve(
        @Header("X-CSRFToken") token: String?,
        @Path("event_id") event_id: Int,
        @Body body: EnrollSessionRequest
    ): Single<Response<ResponseBody>>

    /**
     * GET on the same URL that callClassesReserve POSTs to, decoded as Curriculum.
     */
    @GET("event/{event_id}/reserve/")
    fun callClassesReserveList(
        @Path("event_id") event_id: Int,
        @Query("format") format: String?
    ): Single<Response<Curriculum>>

    /**
     * Returns the event schedule as ScheduleList.
     */
    @GET("event/{event_id}/schedule/")
    fun callClassesScheduleList(
        @Path("event_id") event_id: Int,
        @Query("format") format: String?
    ): Single<Response<ScheduleList>>

    /**
     * Fetches one session as Session.
     */
    @GET("event/{event_id}/session/{session_id}/")
    fun callClassesSessionDetail(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("format") format: String?
    ): Single<Response<Session>>

    /**
     * Returns all sessions of the event as a bare array, with no paging.
     */
    @GET("event/{event_id}/session/")
    fun callClassesSessionList(
        @Path("event_id") event_id: Int,
        @Query("format") format: String?
    ): Single<Response<ArrayList<Session>>>

    /**
     * The id goes out as id__lt, e.g. event 5, session 2, id 300 gives
     * event/5/session/2/messenger/?id__lt=300 followed by format. Being an Int, it can't be left
     * out.
     */
    @GET("event/{event_id}/session/{session_id}/messenger/")
    fun callClassesSessionMessengerByID(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("id__lt") id: Int,
        @Query("format") format: String?
    ): Single<Response<BaseResponseList>>

    /**
     * Same URL as the by-ID call, paged with page instead of id__lt.
     */
    @GET("event/{event_id}/session/{session_id}/messenger/")
    fun callClassesSessionMessengerByPage(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("page") page: Int,
        @Query("format") format: String?
    ): Single<Response<BaseResponseList>>

    /**
     * Uses the chunk/ sub-path with id__gt. It decodes into the live package's Messenger, which is
     * written fully qualified because the messenger package's Messenger is already imported.
     */
    @GET("event/{event_id}/session/{session_id}/messenger/chunk/")
    fun callClassesSessionMessengerChunk(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("id__gt") id: Int,
        @Query("format") format: String?
    ): Single<Response<ArrayList<com.talsazo.hrd.data.model.response.success.live.Messenger>>>

    /**
     * The format query is appended even though this is a POST, so the URL carries ?format=json
     * next to the LiveMessengerRequest body.
     */
    @POST("event/{event_id}/session/{session_id}/messenger/")
    fun callClassesSessionMessengerComment(
        @Header("X-CSRFToken") token: String?,
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Body body: LiveMessengerRequest,
        @Query("format") format: String?
    ): Single<Response<com.talsazo.hrd.data.model.response.success.live.Messenger>>

    /**
     * Deletes one session message by id. Here too, format is added as a query on the DELETE URL.
     */
    @DELETE("event/{event_id}/session/{session_id}/messenger/{id}/")
    fun callClassesSessionMessengerDelete(
        @Header("X-CSRFToken") token: String?,
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Path("id") id: Int,
        @Query("format") format: String?
    ): Single<Response<ResponseBody>>

    /**
     * Session QR code under session/{session_id}/qrcode/, which is a different URL from
     * callClassesQrcodeSession.
     */
    @GET("event/{event_id}/session/{session_id}/qrcode/")
    fun callClassesSessionQrcode(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("format") format: String?
    ): Single<Response<BaseQrCode>>

    /**
     * Posts a LiveReactionRequest with a nullable CSRF header. The reply body is kept raw.
     */
    @POST("event/{event_id}/session/{session_id}/reaction/")
    fun callClassesSessionReaction(
        @Header("X-CSRFToken") token: String?,
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Body body: LiveReactionRequest
    ): Single<Response<ResponseBody>>

    /**
     * Decodes into classes.Live, a different type from the live.Live returned by callLiveDetail.
     */
    @GET("event/{event_id}/session/{session_id}/status/")
    fun callClassesSessionStatus(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("format") format: String?
    ): Single<Response<Live>>

    /**
     * Session-level survey list from the v2 path, decoded as SurveyList.
     */
    @GET("event/{event_id}/session/{session_id}/survey/v2/")
    fun callClassesSessionSurvey(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("format") format: String?
    ): Single<Response<SurveyList>>

    /**
     * Detail of one session survey as Survey.
     */
    @GET("event/{event_id}/session/{session_id}/survey/{survey_id}/")
    fun callClassesSessionSurveyDetail(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Path("survey_id") survey_id: Int,
        @Query("format") format: String?
    ): Single<Response<Survey>>

    /**
     * Returns the survey sections as a bare List<SurveySection>.
     */
    @GET("event/{event_id}/session/{session_id}/survey/{survey_id}/section/")
    fun callClassesSessionSurveySection(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Path("survey_id") survey_id: Int,
        @Query("format") format: String?
    ): Single<Response<List<SurveySection>>>

    /**
     * The session survey status comes back raw, with the format query added.
     */
    @GET("event/{event_id}/session/{session_id}/survey/{survey_id}/status/")
    fun callClassesSessionSurveyStatus(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Path("survey_id") survey_id: Int,
        @Query("format") format: String?
    ): Single<Response<ResponseBody>>

    /**
     * The answer map is serialized by the body converter as the request body. No format query is
     * sent here.
     */
    @POST("event/{event_id}/session/{session_id}/survey/{survey_id}/submit/")
    fun callClassesSessionSurveySubmit(
        @Header("X-CSRFToken") token: String?,
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Path("survey_id") survey_id: Int,
        @Body body: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Returns one event slot as Content, the same model as the course slot detail.
     */
    @GET("event/{event_id}/slot/{slot_id}/")
    fun callClassesSlotDetail(
        @Path("event_id") event_id: Int,
        @Path("slot_id") slot_id: Int,
        @Query("format") format: String?
    ): Single<Response<Content>>

    /**
     * The event's slots come back as SlotList, not the ArrayList<Material> used by the course slot
     * lists.
     */
    @GET("event/{event_id}/slot/")
    fun callClassesSlotList(
        @Path("event_id") event_id: Int,
        @Query("format") format: String?
    ): Single<Response<SlotList>>

    /**
     * Event-level survey detail, without a session segment.
     */
    @GET("event/{event_id}/survey/{survey_id}/")
    fun callClassesSurveyDetail(
        @Path("event_id") event_id: Int,
        @Path("survey_id") survey_id: Int,
        @Query("format") format: String?
    ): Single<Response<Survey>>

    /**
     * Event-level v2 survey list.
     */
    @GET("event/{event_id}/survey/v2/")
    fun callClassesSurveyList(
        @Path("event_id") event_id: Int,
        @Query("format") format: String?
    ): Single<Response<SurveyList>>

    /**
     * Sections of an event survey as a bare list.
     */
    @GET("event/{event_id}/survey/{survey_id}/section/")
    fun callClassesSurveySection(
        @Path("event_id") event_id: Int,
        @Path("survey_id") survey_id: Int,
        @Query("format") format: String?
    ): Single<Response<List<SurveySection>>>

    /**
     * Event survey status as a raw body.
     */
    @GET("event/{event_id}/survey/{survey_id}/status/")
    fun callClassesSurveyStatus(
        @Path("event_id") event_id: Int,
        @Path("survey_id") survey_id: Int,
        @Query("format") format: String?
    ): Single<Response<ResponseBody>>

    /**
     * Submits the event survey answers from the map with a nullable CSRF header.
     */
    @POST("event/{event_id}/survey/{survey_id}/submit/")
    fun callClassesSurveySubmit(
        @Header("X-CSRFToken") token: String?,
        @Path("event_id") event_id: Int,
        @Path("survey_id") survey_id: Int,
        @Body body: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Takes only the event id and sends no format parameter.
     */
    @GET("event/{event_id}/sync-progress/")
    fun callClassesSyncProgress(
        @Path("event_id") event_id: Int
    ): Single<Response<SyncProgress>>

    /**
     * The account's competency list, read from account/competency/ with no id.
     */
    @GET("account/competency/")
    fun callCompetency(
        @Query("format") format: String?
    ): Single<Response<BaseResponseList>>

    /**
     * The check-in is triggered by GET and decoded as CheckIn, the same model callCheckIn returns.
     */
    @GET("event/{event_id}/session/{session_id}/conference-check-in/")
    fun callConferenceCheckin(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("format") format: String?
    ): Single<Response<CheckIn>>

    /**
     * All three queries are nullable and each is left out when null, so config/ with app only
     * gives config/?app=<app>.
     */
    @GET("config/")
    fun callConfig(
        @Query("app") app: String?,
        @Query("version") version: String?,
        @Query("format") format: String?
    ): Single<Response<ConfigResponse>>

    /**
     * The content-program about page decodes into ContentProviderAbout, the same model the
     * provider about call uses.
     */
    @GET("content-program/{content_program_id}/about/")
    fun callContentProgramAbout(
        @Path("content_program_id") content_program_id: Int,
        @Query("format") format: String?
    ): Single<Response<ContentProviderAbout>>

    /**
     * page is appended first, then the filter entries, then format. Program 4, type 2, page 1 and
     * {sort=new} give content-program/4/content-type/2/?page=1&sort=new&format=json.
     */
    @GET("content-program/{content_program_id}/content-type/{content_type_id}/")
    fun callContentProgramContentTypeDetail(
        @Path("content_program_id") content_program_id: Int,
        @Path("content_type_id") content_type_id: Int,
        @Query("page") page: Int,
        @QueryMap filterMap: HashMap<String, Any>,
        @Query("format") format: String?
    ): Single<Response<BaseResponseList>>

    /**
     * Content types of one content program, as a bare List<BaseContentType>.
     */
    @GET("content-program/{content_program_id}/content-type/")
    fun callContentProgramContentTypeList(
        @Path("content_program_id") content_program_id: Int,
        @Query("format") format: String?
    ): Single<Response<List<BaseContentType>>>

    /**
     * Detail of one content program decoded as DrabeVex.
     */
    @GET("content-program/{content_program_id}/")
    fun callContentProgramDetail(
        @Path("content_program_id") content_program_id: Int,
        @Query("format") format: String?
    ): Single<Response<DrabeVex>>

    /**
     * Sends page and page_size before the filter map entries, so a map key repeating either of
     * them is sent twice.
     */
    @GET("content-program/")
    fun callContentProgramList(
        @Query("page") page: Int,
        @Query("page_size") page_size: Int,
        @QueryMap filterMap: HashMap<String, Any>,
        @Query("format") format: String?
    ): Single<Response<BaseResponseList>>

    /**
     * Provider about page, sharing ContentProviderAbout with the content-program version.
     */
    @GET("provider/{provider_id}/about/")
    fun callContentProviderAbout(
        @Path("provider_id") provider_id: Int,
        @Query("format") format: String?
    ): Single<Response<ContentProviderAbout>>

    /**
     * Unlike the content-program variant, this takes no filter map; only page and format are
     * appended.
     */
    @GET("provider/{provider_id}/content-type/{content_type_id}/")
    fun callContentProviderContentType(
        @Path("provider_id") provider_id: Int,
        @Path("content_type_id") content_type_id: Int,
        @Query("page") page: Int,
        @Query("format") format: String?
    ): Single<Response<BaseResponseList>>

    /**
     * Content types of one provider as a bare list.
     */
    @GET("provider/{provider_id}/content-type/")
    fun callContentProviderContentTypeList(
        @Path("provider_id") provider_id: Int,
        @Query("format") format: String?
    ): Single<Response<List<BaseContentType>>>

    /**
     * Returns one provider as ContentProvider.
     */
    @GET("provider/{provider_id}/")
    fun callContentProviderDetail(
        @Path("provider_id") provider_id: Int,
        @Query("format") format: String?
    ): Single<Response<ContentProvider>>

    /**
     * Provider highlights as a bare List<Highlight>.
     */
    @GET("provider/{provider_id}/highlight/")
    fun callContentProviderHighlight(
        @Path("provider_id") provider_id: Int,
        @Query("format") format: String?
    ): Single<Response<List<Highlight>>>

    /**
     * The provider home page decodes into List<HomeResponse>, the same element type as the main
     * home calls.
     */
    @GET("provider/{provider_id}/home/")
    fun callContentProviderHome(
        @Path("provider_id") provider_id: Int,
        @Query("format") format: String?
    ): Single<Response<List<HomeResponse>>>

    /**
     * Pages through a provider's instructors.
     */
    @GET("provider/{provider_id}/instructor/")
    fun callContentProviderInstructor(
        @Path("provider_id") provider_id: Int,
        @Query("page") page: Int,
        @Query("format") format: String?
    ): Single<Response<BaseResponseList>>

    /**
     * Provider list with page, page_size and a filter map; the same query order as
     * callContentProgramList.
     */
    @GET("provider/")
    fun callContentProviderList(
        @Query("page") page: Int,
        @Query("page_size") page_size: Int,
        @QueryMap filterMap: HashMap<String, Any>,
        @Query("format") format: String?
    ): Single<Response<BaseResponseList>>

    /**
     * Both ids sit in the learning-content path, the content type first and then the content id.
     */
    @GET("learning-content/content-type/{content_type_id}/content/{content_id}/related-content/")
    fun callContentRelatedMaterial(
        @Path("content_type_id") content_type_id: Int,
        @Path("content_id") content_id: Int,
        @Query("format") format: String?
    ): Single<Response<BaseResponseList>>

    /**
     * Cancels a content request with a GET; the reply is raw.
     */
    @GET("content-request/{content_request_id}/cancel/")
    fun callContentRequestCancel(
        @Path("content_request_id") content_request_id: Int,
        @Query("format") format: String?
    ): Single<Response<ResponseBody>>

    /**
     * Returns one content request as PublicRequest.
     */
    @GET("content-request/{content_request_id}/")
    fun callContentRequestDetail(
        @Path("content_request_id") content_request_id: Int,
        @Query("format") format: String?
    ): Single<Response<PublicRequest>>

    /**
     * Paged inquiry list for content requests.
     */
    @GET("content-request/inquiry/")
    fun callContentRequestInquiryList(
        @Query("page") page: Int,
        @Query("format") format: String?
    ): Single<Response<BaseResponseList>>

    /**
     * Lists the accounts attached to one progress step, one page at a time.
     */
    @GET("content-request/{content_request_id}/progress-step/{progress_step_id}/account/")
    fun callContentRequestProgressStepAccount(
        @Path("content_request_id") content_request_id: Int,
        @Path("progress_step_id") progress_step_id: Int,
        @Query("page") page: Int,
        @Query("format") format: String?
    ): Single<Response<BaseResponseList>>

    /**
     * Streamed, so the report body must be read from the open ResponseBody and closed by the
     * subscriber.
     */
    @GET("content-request/{content_request_id}/report/")
    @Streaming
    fun callContentRequestReport(
        @Path("content_request_id") content_request_id: Int,
        @Query("format") format: String?
    ): Single<Response<ResponseBody>>

    /**
     * Finishes a request form inside a content request by GET.
     */
    @GET("content-request/{content_request_id}/request-form/{request_form_id}/finish/")
    fun callContentRequestRequestFormFinish(
        @Path("content_request_id") content_request_id: Int,
        @Path("request_form_id") request_form_id: Int,
        @Query("format") format: String?
    ): Single<Response<ResponseBody>>

    /**
     * The section information comes back as FormList, the model also used by the form-list calls.
     */
    @GET("content-request/{content_request_id}/request-form/{request_form_id}/section/{request_section_id}/information/")
    fun callContentRequestRequestFormSectionInformation(
        @Path("content_request_id") content_request_id: Int,
        @Path("request_form_id") request_form_id: Int,
        @Path("request_section_id") request_section_id: Int,
        @Query("format") format: String?
    ): Single<Response<FormList>>

    /**
     * Submits one section's answers from the map. A null token drops the CSRF header.
     */
    @POST("content-request/{content_request_id}/request-form/{request_form_id}/section/{request_section_id}/submit/")
    fun callContentRequestRequestFormSectionSubmit(
        @Header("X-CSRFToken") token: String?,
        @Path("content_request_id") content_request_id: Int,
        @Path("request_form_id") request_form_id: Int,
        @Path("request_section_id") request_section_id: Int,
        @Body body: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Request-form summary inside a content request, as Summary.
     */
    @GET("content-request/{content_request_id}/request-form/{request_form_id}/summary/")
    fun callContentRequestRequestFormSummary(
        @Path("content_request_id") content_request_id: Int,
        @Path("request_form_id") request_form_id: Int,
        @Query("format") format: String?
    ): Single<Response<Summary>>

    /**
     * Paged list of the account's own content requests.
     */
    @GET("content-request/request/")
    fun callContentRequestRequestList(
        @Query("page") page: Int,
        @Query("format") format: String?
    ): Single<Response<BaseResponseList>>

    /**
     * Status of content requests as Status, read without any id.
     */
    @GET("content-request/status/")
    fun callContentRequestStatus(
        @Query("format") format: String?
    ): Single<Response<Status>>

    /**
     * Posts a PublicRequestStepRequestRequest for the request's next step.
     */
    @POST("content-request/{content_request_id}/step-action/")
    fun callContentRequestStepAction(
        @Header("X-CSRFToken") token: String?,
        @Path("content_request_id") content_request_id: Int,
        @Body body: PublicRequestStepRequestRequest
    ): Single<Response<ResponseBody>>

    /**
     * Course criteria paged with page (not page_next), and no format parameter.
     */
    @GET("course/{course_id}/criteria/")
    fun callCourseCriteria(
        @Path("course_id") course_id: Int,
        @Query("page") page: Int
    ): Single<Response<Criteria>>

    /**
     * Course dependencies as a bare array.
     */
    @GET("course/{course_id}/dependency/")
    fun callCourseDependency(
        @Path("course_id") course_id: Int,
        @Query("format") format: String?
    ): Single<Response<ArrayList<Dependency>>>

    /**
     * Fetches one course as Course.
     */
    @GET("course/{course_id}/")
    fun callCourseDetail(
        @Path("course_id") course_id: Int,
        @Query("format") format: String?
    ): Single<Response<Course>>

    /**
     * ordering is nullable: null leaves it out, so course 3, page 1 and null ordering give
     * course/3/discussion/?page=1&format=<format>.
     */
    @GET("course/{course_id}/discussion/")
    fun callCourseDiscussion(
        @Path("course_id") course_id: Int,
        @Query("page") page: Int,
        @Query("ordering") ordering: String?,
        @Query("format") format: String?
    ): Single<Response<BaseResponseList>>

    /**
     * Deletes a course discussion post; a null token omits the header.
     */
    @DELETE("course/{course_id}/discussion/{discussion_id}/")
    fun callCourseDiscussionDeletePost(
        @Header("X-CSRFToken") token: String?,
        @Path("course_id") course_id: Int,
        @Path("discussion_id") discussion_id: Int
    ): Single<Response<ResponseBody>>

    /**
     * Edits a course discussion with a free-form string map body, decoded as Discussion.
     */
    @PATCH("course/{course_id}/discussion/{discussion_id}/")
    fun callCourseDiscussionEditPost(
        @Header("X-CSRFToken") token: String?,
        @Path("course_id") course_id: Int,
        @Path("discussion_id") discussion_id: Int,
        @Body body: HashMap<String, String>
    ): Single<Response<Discussion>>

    /**
     * Creates a course discussion post from DiscussionRequest.
     */
    @POST("course/{course_id}/discussion/")
    fun callCourseDiscussionPost(
        @Header("X-CSRFToken") token: String?,
        @Path("course_id") course_id: Int,
        @Body body: DiscussionRequest
    ): Single<Response<Discussion>>

    /**
     * Empty-body POST that returns the updated Reaction.
     */
    @POST("course/{course_id}/discussion/{discussion_id}/reaction/")
    fun callCourseDiscussionReaction(
        @Header("X-CSRFToken") token: String?,
        @Path("course_id") course_id: Int,
        @Path("discussion_id") discussion_id: Int
    ): Single<Response<Reaction>>

    /**
     * Replies for one course discussion, unpaged.
     */
    @GET("course/{course_id}/discussion/{discussion_id}/reply/")
    fun callCourseDiscussionReplyList(
        @Path("course_id") course_id: Int,
        @Path("discussion_id") discussion_id: Int,
        @Query("format") format: String?
    ): Single<Response<BaseResponseList>>

    /**
     * Course certificate as Obsaren.
     */
    @GET("course/{course_id}/certificate/")
    fun callCourseObsaren(
        @Path("course_id") course_id: Int,
        @Query("format") format: String?
    ): Single<Response<Obsaren>>

    @GET("course/{course_id}/certificate/image/{image_name}")
    fun callCourseObsarenImage(
        @Path("course_id") course_id: Int,
        @Path("image_name") image_name: String?,
        @Query("format") format: String?
    ): Single<Response<ResponseBody>>

    /**
     * Course enrolment by GET, decoded as Transaction.
     */
    @GET("course/{course_id}/enroll/")
    fun callCourseEnroll(
        @Path("course_id") course_id: Int,
        @Query("format") format: String?
    ): Single<Response<Transaction>>

    /**
     * Reads an enrolment status under the enroll/coniclex/status/ path, returned raw.
     */
    @GET("course/{course_id}/enroll/coniclex/status/")
    fun callCourseEnrollTalsazoXStatus(
        @Path("course_id") course_id: Int,
        @Query("format") format: String?
    ): Single<Response<ResponseBody>>

    /**
     * Asks the server to send an OTP for one checkpoint of an identification progress. The
     * delivery method is in SendMethodRequest, and the reply decodes as ButtonOTPStatus.
     */
    @POST("course/{course_id}/identification/{identification_progress_id}/checkpoint/{checkpoint_id}/send-otp/")
    fun callCourseIdentificationSendOTP(
        @Header("X-CSRFToken") token: String?,
        @Path("course_id") course_id: Int,
        @Path("identification_progress_id") identification_progress_id: Int,
        @Path("checkpoint_id") checkpoint_id: Int,
        @Body body: SendMethodRequest
    ): Single<Response<ButtonOTPStatus>>

    /**
     * Reads an identification progress as IdentifyStatus. callIdentificationStatusResult reads the
     * result/ sub-path into the same type.
     */
    @GET("course/{course_id}/identification/{identification_progress_id}/")
    fun callCourseIdentifyStatus(
        @Path("course_id") course_id: Int,
        @Path("identification_progress_id") identification_progress_id: Int,
        @Query("format") format: String?
    ): Single<Response<IdentifyStatus>>

    /**
     * filterMap entries are appended before searchMap entries. A key present in both, or equal to
     * page or format, appears more than once in the URL.
     */
    @GET("course/")
    fun callCourseList(
        @Query("page") page: Int,
        @QueryMap filterMap: HashMap<String, Any>,
        @QueryMap searchMap: HashMap<String, Any>,
        @Query("format") format: String?
    ): Single<Response<BaseResponseList>>

    /**
     * The course messenger room as Messenger.
     */
    @GET("course/{course_id}/messenger/")
    fun callCourseMessenger(
        @Path("course_id") course_id: Int,
        @Query("format") format: String?
    ): Single<Response<Messenger>>

    /**
     * Course reviews are paged, unlike the article, audio and video review lists, which take no
     * page.
     */
    @GET("course/{course_id}/review/")
    fun callCourseReviewList(
        @Path("course_id") course_id: Int,
        @Query("page") page: Int,
        @Query("format") format: String?
    ): Single<Response<BaseResponseList>>

    /**
     * Creates a course review with a nullable CSRF header. callReviewMessagePost posts through an
     * Endpoint constant instead.
     */
    @POST("course/{course_id}/review/")
    fun callCourseReviewPost(
        @Header("X-CSRFToken") token: String?,
        @Path("course_id") course_id: Int,
        @Body body: ReviewMessageRequest
    ): Single<Response<ReviewMessage>>

    /**
     * The checklist detail nested four levels under a course section and activity.
     */
    @GET("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/")
    fun callCourseSectionActivityChecklistDetail(
        @Path("course_id") course_id: Int,
        @Path("course_section_id") course_section_id: Int,
        @Path("activity_id") activity_id: Int,
        @Path("checklist_id") checklist_id: Int,
        @Query("format") format: String?
    ): Single<Response<CheckList>>

    @GET("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callCourseSectionActivityChecklistDownloadUploadDetail(
        @Path("course_id") course_id: Int,
        @Path("course_section_id") course_section_id: Int,
        @Path("activity_id") activity_id: Int,
        @Path("checklist_id") checklist_id: Int,
        @Path("upload_id") upload_id: Int,
        @Query("format") format: String?
    ): Single<Response<ResponseBody>>

    /**
     * The inspector list for a course-section checklist, in the shared list wrapper.
     */
    @GET("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callCourseSectionActivityChecklistInspector(
        @Path("course_id") course_id: Int,
        @Path("course_section_id") course_section_id: Int,
        @Path("activity_id") activity_id: Int,
        @Path("checklist_id") checklist_id: Int,
        @Query("format") format: String?
    ): Single<Response<BaseResponseList>>

    /**
     * Course-section checklist list under checklist/mobile/, decoded as BaseCheckList.
     */
    @GET("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/mobile/")
    fun callCourseSectionActivityChecklistList(
        @Path("course_id") course_id: Int,
        @Path("course_section_id") course_section_id: Int,
        @Path("activity_id") activity_id: Int,
        @Query("format") format: String?
    ): Single<Response<BaseCheckList>>

    //region ACCOUNT
    @Headers("Content-Type: application/json")
    @POST(Endpoint.PATH_ACCOUNT_SIGN_IN)
    fun callSignIn(@Body body: LoginRequest): Single<Response<OAuth2>>

    @POST(Endpoint.PATH_ACCOUNT_SIGN_OUT)
    fun callSignOut(@Header("X-CSRFToken") csrfToken: String, @Body body: LoginRequest?): Single<Response<ResponseBody>>

    /**
     * Registration posts SignUpRequest with no CSRF header, because no session exists yet.
     */
    @POST(Endpoint.PATH_ACCOUNT_SIGN_UP)
    fun callSignUp(@Body body: SignUpRequest): Single<Response<LoginResponse>>

    /**
     * Endpoint.PATH_ACCOUNT_PROFILE has to contain an {id} placeholder, or Retrofit fails when it
     * first parses this method. Annotation arguments also require it to be a compile-time
     * constant.
     */
    @GET(Endpoint.PATH_ACCOUNT_PROFILE)
    fun callProfile( @Path("id") id: Int, @Query("format") format: String): Single<Response<LoginResponse>>

    /**
     * Partial profile update. Only the keys placed in the map are serialized, so omitted fields
     * are not sent at all.
     */
    @PATCH("account/profile/{id}/")
    fun callEditProfile(@Header("X-CSRFToken") csrfToken: String, @Path("id") id: Int, @Body body: HashMap<String, Any>): Single<Response<ResponseBody>>

    /**
     * Password change with the typed ChangePasswordRequest body under a CSRF header.
     */
    @POST(Endpoint.PATH_ACCOUNT_CHANGE_PASSWORD)
    fun callChangePassword(@Header("X-CSRFToken") csrfToken: String, @Body body: ChangePasswordRequest): Single<Response<ResponseBody>>

    /**
     * Posts ResetPasswordForce to the force-reset path; only the raw reply is returned.
     */
    @POST("account/force/reset-password/")
    fun callForceResetPassword(@Header("X-CSRFToken") csrfToken: String, @Body body: ResetPasswordForce): Single<Response<ResponseBody>>

    /**
     * Starts the forgotten-password flow without a CSRF header and decodes the reply as
     * ForgotPassword.
     */
    @POST("account/forget/password/")
    fun callForgotPassword(@Body body: ForgotPasswordRequest): Single<Response<ForgotPassword>>

    /**
     * The username or email is a path segment, so it is percent-encoded. An "@" stays as written,
     * while "/" becomes %2F and a space becomes %20.
     */
    @GET("account/forget/password/otp/{username_or_email}/")
    fun callForgotPasswordOTPEmailUsername(@Path("username_or_email") username_or_email: String, @Query("format") format: String): Single<Response<ForgotPassword>>

    /**
     * Posts the OTP step and decodes the nested ForgotPassword.OTP type rather than the outer
     * ForgotPassword.
     */
    @POST("account/forget/password/otp/")
    fun callForgotPasswordOTP(@Body body: ForgotPasswordOTPRequest): Single<Response<ForgotPassword.OTP>>

    /**
     * The resend request returns the same nested OTP type as the first OTP call.
     */
    @POST("account/forget/password/otp/resend/")
    fun callForgotPasswordOTPResend(@Body body: ForgotPasswordOTPResendRequest): Single<Response<ForgotPassword.OTP>>

    /**
     * Both username and code must appear as placeholders in Endpoint.PATH_ACCOUNT_ACTIVATION. The
     * decoded type is PasswordFirst.
     */
    @GET(Endpoint.PATH_ACCOUNT_ACTIVATION)
    fun callAccountActivation(@Path("username") username: String, @Path("code") code: String): Single<Response<PasswordFirst>>

    /**
     * Posts a free-form map for the invitation password change, with no CSRF header.
     */
    @POST(Endpoint.PATH_ACCOUNT_INVITATION_CHANGE_PASSWORD)
    fun callInvitationChangePassword(@Body body: HashMap<String, Any>): Single<Response<ResponseBody>>
    //endregion

    //region EXPLORE
    @GET("explore/")
    fun callExplore(@Query("format") format: String): Single<Response<List<Explore>>>
    //endregion

    //region GAMIFICATION
    @GET(Endpoint.PATH_GAMIFICATION_MAIN)
    fun callGamificationMain(@Query("format") format: String): Single<Response<Gamification>>

    /**
     * The achievement id fills the gamification_achievement_id placeholder in the Endpoint
     * constant.
     */
    @GET(Endpoint.PATH_GAMIFICATION_ACHIEVEMENT)
    fun callGamificationAchievement(@Path("gamification_achievement_id") gamification_achievement_id: Int, @Query("format") format: String): Single<Response<Achievement>>

    /**
     * Returns badges in the shared list wrapper, with format as the only parameter.
     */
    @GET(Endpoint.PATH_GAMIFICATION_BADGE)
    fun callGamificationBadge(@Query("format") format: String): Single<Response<BaseResponseList>>

    /**
     * Decodes the gamification challenge as Challenge.
     */
    @GET(Endpoint.PATH_GAMIFICATION_CHALLENGE)
    fun callGamificationChallenge(@Query("format") format: String): Single<Response<Challenge>>

    /**
     * Decodes into Gamification, the same type as callGamificationMain, but through a different
     * Endpoint constant.
     */
    @GET(Endpoint.PATH_GAMIFICATION_DETAIL)
    fun callGamificationDetail(@Query("format") format: String): Single<Response<Gamification>>

    /**
     * The params entries come before format in the URL. The reply is a bare List<Leaderboard>.
     */
    @GET(Endpoint.PATH_GAMIFICATION_LEADERBOARD)
    fun callGamificationLeaderboard(
            @QueryMap params: HashMap<String, Any>,
            @Query("format") format: String
    ): Single<Response<List<Leaderboard>>>
    //endregion

    //region NOTIFICATION
    @GET(Endpoint.PATH_NOTIFICATION_WEB)
    fun callNotificationWeb(@Query("page") page: Int, @Query("format") format: String): Single<Response<BaseResponseList>>

    /**
     * Deletes one web notification, addressed by the notification_web_id placeholder in the
     * Endpoint constant.
     */
    @DELETE(Endpoint.PATH_NOTIFICATION_WEB_DELETE)
    fun callNotificationWebDelete(@Header("X-CSRFToken") csrfToken: String, @Path("notification_web_id") notification_web_id: Int): Single<Response<ResponseBody>>

    /**
     * Clears every web notification in a DELETE that takes only the CSRF header.
     */
    @DELETE(Endpoint.PATH_NOTIFICATION_WEB_CLEAR_ALL)
    fun callNotificationWebClearAll(@Header("X-CSRFToken") csrfToken: String): Single<Response<ResponseBody>>

    @PATCH(Endpoint.PATH_NOTIFICATION_WEB_READ)
    fun callNotificationWebRead(@Header("X-CSRFToken") csrfToken: String, @Path("notification_web_id") notification_web_id: Int): Single<Response<ResponseBody>>

    /**
     * Empty-body PATCH covering all web notifications.
     */
    @PATCH(Endpoint.PATH_NOTIFICATION_WEB_READ_ALL)
    fun callNotificationWebReadAll(@Header("X-CSRFToken") csrfToken: String): Single<Response<ResponseBody>>
    //endregion

    //region STATIC
    @GET(Endpoint.PATH_STATIC_PAGE)
    fun callStaticInformation(@Query("format") format: String): Single<Response<List<ObviLin>>>

    /**
     * The static_id fills the placeholder in Endpoint.PATH_STATIC_PAGE_DETAIL; the page decodes as
     * ObviLin.
     */
    @GET(Endpoint.PATH_STATIC_PAGE_DETAIL)
    fun callStaticInformationDetail(@Path("static_id") static_id: Int, @Query("format") format: String): Single<Response<ObviLin>>
    /**
     * The style sheet comes back as raw ResponseBody for the caller to apply.
     */
    @GET(Endpoint.PATH_STATIC_PAGE_STYLE)
    fun callStaticPageStyleAndroid(@Query("format") format: String): Single<Response<ResponseBody>>
    //endregion

    //region TERMS
    @GET(Endpoint.PATH_TERMS)
    fun callTerms(@Path("date_time") date_time: String, @Path("terms") terms: String): Single<Response<Terms>>

    /**
     * Accepts a terms entry via an empty-body POST addressed by terms_id.
     */
    @POST(Endpoint.PATH_TERMS_AGREE)
    fun callTermsAgree(@Header("X-CSRFToken") csrfToken: String, @Path("terms_id") terms_id: Int): Single<Response<ResponseBody>>
    //endregion

    //region DICT
    @GET("dict/android/")
    fun callDict(@Header("X-CSRFToken") csrfToken: String, @Query("format") format: String): Single<Response<DictResponse>>

    //endregion

    //region HELP
    @GET(Endpoint.PATH_HELP)
    fun callHelp(@Query("format") format: String): Single<Response<Help>>
    //endregion

    //region CERTIFICATE
    @GET(Endpoint.PATH_CERTIFICATE)
    fun callCertificates(@Query("page") page: Int, @QueryMap params: HashMap<String, Any>, @Query("format") format: String): Single<Response<BaseResponseList>>

    /**
     * One certificate decoded as Certificate.
     */
    @GET(Endpoint.PATH_CERTIFICATE_DETAIL)
    fun callCertificateDetail(@Path("certificate_id") certificate_id: Int, @Query("format") format: String): Single<Response<Certificate>>

    /**
     * The certificate badge as a raw, buffered body.
     */
    @GET(Endpoint.PATH_CERTIFICATE_DETAIL_BADGE)
    fun callCertificateDetailBadge(@Path("certificate_id") certificate_id: Int, @Query("format") format: String): Single<Response<ResponseBody>>

    /**
     * Sends action instead of format. The HTML comes back raw for the caller to render.
     */
    @GET(Endpoint.PATH_CERTIFICATE_DETAIL_HTML)
    fun callCertificateDetailHtml(@Path("certificate_id") certificate_id: Int, @Query("action") action: String): Single<Response<ResponseBody>>

    /**
     * This PDF is buffered fully in memory, unlike callDownloadPdf, which streams.
     */
    @GET(Endpoint.PATH_CERTIFICATE_DETAIL_PDF)
    fun callCertificateDetailPdf(@Path("certificate_id") certificate_id: Int, @Query("action") action: String): Single<Response<ResponseBody>>
    //endregion

    //region FILTER
    @GET("filter/category/")
    fun callFilterCategory(@Query("format") format: String): Single<Response<ArrayList<Filter.Option>>>

    /**
     * Instructor filter options as a bare ArrayList<Filter.Option>.
     */
    @GET("filter/instructor/")
    fun callFilterInstructor(@Query("format") format: String): Single<Response<ArrayList<Filter.Option>>>

    /**
     * Provider filter options, in the same shape as the category and instructor filters.
     */
    @GET("filter/provider/")
    fun callFilterProvider(@Query("format") format: String): Single<Response<ArrayList<Filter.Option>>>

    /**
     * Request-form locations for one parent location id, as a bare list of Location.
     */
    @GET("filter/request-form/location/{location_id}/")
    fun callFilterRequestFormLocation(@Path("location_id") location_id: Int, @Query("format") format: String): Single<Response<ArrayList<Location>>>

    /**
     * All sub-categories for filtering, as a bare list.
     */
    @GET("filter/sub-category/")
    fun callFilterSubcategory(@Query("format") format: String): Single<Response<List<SubCategory>>>

    /**
     * Sub-categories of one category, sharing the SubCategory model with the unfiltered call.
     */
    @GET("filter/sub-category/{category_id}/")
    fun callFilterSubcategoryDetail(@Path("category_id") category_id: Int, @Query("format") format: String): Single<Response<List<SubCategory>>>

    /**
     * Sits in the filter group but requests category/content-type/ and returns bare
     * BaseContentType entries.
     */
    @GET("category/content-type/")
    fun callFilterContentType(@Query("format") format: String): Single<Response<List<BaseContentType>>>

    //endregion

    //region TRANSACTION HISTORY
    @GET(Endpoint.PATH_TRANSACTION)
    fun callTransactionHistory(@Query("page") page: Int, @Query("format") format: String): Single<Response<List<Transaction>>>

    /**
     * Both path values are Strings and are percent-encoded, so a transaction number containing "/"
     * becomes %2F.
     */
    @GET(Endpoint.PATH_TRANSACTION_DETAIL)
    fun callTransactionDetail(@Path("gateway") gateway: String, @Path("merchant_transaction_number") merchant_transaction_number: String, @Query("format") format: String): Single<Response<Transaction>>

    /**
     * Pending transactions as a bare list, with format as the only parameter.
     */
    @GET(Endpoint.PATH_TRANSACTION_PENDING)
    fun callTransactionPending(@Query("format") format: String): Single<Response<List<Transaction>>>

    /**
     * Reads a transaction status under a CSRF header, returned raw.
     */
    @GET(Endpoint.PATH_TRANSACTION_STATUS)
    fun callTransactionStatus(@Header("X-CSRFToken") csrfToken: String, @Path("merchant_transaction_number") merchant_transaction_number: String): Single<Response<ResponseBody>>
    //endregion

    //region PUBLIC VENUE REQUEST
    @POST(Endpoint.PATH_PUBLIC_VENUE_REQUEST)
    fun callPublicVenueRequest(@Header("X-CSRFToken") csrfToken: String, @Body request: VenueRequest): Single<Response<ResponseBody>>
    //endregion

    //region BASE * ON PROGRESS
    @GET(Endpoint.PATH_STAMP_SLOTS)
    fun callStampSlot(
            @Path("course_id") course_id: Int,
            @Path("slot_id") slot_id: Int,
            @Query("action") action: Int,
            @Query("duration") duration: Int,
            @Query("duration_diff") duration_diff: Int,
            @Query("duration_max") duration_max: Int,
            @Query("device") device: String?,
            @Query("current_page") current_page: Int,
            @Query("format") format: String
    ): Single<Response<BaseProgress>>

    /**
     * Carries duration_use, which callStampSlot lacks, and a nullable device that is left out when
     * null.
     */
    @GET(Endpoint.PATH_STAMP_VIDEO)
    fun callStampVideo(
            @Path("video_id") video_id: Int,
            @Query("action") action: Int,
            @Query("duration") duration: Int,
            @Query("duration_use") duration_use: Int,
            @Query("duration_diff") duration_diff: Int,
            @Query("duration_max") duration_max: Int,
            @Query("device") device: String?,
            @Query("format") format: String
    ): Single<Response<BaseProgress>>

    /**
     * Document stamping adds current_page next to the duration values.
     */
    @GET(Endpoint.PATH_STAMP_DOCUMENT)
    fun callStampDocument(
            @Path("document_id") document_id: Int,
            @Query("action") action: Int,
            @Query("duration") duration: Int,
            @Query("duration_use") duration_use: Int,
            @Query("duration_diff") duration_diff: Int,
            @Query("duration_max") duration_max: Int,
            @Query("device") device: String?,
            @Query("current_page") current_page: Int,
            @Query("format") format: String
    ): Single<Response<BaseProgress>>

    //endregion

    //region COURSE LIST
    @GET(Endpoint.PATH_COURSE_LIST)
    fun callCourse(
            @Query("page") page: Int,
            @QueryMap params: HashMap<String, Any>,
            @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Course review creation through an Endpoint constant that must contain {course_id}.
     */
    @POST(Endpoint.PATH_COURSE_REVIEW)
    fun callReviewMessagePost(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * PATCH counterpart of callReviewMessagePost with the same body type.
     */
    @PATCH(Endpoint.PATH_COURSE_REVIEW_EDIT)
    fun callReviewMessageEditPost(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    @GET(Endpoint.PATH_COURSE_DOWNLOAD)
    fun callCourseDownload(@Path("download_id") downloadId: String, @Query("format") format: String): Single<Response<ResponseBody>>

    /**
     * Course progress decoded as Progress.
     */
    @GET(Endpoint.PATH_COURSE_PROGRESS)
    fun callCourseProgress(@Path("course_id") course_id: Int, @Query("format") format: String): Single<Response<Progress>>

    @GET
    fun callEnrollUrl(@Url url: String): Single<Response<Transaction>>

    /**
     * POSTs the body to a caller-supplied URL with no CSRF header, returning the raw reply.
     */
    @POST
    fun callEnrollUrlTalsazoX(@Url url: String, @Body body: TalsazoX101Request): Single<Response<ResponseBody>>

    /**
     * Course progress sync, with no format parameter.
     */
    @GET("course/{course_id}/sync-progress/")
    fun callCourseSyncProgress(
            @Path("course_id") course_id: Int
    ): Single<Response<SyncProgress>>

    /**
     * Category reviews as a bare List<ReviewMessage>.
     */
    @GET(Endpoint.PATH_CATEGORY_REVIEWS)
    fun callCategoryReviews(@Query("format") format: String): Single<Response<List<ReviewMessage>>>
    //endregion

    //region COURSE SECTION
    @GET("course/{course_id}/section/")
    fun callCourseSectionList(@Path("course_id") course_id: Int, @Query("format") format: String): Single<Response<ArrayList<Material>>>
    //endregion

    //region COURSE EXAM
    @GET("course/{course_id}/section/{course_section_id}/exam/{exam_id}/check/")
    fun callCourseSectionExamCheck(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<Check>>

    /**
     * Course-section exam detail as Exam.
     */
    @GET("course/{course_id}/section/{course_section_id}/exam/{exam_id}/")
    fun callCourseSectionExamDetail(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<Exam>>

    /**
     * Finishes a course-section exam by GET.
     */
    @GET("course/{course_id}/section/{course_section_id}/exam/{exam_id}/finish/")
    fun callCourseSectionExamFinish(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<ResponseBody>>

    /**
     * One exam slot under a course section, as ExamSlot.
     */
    @GET("course/{course_id}/section/{course_section_id}/exam/{exam_id}/slot/{slot_id}/")
    fun callCourseSectionExamSlotDetail(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("exam_id") exam_id: Int, @Path("slot_id") slot_id: Int, @Query("format") format: String): Single<Response<ExamSlot>>

    /**
     * Starts a course-section exam, decoded as ExamStart.
     */
    @GET("course/{course_id}/section/{course_section_id}/exam/{exam_id}/start/")
    fun callCourseSectionExamStart(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<ExamStart>>

    /**
     * Course-section exam status, left raw.
     */
    @GET("course/{course_id}/section/{course_section_id}/exam/{exam_id}/status/")
    fun callCourseSectionExamStatus(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<ResponseBody>>

    /**
     * One exam section under a course section, as Section.
     */
    @GET("course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/")
    fun callCourseSectionExamSectionDetail(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("exam_id") exam_id: Int, @Path("section_id") section_id: Int, @Query("format") format: String): Single<Response<Section>>

    /**
     * Answer detail with a trailing slash after the answer id, unlike the event-level answer path.
     */
    @GET("course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callCourseSectionExamSectionAnswerDetail(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("exam_id") exam_id: Int, @Path("section_id") section_id: Int, @Path("answer_id") answer_id: Int, @Query("format") format: String): Single<Response<Section>>

    /**
     * Posts ExamSubmitRequest for one exam section inside a course section.
     */
    @POST("course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callCourseSectionExamSectionSubmit(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("exam_id") exam_id: Int, @Path("section_id") section_id: Int, @Body params: ExamSubmitRequest): Single<Response<ResponseBody>>
    //endregion

    //region COURSE SURVEY
    @GET("course/{course_id}/survey/v2/")
    fun callCourseSurveyList(@Path("course_id") course_id: Int, @Query("format") format: String): Single<Response<SurveyList>>

    /**
     * Course-level survey detail, without a course section segment.
     */
    @GET("course/{course_id}/survey/{survey_id}/")
    fun callCourseSurveyDetail(@Path("course_id") course_id: Int, @Path("survey_id") survey_id: Int, @Query("format") format: String): Single<Response<Survey>>

    /**
     * Sections of a course survey as a bare list.
     */
    @GET("course/{course_id}/survey/{survey_id}/section/")
    fun callCourseSurveySection(@Path("course_id") course_id: Int, @Path("survey_id") survey_id: Int, @Query("format") format: String): Single<Response<List<SurveySection>>>

    /**
     * Course survey status, raw.
     */
    @GET("course/{course_id}/survey/{survey_id}/status/")
    fun callCourseSurveyStatus(@Path("course_id") course_id: Int, @Path("survey_id") survey_id: Int, @Query("format") format: String): Single<Response<ResponseBody>>

    /**
     * Course survey answers, serialized from the map.
     */
    @POST("course/{course_id}/survey/{survey_id}/submit/")
    fun callCourseSurveySubmit(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Path("survey_id") survey_id: Int, @Body body: HashMap<String, Any>): Single<Response<ResponseBody>>

    /**
     * Survey detail nested under a course section.
     */
    @GET("course/{course_id}/section/{course_section_id}/survey/{survey_id}/")
    fun callCourseSectionSurveyDetail(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("survey_id") survey_id: Int, @Query("format") format: String): Single<Response<Survey>>

    /**
     * Sections of a course-section survey.
     */
    @GET("course/{course_id}/section/{course_section_id}/survey/{survey_id}/section/")
    fun callCourseSectionSurveyDetailSection(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("survey_id") survey_id: Int, @Query("format") format: String): Single<Response<List<SurveySection>>>

    /**
     * Status of a course-section survey.
     */
    @GET("course/{course_id}/section/{course_section_id}/survey/{survey_id}/status/")
    fun callCourseSectionSurveyDetailStatus(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("survey_id") survey_id: Int, @Query("format") format: String): Single<Response<ResponseBody>>

    /**
     * Submits a course-section survey map under the CSRF header.
     */
    @POST("course/{course_id}/section/{course_section_id}/survey/{survey_id}/submit/")
    fun callCourseSectionSurveyDetailSubmit(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("survey_id") survey_id: Int, @Body body: HashMap<String, Any>): Single<Response<ResponseBody>>
    //endregion

    //region COURSE SLOT
    @GET("course/{course_id}/slot/{slot_id}/")
    fun callCourseSlotDetailIdentify(@Path("course_id") course_id: Int, @Path("slot_id") slot_id: Int, @Query("format") format: String): Single<Response<Slot>>

    /**
     * Same URL and verb as callCourseSlotDetailIdentify; only the decoded type differs, Content
     * here and Slot there.
     */
    @GET("course/{course_id}/slot/{slot_id}/")
    fun callCourseSlotDetail(@Path("course_id") course_id: Int, @Path("slot_id") slot_id: Int, @Query("format") format: String): Single<Response<Content>>

    /**
     * Unlike the content stamps, this has no duration_use, device or percent, and returns a raw
     * body instead of BaseProgress.
     */
    @GET("course/{course_id}/slot/{slot_id}/stamp/")
    fun callCourseSlotStamp(@Path("course_id") course_id: Int, @Path("slot_id") slot_id: Int, @Query("action") action: Int, @Query("duration") duration: Int, @Query("duration_diff") duration_diff: Int, @Query("duration_max") duration_max: Int, @Query("format") format: String): Single<Response<ResponseBody>>
    //endregion

    //region COURSE SECTION ACTIVITY
    @GET("course/{course_id}/section/{course_section_id}/activity/{activity_id}/")
    fun callCourseSectionActivityDetail(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("activity_id") activity_id: Int, @Query("format") format: String): Single<Response<Activity>>

    /**
     * Activity information under a course section.
     */
    @GET("course/{course_id}/section/{course_section_id}/activity/{activity_id}/information/")
    fun callCourseSectionActivityInformation(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("activity_id") activity_id: Int, @Query("format") format: String): Single<Response<Information>>

    /**
     * The profile id fills {id} in Endpoint.PATH_PROFILE_ID. Kotlin callers that omit format send
     * json.
     */
    @GET(Endpoint.PATH_PROFILE_ID)
    fun callProfileV1(
            @Path("id") profileId: Int,
            @Query("format") format: String = "json"
    ): Single<Response<LoginResponse>>

    //endregion

    //region COURSE SECTION ACTIVITY CHECKLIST
    @GET("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callCourseSectionActivityChecklistQrCode(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("activity_id") activity_id: Int, @Path("checklist_id") checklist_id: Int, @Query("format") format: String): Single<Response<BaseQrCode>>

    /**
     * Creates a course-section checklist upload from a form field called name.
     */
    @FormUrlEncoded
    @POST("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/")
    fun callCourseSectionActivityChecklistUpload(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("activity_id") activity_id: Int, @Path("checklist_id") checklist_id: Int, @Field("name") name: String): Single<Response<BaseAttachment>>

    /**
     * Clears all uploads of a course-section checklist.
     */
    @DELETE("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callCourseSectionActivityChecklistUploadClearAll(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("activity_id") activity_id: Int, @Path("checklist_id") checklist_id: Int): Single<Response<ResponseBody>>

    /**
     * Deletes one course-section checklist upload by id.
     */
    @DELETE("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callCourseSectionActivityChecklistUploadDelete(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("activity_id") activity_id: Int, @Path("checklist_id") checklist_id: Int, @Path("upload_id") upload_id: Int): Single<Response<ResponseBody>>

    /**
     * The file part is nullable, and Retrofit skips a null MultipartBody.Part, so such a call
     * sends only the partMap entries.
     */
    @Multipart
    @POST("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callCourseSectionActivityChecklistUploadDetailResumable(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("activity_id") activity_id: Int, @Path("checklist_id") checklist_id: Int, @Path("upload_id") upload_id: Int, @Part file: MultipartBody.Part?, @PartMap partMap: HashMap<String, RequestBody>): Single<Response<ResponseBody>>

    /**
     * Resumable check for the course-section upload, without a CSRF header.
     */
    @GET("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callCourseSectionActivityChecklistUploadDetailResumableCheck(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("activity_id") activity_id: Int, @Path("checklist_id") checklist_id: Int, @Path("upload_id") upload_id: Int): Single<Response<ResponseBody>>

    /**
     * Submits the course-section checklist with a note form field.
     */
    @FormUrlEncoded
    @POST("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    fun callCourseSectionActivityChecklistUploadSubmit(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("activity_id") activity_id: Int, @Path("checklist_id") checklist_id: Int, @Field("note") note: String): Single<Response<ResponseBody>>
    //endregion

    //region EXAM
    @GET("exam/{exam_id}/check/")
    fun callExamCheck(@Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<Check>>

    /**
     * Standalone exam criteria, paged with page and no format.
     */
    @GET("exam/{exam_id}/criteria/")
    fun callExamCriteria(@Path("exam_id") exam_id: Int, @Query("page") page: Int): Single<Response<Criteria>>

    /**
     * Dependencies of a standalone exam.
     */
    @GET("exam/{exam_id}/dependency/")
    fun callExamDependency(@Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<ArrayList<Dependency>>>

    /**
     * Standalone exam detail as Exam.
     */
    @GET("exam/{exam_id}/")
    fun callExamDetail(@Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<Exam>>

    /**
     * Standalone exam enrolment by GET.
     */
    @GET("exam/{exam_id}/enroll/")
    fun callExamEnroll(@Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<Transaction>>

    /**
     * Finishes a standalone exam by GET.
     */
    @GET("exam/{exam_id}/finish/")
    fun callExamFinish(@Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<ResponseBody>>

    /**
     * Standalone exam list: page, then the params entries, then format.
     */
    @GET("exam/")
    fun callExamList(@Query("page") page: Int, @QueryMap params: HashMap<String, Any>, @Query("format") format: String): Single<Response<BaseResponseList>>

    /**
     * Answer detail for a standalone exam section.
     */
    @GET("exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callExamSectionAnswerDetail(@Path("exam_id") exam_id: Int, @Path("section_id") section_id: Int, @Path("answer_id") answer_id: Int, @Query("format") format: String): Single<Response<Section>>

    /**
     * One section of a standalone exam.
     */
    @GET("exam/{exam_id}/section/{section_id}/")
    fun callExamSectionDetail(@Path("exam_id") exam_id: Int, @Path("section_id") section_id: Int, @Query("format") format: String): Single<Response<Section>>

    /**
     * Posts answers for one standalone exam section.
     */
    @POST("exam/{exam_id}/section/{section_id}/submit/")
    fun callExamSectionSubmit(@Header("X-CSRFToken") csrfToken: String, @Path("exam_id") exam_id: Int, @Path("section_id") section_id: Int, @Body params: ExamSubmitRequest): Single<Response<ResponseBody>>

    /**
     * One slot of a standalone exam.
     */
    @GET("exam/{exam_id}/slot/{slot_id}/")
    fun callExamSlotDetail(@Path("exam_id") exam_id: Int, @Path("slot_id") slot_id: Int, @Query("format") format: String): Single<Response<ExamSlot>>

    /**
     * Starts a standalone exam.
     */
    @GET("exam/{exam_id}/start/")
    fun callExamStart(@Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<ExamStart>>

    /**
     * Standalone exam status, raw.
     */
    @GET("exam/{exam_id}/status/")
    fun callExamStatus(@Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<ResponseBody>>
    //endregion

    //region INTERNAL VIDEO
    @GET(Endpoint.PATH_VIDEO_DETAIL)
    fun callInternalVideoDetail(@Path("video_id") video_id: Int, @Query("format") format: String): Single<Response<ObviLin>>


    /**
     * Internal video enrolment through an Endpoint constant containing {video_id}.
     */
    @GET(Endpoint.PATH_VIDEO_ENROLL)
    fun callInternalVideoEnroll(@Path("video_id") video_id: Int, @Query("format") format: String): Single<Response<Transaction>>

    /**
     * Internal video criteria, with neither page nor format.
     */
    @GET(Endpoint.PATH_VIDEO_CRITERIA)
    fun callInternalVideoGamificationPoint(@Path("video_id") video_id: Int): Single<Response<Criteria>>

    /**
     * Creates a video review through Endpoint.PATH_VIDEO_REVIEW, the same constant the GET below
     * uses.
     */
    @POST(Endpoint.PATH_VIDEO_REVIEW)
    fun callInternalVideoReviewPost(@Header("X-CSRFToken") csrfToken: String, @Path("video_id") video_id: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * PATCH review edit through a separate Endpoint constant.
     */
    @PATCH(Endpoint.PATH_VIDEO_REVIEW_EDIT)
    fun callInternalVideoReviewEditPost(@Header("X-CSRFToken") csrfToken: String, @Path("video_id") video_id: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * GET on the same constant that callInternalVideoReviewPost POSTs to.
     */
    @GET(Endpoint.PATH_VIDEO_REVIEW)
    fun callInternalVideoReview(@Path("video_id") video_id: Int): Single<Response<BaseResponseList>>

    /**
     * Internal video stamp with a nullable device and no percent.
     */
    @GET(Endpoint.PATH_VIDEO_STAMP)
    fun callInternalVideoSlotStamp(@Path("video_id") video_id: Int, @Query("action") action: Int, @Query("duration") duration: Int, @Query("duration_use") duration_use: Int, @Query("duration_diff") duration_diff: Int, @Query("duration_max") duration_max: Int, @Query("device") device: String?, @Query("format") format: String): Single<Response<BaseProgress>>
    //endregion

    //region EXTERNAL VIDEO
    @GET("external-video/{video_id}/")
    fun callExternalVideoDetail(@Path("video_id") video_id: Int, @Query("format") format: String): Single<Response<ObviLin>>

    /**
     * The argument is named externalVideoId, but it fills the video_id placeholder, which is the
     * only thing that places it in the URL.
     */
    @GET("external-video/{video_id}/enroll/")
    fun callExternalVideoEnroll(@Path("video_id") externalVideoId: Int, @Query("format") format: String): Single<Response<Transaction>>

    /**
     * External video criteria, no page or format.
     */
    @GET("external-video/{video_id}/criteria/")
    fun callExternalVideoGamificationPoint(@Path("video_id") video_id: Int): Single<Response<Criteria>>

    /**
     * Creates an external video review.
     */
    @POST("external-video/{video_id}/review/")
    fun callExternalVideoReviewPost(@Header("X-CSRFToken") csrfToken: String, @Path("video_id") video_id: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * Edits an external video review with PATCH on the same URL.
     */
    @PATCH("external-video/{video_id}/review/")
    fun callExternalVideoReviewEditPost(@Header("X-CSRFToken") csrfToken: String, @Path("video_id") video_id: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * Lists external video reviews, unpaged.
     */
    @GET("external-video/{video_id}/review/")
    fun callExternalVideoReview(@Path("video_id") video_id: Int): Single<Response<BaseResponseList>>

    /**
     * External video stamp, with the same query keys as the internal video stamp.
     */
    @GET("external-video/{video_id}/stamp/")
    fun callExternalVideoSlotStamp(@Path("video_id") video_id: Int, @Query("action") action: Int, @Query("duration") duration: Int, @Query("duration_use") duration_use: Int, @Query("duration_diff") duration_diff: Int, @Query("duration_max") duration_max: Int, @Query("device") device: String?, @Query("format") format: String): Single<Response<BaseProgress>>
//endregion

    //region DOCUMENT
    @GET("document/{document_id}/")
    fun callDocumentDetail(@Path("document_id") document_id: Int, @Query("format") format: String): Single<Response<ObviLin>>

    /**
     * Document enrolment by GET.
     */
    @GET("document/{document_id}/enroll/")
    fun callDocumentEnroll(@Path("document_id") document_id: Int, @Query("format") format: String): Single<Response<Transaction>>

    /**
     * Document criteria, no page or format.
     */
    @GET("document/{document_id}/criteria/")
    fun callDocumentGamificationPoint(@Path("document_id") document_id: Int): Single<Response<Criteria>>

    /**
     * Creates a document review.
     */
    @POST("document/{document_id}/review/")
    fun callDocumentReviewPost(@Header("X-CSRFToken") csrfToken: String, @Path("document_id") document_id: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * Edits a document review with PATCH on the same URL.
     */
    @PATCH("document/{document_id}/review/")
    fun callDocumentReviewEditPost(@Header("X-CSRFToken") csrfToken: String, @Path("document_id") document_id: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * Lists document reviews, unpaged.
     */
    @GET("document/{document_id}/review/")
    fun callDocumentReview(@Path("document_id") document_id: Int): Single<Response<BaseResponseList>>

    /**
     * Like callStampDocument, this sends current_page; the path here is written inline instead of
     * through an Endpoint constant.
     */
    @GET("document/{document_id}/stamp/")
    fun callDocumentStamp(@Path("document_id") document_id: Int, @Query("action") action: Int, @Query("duration") duration: Int, @Query("duration_use") duration_use: Int, @Query("duration_diff") duration_diff: Int, @Query("duration_max") duration_max: Int, @Query("device") device: String?, @Query("current_page") current_page: Int, @Query("format") format: String): Single<Response<BaseProgress>>

    @JvmSuppressWildcards
    @GET
    @Streaming
    fun callDownloadFile(@Url url: String): Single<Response<ResponseBody>>

    /**
     * Declared exactly like callDownloadFile, so it streams from any URL; the name is the only
     * difference.
     */
    @JvmSuppressWildcards
    @GET
    @Streaming
    fun callDownloadPdf(@Url url: String): Single<Response<ResponseBody>>
    //endregion

    //region FORM
    @GET("form/{form_id}/activity/{activity_id}/")
    fun callFormActivityList(@Path("form_id") form_id: Int, @Path("activity_id") activity_id: Int, @Query("format") format: String): Single<Response<FormList>>

    /**
     * Status of a form attached to an activity, raw.
     */
    @GET("form/{form_id}/activity/{activity_id}/status/")
    fun callFormActivityStatus(@Path("form_id") form_id: Int, @Path("activity_id") activity_id: Int, @Query("format") format: String): Single<Response<ResponseBody>>

    /**
     * Submits a form attached to an activity from the answer map.
     */
    @POST("form/{form_id}/activity/{activity_id}/submit/")
    fun callFormActivitySubmit(@Header("X-CSRFToken") csrfToken: String, @Path("form_id") form_id: Int, @Path("activity_id") activity_id: Int, @Body body: HashMap<String, Any>): Single<Response<ResponseBody>>
    //endregion

    //region MATERIAL ID
    @GET(Endpoint.PATH_MATERIAL_DETAIL)
    fun callMaterialDetail(
            @Path("material_id") materialId: Int,
            @Query("format") format: String = "json"
    ): Single<Response<Material>>

    /**
     * The slots of one material as a bare List<Slot>; Kotlin callers that omit format send json.
     */
    @GET(Endpoint.PATH_MATERIAL_SLOTS)
    fun callMaterialSlotList(
            @Path("material_id") materialId: Int,
            @Query("format") format: String = "json"
    ): Single<Response<List<Slot>>>

    //endregion



    @GET("form/{form_id}/article/{contentId}/")
    fun callFormArticleList(
        @Path("form_id") formId: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    @GET("form/{form_id}/article/{contentId}/status/")
    fun callFormArticleStatus(
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Submits an article form. The map parameter is named params but is the request body, not a
     * query map.
     */
    @POST("form/{form_id}/article/{contentId}/submit/")
    fun callFormArticleSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Form for an audio item, as FormList.
     */
    @GET("form/{form_id}/audio/{contentId}/")
    fun callFormAudioList(
        @Path("form_id") formId: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    /**
     * Status of an audio form.
     */
    @GET("form/{form_id}/audio/{contentId}/status/")
    fun callFormAudioStatus(
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Submits an audio form.
     */
    @POST("form/{form_id}/audio/{contentId}/submit/")
    fun callFormAudioSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Form for an event, addressed by form id and event id.
     */
    @GET("form/{form_id}/event/{event_id}/")
    fun callFormClassesList(
        @Path("form_id") formId: Int,
        @Path("event_id") eventId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    /**
     * Status of an event form.
     */
    @GET("form/{form_id}/event/{event_id}/status/")
    fun callFormClassesStatus(
        @Path("form_id") id: Int,
        @Path("event_id") eventId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Submits an event form.
     */
    @POST("form/{form_id}/event/{event_id}/submit/")
    fun callFormClassesSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("event_id") eventId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Form for a course.
     */
    @GET("form/{form_id}/course/{course_id}/")
    fun callFormCourseList(
        @Path("form_id") formId: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    /**
     * Status of a course form.
     */
    @GET("form/{form_id}/course/{course_id}/status/")
    fun callFormCourseStatus(
        @Path("form_id") id: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Submits a course form.
     */
    @POST("form/{form_id}/course/{course_id}/submit/")
    fun callFormCourseSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("course_id") courseId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Form for a document.
     */
    @GET("form/{form_id}/document/{contentId}/")
    fun callFormDocumentList(
        @Path("form_id") formId: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    /**
     * Status of a document form.
     */
    @GET("form/{form_id}/document/{contentId}/status/")
    fun callFormDocumentStatus(
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Submits a document form.
     */
    @POST("form/{form_id}/document/{contentId}/submit/")
    fun callFormDocumentSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Form for an external video.
     */
    @GET("form/{form_id}/external-video/{contentId}/")
    fun callFormExternalVideoList(
        @Path("form_id") formId: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    /**
     * Status of an external video form.
     */
    @GET("form/{form_id}/external-video/{contentId}/status/")
    fun callFormExternalVideoStatus(
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Submits an external video form.
     */
    @POST("form/{form_id}/external-video/{contentId}/submit/")
    fun callFormExternalVideoSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Form for a learning path, under the form prefix (compare callLearningPathFormList under the
     * learning-path prefix).
     */
    @GET("form/{form_id}/learning-path/{learning_path_id}/")
    fun callFormLearningPathList(
        @Path("form_id") formId: Int,
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    /**
     * Status of a learning-path form via the form prefix.
     */
    @GET("form/{form_id}/learning-path/{learning_path_id}/status/")
    fun callFormLearningPathStatus(
        @Path("form_id") id: Int,
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Submits a learning-path form via the form prefix.
     */
    @POST("form/{form_id}/learning-path/{learning_path_id}/submit/")
    fun callFormLearningPathSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("learning_path_id") learningPathId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Form for a video.
     */
    @GET("form/{form_id}/video/{contentId}/")
    fun callFormVideoList(
        @Path("form_id") formId: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    /**
     * Status of a video form.
     */
    @GET("form/{form_id}/video/{contentId}/status/")
    fun callFormVideoStatus(
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Submits a video form.
     */
    @POST("form/{form_id}/video/{contentId}/submit/")
    fun callFormVideoSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * The account's gamification points, sent with no parameters at all.
     */
    @GET("account/gamification/point/")
    fun callGamificationPoint(): Single<Response<BaseResponseList>>

    /**
     * Home feed from the mobile v2 path. callNewHome reads the v3new path into the same
     * List<HomeResponse>.
     */
    @GET("home/mobile/v2/")
    fun callHome(@Query("format") format: String): Single<Response<List<HomeResponse>>>

    /**
     * The informative list takes no format parameter.
     */
    @GET("home/web/v3/informative/")
    fun callHomeInformative(): Single<Response<List<Informative>>>

    /**
     * The URL ends with the informative id and has no trailing slash.
     */
    @GET("home/web/v3/informative/{informative_id}")
    fun callHomeInformativeDetail(
        @Path("informative_id") informativeId: Int,
        @Query("format") format: String
    ): Single<Response<Informative>>

    /**
     * Reads the result/ sub-path of an identification progress as IdentifyStatus.
     */
    @GET("course/{course_id}/identification/{identification_progress_id}/result/")
    fun callIdentificationStatusResult(
        @Path("course_id") courseId: Int,
        @Path("identification_progress_id") identificationProgressId: Int,
        @Query("format") format: String
    ): Single<Response<IdentifyStatus>>

    /**
     * An instructor's content of one type, paged.
     */
    @GET("instructor/{instructor_id}/content-type/{content_type_id}/")
    fun callInstructorContentType(
        @Path("instructor_id") instructorId: Int,
        @Path("content_type_id") contentTypeId: Int,
        @Query("page") page: Int,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * An instructor's content types as a bare list.
     */
    @GET("instructor/{instructor_id}/content-type/")
    fun callInstructorContentTypeList(
        @Path("instructor_id") instructorId: Int,
        @Query("format") format: String
    ): Single<Response<List<BaseContentType>>>

    /**
     * Instructor list with page and page_size before the params map. callNewSearchInstructor uses
     * the same URL and adds search.
     */
    @GET("instructor/")
    fun callInstructorList(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @QueryMap params: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * The argument is named id and fills instructor_id.
     */
    @GET("instructor/{instructor_id}/")
    fun callInstructorProfile(
        @Path("instructor_id") id: Int,
        @Query("format") format: String
    ): Single<Response<InstructorProfile>>

    /**
     * search is nullable and left out when null, so the URL then carries only page and format.
     */
    @GET("instructor/{instructor_id}/search/mobile/")
    fun callInstructorSearch(
        @Path("instructor_id") id: Int,
        @Query("page") page: Int,
        @Query("search") search: String?,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Sends only the domain query, with no format, and decodes the reply as LitePackage.
     */
    @GET("node/is-center-app-support")
    fun callIsCenterAppSupportDomain(
        @Query("domain") domain: String
    ): Single<Response<LitePackage>>

    /**
     * Joins a live session with an empty-body POST under the CSRF header.
     */
    @POST("live/v2/{id}/join-live/")
    fun callJoinLive(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("id") id: Int
    ): Single<Response<ResponseBody>>

    /**
     * Paged learning history.
     */
    @GET("learning-history/")
    fun callLearningHistoryList(
        @Query("page") page: Int,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Any null among dateStart, dateEnd and status is left out. With only status 2 the URL is
     * learning-history/transcript/report/?status=2&format=<format>.
     */
    @GET("learning-history/transcript/report/")
    fun callLearningHistoryTranscriptReport(
        @Query("date_start") dateStart: String?,
        @Query("date_end") dateEnd: String?,
        @Query("status") status: Int?,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Learning content list, with page, then the params, then format.
     */
    @GET("learning-content/")
    fun callObviLinList(
        @Query("page") page: Int,
        @QueryMap params: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * search is nullable and sits after the params entries. The reply decodes as LearningContent,
     * unlike callRelateMaterialTagList on the same URL.
     */
    @GET("learning-content/tag/")
    fun callObviLinTagList(
        @Query("page") page: Int,
        @QueryMap params: HashMap<String, Any>,
        @Query("search") search: String?,
        @Query("format") format: String
    ): Single<Response<LearningContent>>

    /**
     * An event-program inside a learning-path section, sent without a format parameter.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/")
    fun callLearningPathClassesProgramDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_program_id") eventProgramId: Int
    ): Single<Response<Classes>>

    /**
     * Learning-path criteria, paged with page.
     */
    @GET("learning-path/{learning_path_id}/criteria/")
    fun callLearningPathCriteriaDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Query("page") page: Int
    ): Single<Response<Criteria>>

    /**
     * Dependencies of a learning path.
     */
    @GET("learning-path/{learning_path_id}/dependency/")
    fun callLearningPathDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String
    ): Single<Response<ArrayList<Dependency>>>

    /**
     * Learning-path detail from its mobile/ sub-path, as LearningPath.
     */
    @GET("learning-path/{learning_path_id}/mobile/")
    fun callLearningPathDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String
    ): Single<Response<LearningPath>>

    /**
     * The certificate image URL ends with the image name and no trailing slash.
     */
    @GET("learning-path/{learning_path_id}/certificate/image/{image_name}")
    fun callLearningPathObsarenImage(
        @Path("learning_path_id") learningPathId: Int,
        @Path("image_name") imageName: String,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Learning-path certificate decoded as Obsaren.
     */
    @GET("learning-path/{learning_path_id}/certificate/")
    fun callLearningPathEcertification(
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String
    ): Single<Response<Obsaren>>

    /**
     * Learning-path enrolment; the Kotlin name id fills learning_path_id.
     */
    @GET("learning-path/{learning_path_id}/enroll/")
    fun callLearningPathEnroll(
        @Path("learning_path_id") id: Int,
        @Query("format") format: String
    ): Single<Response<Transaction>>

    /**
     * Forms attached to a learning path, as FormList.
     */
    @GET("learning-path/{learning_path_id}/form/")
    fun callLearningPathFormList(
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    /**
     * form_id is declared before learning_path_id, but Retrofit places values by placeholder name,
     * so the URL still reads learning-path/{lp}/form/{form}/status/.
     */
    @GET("learning-path/{learning_path_id}/form/{form_id}/status/")
    fun callLearningPathFormStatus(
        @Path("form_id") id: Int,
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Submits a learning-path form. As with the status call, the argument order differs from the
     * path order.
     */
    @POST("learning-path/{learning_path_id}/form/{form_id}/submit/")
    fun callLearningPathFormSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("learning_path_id") learningPathId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Learning-path list: page, the params entries, then format.
     */
    @GET("learning-path/")
    fun callLearningPathList(
        @Query("page") page: Int,
        @QueryMap params: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Learning-path messenger room as Messenger.
     */
    @GET("learning-path/{learning_path_id}/messenger/")
    fun callLearningPathMessenger(
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String
    ): Single<Response<Messenger>>

    /**
     * Scheduled learning-path event program. This schedule group sends no format at all.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/")
    fun callLearningPathScheduleClassesProgramDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_program_id") eventProgramId: Int
    ): Single<Response<Classes>>

    /**
     * Dependencies of a scheduled learning path, with no query parameters.
     */
    @GET("learning-path/schedule/{learning_path_id}/dependency/")
    fun callLearningPathScheduleDependency(
        @Path("learning_path_id") learningPathId: Int
    ): Single<Response<ArrayList<Dependency>>>

    /**
     * Scheduled learning-path detail from mobile/, as LearningPath.
     */
    @GET("learning-path/schedule/{learning_path_id}/mobile/")
    fun callLearningPathScheduleDetail(
        @Path("learning_path_id") learningPathId: Int
    ): Single<Response<LearningPath>>

    /**
     * Certificate image for a scheduled learning path, with no trailing slash.
     */
    @GET("learning-path/schedule/{learning_path_id}/certificate/image/{image_name}")
    fun callLearningPathScheduleObsarenImage(
        @Path("learning_path_id") learningPathId: Int,
        @Path("image_name") imageName: String
    ): Single<Response<ResponseBody>>

    /**
     * Certificate of a scheduled learning path as Obsaren.
     */
    @GET("learning-path/schedule/{learning_path_id}/certificate/")
    fun callLearningPathScheduleEcertification(
        @Path("learning_path_id") learningPathId: Int
    ): Single<Response<Obsaren>>

    /**
     * Scheduled learning-path enrolment by GET.
     */
    @GET("learning-path/schedule/{learning_path_id}/enroll/")
    fun callLearningPathScheduleEnroll(
        @Path("learning_path_id") id: Int
    ): Single<Response<Transaction>>

    /**
     * Forms of a scheduled learning path.
     */
    @GET("learning-path/schedule/{learning_path_id}/form/")
    fun callLearningPathScheduleFormList(
        @Path("learning_path_id") learningPathId: Int
    ): Single<Response<FormList>>

    /**
     * form_id comes first in the arguments, but the URL order is set by the path template.
     */
    @GET("learning-path/schedule/{learning_path_id}/form/{form_id}/status/")
    fun callLearningPathScheduleFormStatus(
        @Path("form_id") id: Int,
        @Path("learning_path_id") learningPathId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Submits a scheduled learning-path form from the map body.
     */
    @POST("learning-path/schedule/{learning_path_id}/form/{form_id}/submit/")
    fun callLearningPathScheduleFormSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("learning_path_id") learningPathId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Paged list of scheduled learning paths, with page as the only query.
     */
    @GET("learning-path/schedule/")
    fun callLearningPathScheduleList(
        @Query("page") page: Int
    ): Single<Response<BaseResponseList>>

    /**
     * Messenger room of a scheduled learning path.
     */
    @GET("learning-path/schedule/{learning_path_id}/messenger/")
    fun callLearningPathScheduleMessenger(
        @Path("learning_path_id") learningPathId: Int
    ): Single<Response<Messenger>>

    /**
     * Sections of a scheduled learning path, decoded as ArrayList<Material>.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/")
    fun callLearningPathScheduleSection(
        @Path("learning_path_id") learningPathId: Int
    ): Single<Response<ArrayList<Material>>>

    /**
     * Checklist detail for an activity in a scheduled learning-path section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/")
    fun callLearningPathScheduleSectionActivityChecklistDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int
    ): Single<Response<CheckList>>

    /**
     * Buffered download of one upload in a scheduled-section checklist.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callLearningPathScheduleSectionActivityChecklistDownloadUploadDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Inspector list for a scheduled-section checklist; the trailing comma after the last
     * parameter is allowed Kotlin syntax.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callLearningPathScheduleSectionActivityChecklistInspector(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
    ): Single<Response<BaseResponseList>>

    /**
     * Checklist list under checklist/mobile/ for a scheduled-section activity.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/mobile/")
    fun callLearningPathScheduleSectionActivityChecklistList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int
    ): Single<Response<BaseCheckList>>

    /**
     * QR code for a scheduled-section checklist.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callLearningPathScheduleSectionActivityChecklistQrCode(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int
    ): Single<Response<BaseQrCode>>

    /**
     * Creates a scheduled-section checklist upload from the name form field.
     */
    @FormUrlEncoded
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/")
    fun callLearningPathScheduleSectionActivityChecklistUpload(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("name") name: String,
    ): Single<Response<BaseAttachment>>

    /**
     * Clears all uploads of a scheduled-section checklist.
     */
    @DELETE("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callLearningPathScheduleSectionActivityChecklistUploadClearAll(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Deletes one upload of a scheduled-section checklist.
     */
    @DELETE("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callLearningPathScheduleSectionActivityChecklistUploadDelete(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Multipart upload for the scheduled section. The PartMap argument is named field, and each of
     * its keys becomes a part name.
     */
    @Multipart
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callLearningPathScheduleSectionActivityChecklistUploadDetailResumable(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
        @Part file: MultipartBody.Part,
        @PartMap field: HashMap<String, RequestBody>
    ): Single<Response<ResponseBody>>

    /**
     * Resumable check for the scheduled section, without a CSRF header.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callLearningPathScheduleSectionActivityChecklistUploadDetailResumableCheck(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Submits the scheduled-section checklist with a note form field.
     */
    @FormUrlEncoded
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    fun callLearningPathScheduleSectionActivityChecklistUploadSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("note") note: String
    ): Single<Response<ResponseBody>>

    /**
     * Dependencies of an activity in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/dependency/")
    fun callLearningPathScheduleSectionActivityDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int
    ): Single<Response<ArrayList<Dependency>>>

    /**
     * Detail of an activity in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/")
    fun callLearningPathScheduleSectionActivityDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int
    ): Single<Response<Activity>>

    /**
     * Information of an activity in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/information/")
    fun callLearningPathScheduleSectionActivityInformation(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int
    ): Single<Response<Information>>

    /**
     * Dependencies of a course in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/dependency/")
    fun callLearningPathScheduleSectionCourseDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("course_id") courseId: Int
    ): Single<Response<ArrayList<Dependency>>>

    // Learning-path schedule endpoints for courses, sections, activities,
    // checklists, exams, surveys, slots and events, each declared as a
    // Retrofit request.
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/")
    fun callLearningPathScheduleSectionCourseDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
    ): Single<Response<Course>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/certificate/")
    fun callLearningPathScheduleSectionCourseObsaren(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
    ): Single<Response<Obsaren>>

    /**
     * Six path values, named weekId through subTypeId, fill learning_path_id through section_id in
     * the order of the template.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/")
    fun callLearningPathScheduleSectionCourseExamSectionDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "exam_id") typeId: Int,
        @Path(value = "section_id") subTypeId: Int,
    ): Single<Response<Section>>

    /**
     * Posts an ExamSubmitRequest for a nested course exam section under the CSRF header passed as
     * token.
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callLearningPathScheduleSectionCourseExamSectionSubmit(
        @Header(value = "X-CSRFToken") token: String,
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "exam_id") typeId: Int,
        @Path(value = "section_id") subId: Int,
        @Body body: ExamSubmitRequest,
    ): Single<Response<ResponseBody>>

    /**
     * Here dayId fills activity_id and categoryId fills checklist_id.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "activity_id") dayId: Int,
        @Path(value = "checklist_id") categoryId: Int,
    ): Single<Response<CheckList>>

    /**
     * The upload id arrives as schoolHouseId and fills upload_id. The body is buffered.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistDownloadUploadDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "activity_id") dayId: Int,
        @Path(value = "checklist_id") categoryId: Int,
        @Path(value = "upload_id") schoolHouseId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * Inspector list for a nested course-section checklist in a schedule.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistInspector(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "activity_id") dayId: Int,
        @Path(value = "checklist_id") categoryId: Int,
    ): Single<Response<BaseResponseList>>

    /**
     * Checklist list for a nested course-section activity in a schedule.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/mobile/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistList(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "activity_id") dayId: Int,
    ): Single<Response<BaseCheckList>>

    /**
     * QR code for a nested course-section checklist in a schedule.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistQrCode(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "activity_id") dayId: Int,
        @Path(value = "checklist_id") categoryId: Int,
    ): Single<Response<BaseQrCode>>

    /**
     * Creates a nested schedule checklist upload from the name form field.
     */
    @FormUrlEncoded
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUpload(
        @Header(value = "X-CSRFToken") token: String,
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "activity_id") dayId: Int,
        @Path(value = "checklist_id") categoryId: Int,
        @Field(value = "name") name: String,
    ): Single<Response<BaseAttachment>>

    /**
     * Clears all uploads of a nested schedule checklist.
     */
    @DELETE("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadClearAll(
        @Header(value = "X-CSRFToken") token: String,
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "activity_id") dayId: Int,
        @Path(value = "checklist_id") categoryId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * Deletes one upload of a nested schedule checklist.
     */
    @DELETE("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDelete(
        @Header(value = "X-CSRFToken") token: String,
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "activity_id") dayId: Int,
        @Path(value = "checklist_id") categoryId: Int,
        @Path(value = "upload_id") uploadId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * The upload id is passed as classDetailAgendaId. data is the caller-built file part, and each
     * partMap key names one more part.
     */
    @Multipart
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumable(
        @Header(value = "X-CSRFToken") token: String,
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "activity_id") dayId: Int,
        @Path(value = "checklist_id") categoryId: Int,
        @Path(value = "upload_id") classDetailAgendaId: Int,
        @Part data: MultipartBody.Part,
        @PartMap partMap: HashMap<String, RequestBody>
    ): Single<Response<ResponseBody>>

    /**
     * GET check on the same resumable URL, without a CSRF header.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "activity_id") dayId: Int,
        @Path(value = "checklist_id") categoryId: Int,
        @Path(value = "upload_id") uploadId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * Submits the nested schedule checklist with a note.
     */
    @FormUrlEncoded
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    fun callLearningPathScheduleSectionCourseSectionActivityChecklistUploadSubmit(
        @Header(value = "X-CSRFToken") token: String,
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "activity_id") dayId: Int,
        @Path(value = "checklist_id") categoryId: Int,
        @Field(value = "note") note: String,
    ): Single<Response<ResponseBody>>

    /**
     * Detail of a nested course-section activity in a schedule.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/")
    fun callLearningPathScheduleSectionCourseSectionActivityDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "activity_id") dayId: Int,
    ): Single<Response<Activity>>

    /**
     * Information of a nested course-section activity in a schedule.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/information/")
    fun callLearningPathScheduleSectionCourseSectionActivityInformation(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "activity_id") dayId: Int,
    ): Single<Response<Information>>

    /**
     * Exam check nested under a scheduled course section; typeId fills exam_id.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/check/")
    fun callLearningPathScheduleSectionCourseSectionExamCheck(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "exam_id") typeId: Int,
    ): Single<Response<Check>>

    /**
     * Nested schedule exam detail as Exam.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/")
    fun callLearningPathScheduleSectionCourseSectionExamDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "exam_id") typeId: Int,
    ): Single<Response<Exam>>

    /**
     * Finishes a nested schedule exam by GET.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/finish/")
    fun callLearningPathScheduleSectionCourseSectionExamFinish(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "exam_id") typeId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * Answer detail with seven path values, the last of which is answerId.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callLearningPathScheduleSectionCourseSectionExamSectionAnswerDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "exam_id") typeId: Int,
        @Path(value = "section_id") subTypeId: Int,
        @Path(value = "answer_id") answerId: Int,
    ): Single<Response<Section>>

    /**
     * One slot of a nested schedule exam.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/slot/{slot_id}/")
    fun callLearningPathScheduleSectionCourseSectionExamSlotDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "exam_id") typeId: Int,
        @Path(value = "slot_id") slotId: Int,
    ): Single<Response<ExamSlot>>

    /**
     * Starts a nested schedule exam.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/start/")
    fun callLearningPathScheduleSectionCourseSectionExamStart(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "exam_id") typeId: Int,
    ): Single<Response<ExamStart>>

    /**
     * Status of a nested schedule exam.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/status/")
    fun callLearningPathScheduleSectionCourseSectionExamStatus(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "exam_id") typeId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * Sections of a course inside a scheduled learning-path section, as ArrayList<Material>.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/")
    fun callLearningPathScheduleSectionCourseSectionList(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
    ): Single<Response<ArrayList<Material>>>

    /**
     * Survey detail nested in a scheduled course section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/")
    fun callLearningPathScheduleSectionCourseSectionSurveyDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "survey_id") surveyId: Int,
    ): Single<Response<Survey>>

    /**
     * Sections of that nested survey.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/section/")
    fun callLearningPathScheduleSectionCourseSectionSurveySection(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "survey_id") surveyId: Int,
    ): Single<Response<List<SurveySection>>>

    /**
     * Status of that nested survey.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/status/")
    fun callLearningPathScheduleSectionCourseSectionSurveyStatus(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "survey_id") surveyId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * Submits that nested survey from the map body.
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/submit/")
    fun callLearningPathScheduleSectionCourseSectionSurveySubmit(
        @Header(value = "X-CSRFToken") token: String,
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "survey_id") surveyId: Int,
        @Body body: HashMap<String, Any>,
    ): Single<Response<ResponseBody>>

    /**
     * Slot detail for a course inside a scheduled section, as Content.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/")
    fun callLearningPathScheduleSectionCourseSlotDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "slot_id") slotId: Int,
    ): Single<Response<Content>>

    /**
     * The slot list also decodes into ArrayList<Material>, the same as the section list.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/")
    fun callLearningPathScheduleSectionCourseSlotList(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
    ): Single<Response<ArrayList<Material>>>

    /**
     * Stamps a scheduled course slot with four Int queries and no format or device. The reply is
     * raw.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/stamp/")
    fun callLearningPathScheduleSectionCourseSlotStamp(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "slot_id") slotId: Int,
        @Query(value = "action") action: Int,
        @Query(value = "duration") duration: Int,
        @Query(value = "duration_diff") durationDiff: Int,
        @Query(value = "duration_max") durationMax: Int,
    ): Single<Response<ResponseBody>>

    /**
     * Course-level survey detail inside a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/")
    fun callLearningPathScheduleSectionCourseSurveyDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "survey_id") surveyId: Int,
    ): Single<Response<Survey>>

    /**
     * Course-level v2 survey list inside a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/v2/")
    fun callLearningPathScheduleSectionCourseSurveyList(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
    ): Single<Response<SurveyList>>

    /**
     * Sections of a scheduled course survey.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/section/")
    fun callLearningPathScheduleSectionCourseSurveySection(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "survey_id") surveyId: Int,
    ): Single<Response<List<SurveySection>>>

    /**
     * Status of a scheduled course survey.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/status/")
    fun callLearningPathScheduleSectionCourseSurveyStatus(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "survey_id") surveyId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * Submits a scheduled course survey.
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/submit/")
    fun callLearningPathScheduleSectionCourseSurveySubmit(
        @Header(value = "X-CSRFToken") token: String,
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "survey_id") surveyId: Int,
        @Body body: HashMap<String, Any>,
    ): Single<Response<ResponseBody>>

    /**
     * Progress sync for a course inside a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/sync-progress/")
    fun callLearningPathScheduleSectionCourseSyncProgress(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
    ): Single<Response<SyncProgress>>

    /**
     * Event dependencies inside a scheduled section; typeId fills event_id.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/dependency/")
    fun callLearningPathScheduleSectionEventDependency(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "event_id") typeId: Int,
    ): Single<Response<ArrayList<Dependency>>>

    /**
     * Event detail inside a scheduled section, as Classes.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/")
    fun callLearningPathScheduleSectionEventDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "event_id") typeId: Int,
    ): Single<Response<Classes>>

    /**
     * Event certificate inside a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/certificate/")
    fun callLearningPathScheduleSectionEventObsaren(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "event_id") typeId: Int,
    ): Single<Response<Obsaren>>

    /**
     * Event enrolment inside a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/enroll/")
    fun callLearningPathScheduleSectionEventEnroll(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "event_id") typeId: Int,
    ): Single<Response<Transaction>>

    /**
     * Dependencies of an event reached through an event-program in a scheduled section; programId
     * fills event_program_id.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/dependency/")
    fun callLearningPathScheduleSectionEventProgramEventDependency(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "event_program_id") programId: Int,
        @Path(value = "event_id") typeId: Int,
    ): Single<Response<ArrayList<Dependency>>>


    /**
     * From here on the argument names match their placeholders; the event under an event-program
     * decodes as Classes.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/")
    fun callLearningPathScheduleSectionEventProgramEventDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_program_id") eventProgramId: Int,
        @Path("event_id") eventId: Int,
    ): Single<Response<Classes>>

    /**
     * Enrols in an event reached through an event-program in a schedule.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/enroll/")
    fun callLearningPathScheduleSectionEventProgramEventEnroll(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_program_id") eventProgramId: Int,
        @Path("event_id") eventId: Int,
    ): Single<Response<Transaction>>

    /**
     * Survey detail of an event in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/")
    fun callLearningPathScheduleSectionEventSurveyDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("survey_id") surveyId: Int,
    ): Single<Response<Survey>>

    /**
     * v2 survey list of an event in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/v2/")
    fun callLearningPathScheduleSectionEventSurveyList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
    ): Single<Response<SurveyList>>

    /**
     * Sections of an event survey in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/section/")
    fun callLearningPathScheduleSectionEventSurveySectionList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("survey_id") surveyId: Int,
    ): Single<Response<List<SurveySection>>>

    /**
     * Status of an event survey in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/status/")
    fun callLearningPathScheduleSectionEventSurveyStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("survey_id") surveyId: Int,
    ): Single<Response<ResponseBody>>

    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/submit/")
    fun callLearningPathScheduleSectionEventSurveySubmit(
        @Header("X-CSRFToken") sessionId: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("survey_id") surveyId: Int,
        @Body data: HashMap<String, @JvmSuppressWildcards Any>?,
    ): Single<Response<ResponseBody>>

    /**
     * Exam check directly inside a scheduled section, without a course level.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/check/")
    fun callLearningPathScheduleSectionExamCheck(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
    ): Single<Response<Check>>

    /**
     * Dependencies of an exam in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/dependency/")
    fun callLearningPathScheduleSectionExamDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
    ): Single<Response<ArrayList<Dependency>>>

    /**
     * Detail of an exam in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/")
    fun callLearningPathScheduleSectionExamDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
    ): Single<Response<Exam>>

    /**
     * Finishes an exam in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/finish/")
    fun callLearningPathScheduleSectionExamFinish(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * Answer detail of an exam section in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callLearningPathScheduleSectionExamSectionAnswerDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Path("answer_id") answerId: Int,
    ): Single<Response<Section>>

    /**
     * Section detail of an exam in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/section/{section_id}/")
    fun callLearningPathScheduleSectionExamSectionDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
    ): Single<Response<Section>>

    /**
     * Submits an exam section in a scheduled section; the token argument is again named sessionId.
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callLearningPathScheduleSectionExamSectionSubmit(
        @Header("X-CSRFToken") sessionId: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Body data: ExamSubmitRequest,
    ): Single<Response<ResponseBody>>

    /**
     * Slot of an exam in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/slot/{slot_id}/")
    fun callLearningPathScheduleSectionExamSlotDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
        @Path("slot_id") slotId: Int,
    ): Single<Response<ExamSlot>>

    /**
     * Starts an exam in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/start/")
    fun callLearningPathScheduleSectionExamStart(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
    ): Single<Response<ExamStart>>

    /**
     * Status of an exam in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/status/")
    fun callLearningPathScheduleSectionExamStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * Dependencies of a survey in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/dependency/")
    fun callLearningPathScheduleSectionSurveyDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("survey_id") surveyId: Int,
    ): Single<Response<ArrayList<Dependency>>>

    /**
     * Detail of a survey in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/")
    fun callLearningPathScheduleSectionSurveyDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("survey_id") surveyId: Int,
    ): Single<Response<Survey>>

    /**
     * Sections of a survey in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/section/")
    fun callLearningPathScheduleSectionSurveySectionList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("survey_id") surveyId: Int,
    ): Single<Response<List<SurveySection>>>

    /**
     * Status of a survey in a scheduled section.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/status/")
    fun callLearningPathScheduleSectionSurveyStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("survey_id") surveyId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * Submits a survey in a scheduled section. A null map fails before any request is sent.
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/submit/")
    fun callLearningPathScheduleSectionSurveySubmit(
        @Header("X-CSRFToken") sessionId: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("survey_id") surveyId: Int,
        @Body data: HashMap<String, @JvmSuppressWildcards Any>?,
    ): Single<Response<ResponseBody>>

    /**
     * Survey detail at the scheduled learning-path level, without a section.
     */
    @GET("learning-path/schedule/{learning_path_id}/survey/{survey_id}/")
    fun callLearningPathScheduleSurveyDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("survey_id") surveyId: Int,
    ): Single<Response<Survey>>

    /**
     * v2 survey list at the scheduled learning-path level.
     */
    @GET("learning-path/schedule/{learning_path_id}/survey/v2/")
    fun callLearningPathScheduleSurveyList(
        @Path("learning_path_id") learningPathId: Int,
    ): Single<Response<SurveyList>>

    /**
     * Sections of a scheduled learning-path survey.
     */
    @GET("learning-path/schedule/{learning_path_id}/survey/{survey_id}/section/")
    fun callLearningPathScheduleSurveySectionList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("survey_id") surveyId: Int,
    ): Single<Response<List<SurveySection>>>

    /**
     * Status of a scheduled learning-path survey.
     */
    @GET("learning-path/schedule/{learning_path_id}/survey/{survey_id}/status/")
    fun callLearningPathScheduleSurveyStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("survey_id") surveyId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * Submits a scheduled learning-path survey; the same null-body rule applies.
     */
    @POST("learning-path/schedule/{learning_path_id}/survey/{survey_id}/submit/")
    fun callLearningPathScheduleSurveySubmit(
        @Header("X-CSRFToken") sessionId: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("survey_id") surveyId: Int,
        @Body data: HashMap<String, @JvmSuppressWildcards Any>?,
    ): Single<Response<ResponseBody>>

    /**
     * Sections of a non-scheduled learning path, with no format.
     */
    @GET("learning-path/{learning_path_id}/section/")
    fun callLearningPathSection(
        @Path("learning_path_id") learningPathId: Int,
    ): Single<Response<ArrayList<Material>>>

    /**
     * From here the non-scheduled learning-path calls take a nullable format, which is left out
     * when null.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/")
    fun callLearningPathSectionActivityChecklistDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String?,
    ): Single<Response<CheckList>>

    /**
     * Buffered download of an upload in a learning-path section checklist.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callLearningPathSectionActivityChecklistDownloadUploadDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
        @Query("format") format: String?,
    ): Single<Response<ResponseBody>>

    /**
     * Inspector list for a learning-path section checklist.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callLearningPathSectionActivityChecklistInspector(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String?,
    ): Single<Response<BaseResponseList>>

    /**
     * Checklist list under checklist/mobile/ for a learning-path section activity.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/mobile/")
    fun callLearningPathSectionActivityChecklistList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Query("format") format: String?,
    ): Single<Response<BaseCheckList>>

    /**
     * QR code of a learning-path section checklist.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callLearningPathSectionActivityChecklistQrCode(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String?,
    ): Single<Response<BaseQrCode>>

    /**
     * Creates a learning-path section checklist upload from the name field.
     */
    @FormUrlEncoded
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/")
    fun callLearningPathSectionActivityChecklistUpload(
        @Header("X-CSRFToken") sessionId: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("name") name: String,
    ): Single<Response<BaseAttachment>>

    /**
     * Clears all uploads of a learning-path section checklist.
     */
    @DELETE("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callLearningPathSectionActivityChecklistUploadClearAll(
        @Header("X-CSRFToken") sessionId: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * Deletes one upload of a learning-path section checklist.
     */
    @DELETE("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callLearningPathSectionActivityChecklistUploadDelete(
        @Header("X-CSRFToken") sessionId: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * PartMap values are declared nullable, but Retrofit throws when building the request if the
     * map holds a null value, so every entry needs a RequestBody.
     */
    @Multipart
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callLearningPathSectionActivityChecklistUploadDetailResumable(
        @Header("X-CSRFToken") sessionId: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
        @Part image: MultipartBody.Part,
        @PartMap flowData: HashMap<String, @JvmSuppressWildcards RequestBody?>,
    ): Single<Response<ResponseBody>>

    /**
     * Resumable check for the learning-path section upload, without a CSRF header.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callLearningPathSectionActivityChecklistUploadDetailResumableCheck(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
    ): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    fun callLearningPathSectionActivityChecklistUploadSubmit(
        @Header("X-CSRFToken") sessionId: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("note") note: String?,
    ): Single<Response<ResponseBody>>

    /**
     * Dependencies of an activity in a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/dependency/")
    fun callLearningPathSectionActivityDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
    ): Single<Response<ArrayList<Dependency>>>

    /**
     * Activity detail in a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/")
    fun callLearningPathSectionActivityDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Query("format") format: String?,
    ): Single<Response<Activity>>

    /**
     * Activity information in a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/information/")
    fun callLearningPathSectionActivityInformation(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Query("format") format: String?,
    ): Single<Response<Information>>

    /**
     * Dependencies of a course in a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/dependency/")
    fun callLearningPathSectionCourseDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
    ): Single<Response<ArrayList<Dependency>>>

    /**
     * Course detail inside a learning-path section, as Course.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/")
    fun callLearningPathSectionCourseDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String?,
    ): Single<Response<Course>>

    /**
     * Course certificate inside a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/certificate/")
    fun callLearningPathSectionCourseObsaren(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String?,
    ): Single<Response<Obsaren>>

    /**
     * Exam section detail nested under a course section of a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/")
    fun callLearningPathSectionCourseExamSectionDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Query("format") format: String?,
    ): Single<Response<Section>>

    /**
     * Submits that nested exam section with ExamSubmitRequest.
     */
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callLearningPathSectionCourseExamSectionSubmit(
        @Header("X-CSRFToken") sessionId: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Body data: ExamSubmitRequest,
    ): Single<Response<ResponseBody>>

    /**
     * Checklist detail nested under a learning-path course section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/")
    fun callLearningPathSectionCourseSectionActivityChecklistDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
    ): Single<Response<CheckList>>

    /**
     * Buffered upload download for that nested checklist.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callLearningPathSectionCourseSectionActivityChecklistDownloadUploadDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * Inspector list for that nested checklist.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callLearningPathSectionCourseSectionActivityChecklistInspector(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
    ): Single<Response<BaseResponseList>>

    /**
     * Checklist list for a nested learning-path course-section activity.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/mobile/")
    fun callLearningPathSectionCourseSectionActivityChecklistList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("activity_id") activityId: Int,
    ): Single<Response<BaseCheckList>>

    /**
     * QR code for that nested checklist.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callLearningPathSectionCourseSectionActivityChecklistQrCode(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
    ): Single<Response<BaseQrCode>>


    // Retrofit service calls for learning-path sections, courses, activities,
    // exams, surveys and events.

    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/submit/")
    fun callLearningPathSectionEventSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_id") id3: Int,
        @Path("survey_id") id4: Int,
        @Body hm: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * The arguments are named id1 to id4, and they fill learning_path_id,
     * learning_path_section_id, event_id and survey_id in that order.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/status/")
    fun callLearningPathSectionEventSurveyStatus(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_id") id3: Int,
        @Path("survey_id") id4: Int
    ): Single<Response<ResponseBody>>

    /**
     * Sections of an event survey in a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/section/")
    fun callLearningPathSectionEventSurveySectionList(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_id") id3: Int,
        @Path("survey_id") id4: Int
    ): Single<Response<List<SurveySection>>>

    /**
     * v2 survey list of an event in a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/v2/")
    fun callLearningPathSectionEventSurveyList(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_id") id3: Int
    ): Single<Response<SurveyList>>

    /**
     * Survey detail of an event in a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/")
    fun callLearningPathSectionEventSurveyDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_id") id3: Int,
        @Path("survey_id") id4: Int
    ): Single<Response<Survey>>

    /**
     * Event enrolment in a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/enroll/")
    fun callLearningPathSectionEventEnroll(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_id") id3: Int
    ): Single<Response<Transaction>>

    /**
     * Event certificate in a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/certificate/")
    fun callLearningPathSectionEventObsaren(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_id") id3: Int
    ): Single<Response<Obsaren>>

    /**
     * Event detail in a learning-path section, as Classes.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/")
    fun callLearningPathSectionEventDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_id") id3: Int
    ): Single<Response<Classes>>

    /**
     * Event dependencies in a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/dependency/")
    fun callLearningPathSectionEventDependency(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_id") id3: Int
    ): Single<Response<ArrayList<Dependency>>>

    /**
     * Enrols in an event reached through an event-program; id3 is the event program and id4 the
     * event.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/enroll/")
    fun callLearningPathSectionEventProgramEventEnroll(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_program_id") id3: Int,
        @Path("event_id") id4: Int
    ): Single<Response<Transaction>>

    /**
     * Event detail reached through an event-program in a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/")
    fun callLearningPathSectionEventProgramEventDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_program_id") id3: Int,
        @Path("event_id") id4: Int
    ): Single<Response<Classes>>

    /**
     * Dependencies of that event-program event.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/dependency/")
    fun callLearningPathSectionEventProgramEventDependency(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_program_id") id3: Int,
        @Path("event_id") id4: Int
    ): Single<Response<ArrayList<Dependency>>>

    /**
     * Exam dependencies in a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/dependency/")
    fun callLearningPathSectionExamDependency(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("exam_id") id3: Int
    ): Single<Response<ArrayList<Dependency>>>

    /**
     * id1 to id5 fill the five placeholders from learning_path_id down to activity_id.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/information/")
    fun callLearningPathSectionCourseSectionActivityInformation(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("activity_id") id5: Int
    ): Single<Response<Information>>

    /**
     * Activity detail nested in a learning-path course section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/")
    fun callLearningPathSectionCourseSectionActivityDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("activity_id") id5: Int
    ): Single<Response<Activity>>

    /**
     * Submits the nested checklist with a note form field under the CSRF header.
     */
    @FormUrlEncoded
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    fun callLearningPathSectionCourseSectionActivityChecklistUploadSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("activity_id") id5: Int,
        @Path("checklist_id") id6: Int,
        @Field("note") note: String
    ): Single<Response<ResponseBody>>

    /**
     * Deletes one upload; id7 is the upload id.
     */
    @DELETE("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callLearningPathSectionCourseSectionActivityChecklistUploadDelete(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("activity_id") id5: Int,
        @Path("checklist_id") id6: Int,
        @Path("upload_id") id7: Int
    ): Single<Response<ResponseBody>>

    /**
     * GET check of the resumable URL for a nested learning-path checklist.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("activity_id") id5: Int,
        @Path("checklist_id") id6: Int,
        @Path("upload_id") id7: Int
    ): Single<Response<ResponseBody>>

    /**
     * Multipart upload of a file part plus the param parts to the nested resumable URL.
     */
    @Multipart
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callLearningPathSectionCourseSectionActivityChecklistUploadDetailResumable(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("activity_id") id5: Int,
        @Path("checklist_id") id6: Int,
        @Path("upload_id") id7: Int,
        @Part file: MultipartBody.Part,
        @PartMap param: HashMap<String, RequestBody>
    ): Single<Response<ResponseBody>>

    /**
     * Clears every upload of the nested learning-path checklist.
     */
    @DELETE("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callLearningPathSectionCourseSectionActivityChecklistUploadClearAll(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("activity_id") id5: Int,
        @Path("checklist_id") id6: Int
    ): Single<Response<ResponseBody>>

    /**
     * Creates an upload for the nested learning-path checklist from the name field.
     */
    @FormUrlEncoded
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/")
    fun callLearningPathSectionCourseSectionActivityChecklistUpload(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("activity_id") id5: Int,
        @Path("checklist_id") id6: Int,
        @Field("name") name: String
    ): Single<Response<BaseAttachment>>

    /**
     * Course sections under a learning-path section, with a required format.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/")
    fun callLearningPathSectionCourseSectionList(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Query("format") format: String
    ): Single<Response<ArrayList<Material>>>

    /**
     * Progress sync for a course inside a learning-path section, with no format.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/sync-progress/")
    fun callLearningPathSectionCourseSyncProgress(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int
    ): Single<Response<SyncProgress>>

    /**
     * Status of a survey nested in a learning-path course section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/status/")
    fun callLearningPathSectionCourseSectionSurveyStatus(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("survey_id") id5: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Sections of that nested survey.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/section/")
    fun callLearningPathSectionCourseSectionSurveySection(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("survey_id") id5: Int,
        @Query("format") format: String
    ): Single<Response<List<SurveySection>>>

    /**
     * Submits that nested survey from the map named hm.
     */
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/submit/")
    fun callLearningPathSectionCourseSectionSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("survey_id") id5: Int,
        @Body hm: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Detail of that nested survey.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/")
    fun callLearningPathSectionCourseSectionSurveyDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("survey_id") id5: Int,
        @Query("format") format: String
    ): Single<Response<Survey>>

    /**
     * Course-level survey status inside a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/status/")
    fun callLearningPathSectionCourseSurveyStatus(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("survey_id") id4: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Course-level survey sections inside a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/section/")
    fun callLearningPathSectionCourseSurveySection(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("survey_id") id4: Int,
        @Query("format") format: String
    ): Single<Response<List<SurveySection>>>

    /**
     * Submits a course-level survey inside a learning-path section.
     */
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/submit/")
    fun callLearningPathSectionCourseSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("survey_id") id4: Int,
        @Body hm: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Course-level v2 survey list inside a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/v2/")
    fun callLearningPathSectionCourseSurveyList(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Query("format") format: String
    ): Single<Response<SurveyList>>

    /**
     * Course-level survey detail inside a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/")
    fun callLearningPathSectionCourseSurveyDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("survey_id") id4: Int,
        @Query("format") format: String
    ): Single<Response<Survey>>

    /**
     * Slot stamp with action, duration, duration_diff, duration_max and format, but no device or
     * duration_use. The reply is raw.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/stamp/")
    fun callLearningPathSectionCourseSlotStamp(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("slot_id") id4: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Slot list for a course in a learning-path section, as ArrayList<Material>.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/")
    fun callLearningPathSectionCourseSlotList(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Query("format") format: String
    ): Single<Response<ArrayList<Material>>>

    /**
     * Slot detail for a course in a learning-path section, as Content.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/")
    fun callLearningPathSectionCourseSlotDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("slot_id") id4: Int,
        @Query("format") format: String
    ): Single<Response<Content>>

    /**
     * Exam slot nested under a learning-path course section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/slot/{slot_id}/")
    fun callLearningPathSectionCourseSectionExamSlotDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("exam_id") id5: Int,
        @Path("slot_id") id6: Int,
        @Query("format") format: String
    ): Single<Response<ExamSlot>>

    /**
     * Answer detail with seven ids plus format.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callLearningPathSectionCourseSectionExamSectionAnswerDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("exam_id") id5: Int,
        @Path("section_id") id6: Int,
        @Path("answer_id") id7: Int,
        @Query("format") format: String
    ): Single<Response<Section>>

    /**
     * Status of an exam nested in a learning-path course section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/status/")
    fun callLearningPathSectionCourseSectionExamStatus(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("exam_id") id5: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Starts an exam nested in a learning-path course section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/start/")
    fun callLearningPathSectionCourseSectionExamStart(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("exam_id") id5: Int,
        @Query("format") format: String
    ): Single<Response<ExamStart>>

    /**
     * Finishes an exam nested in a learning-path course section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/finish/")
    fun callLearningPathSectionCourseSectionExamFinish(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("exam_id") id5: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Check of an exam nested in a learning-path course section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/check/")
    fun callLearningPathSectionCourseSectionExamCheck(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("exam_id") id5: Int,
        @Query("format") format: String
    ): Single<Response<Check>>

    /**
     * Detail of an exam nested in a learning-path course section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/")
    fun callLearningPathSectionCourseSectionExamDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("exam_id") id5: Int,
        @Query("format") format: String
    ): Single<Response<Exam>>

    /**
     * Exam check directly inside a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/check/")
    fun callLearningPathSectionExamCheck(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("exam_id") id3: Int,
        @Query("format") format: String
    ): Single<Response<Check>>

    /**
     * Exam detail directly inside a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/")
    fun callLearningPathSectionExamDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("exam_id") id3: Int,
        @Query("format") format: String
    ): Single<Response<Exam>>

    /**
     * Finishes an exam directly inside a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/finish/")
    fun callLearningPathSectionExamFinish(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("exam_id") id3: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Unlike the neighbouring section calls, this answer detail sends no format parameter.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callLearningPathSectionExamSectionAnswerDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("exam_id") id3: Int,
        @Path("section_id") id4: Int,
        @Path("answer_id") id5: Int
    ): Single<Response<Section>>

    /**
     * Section detail of an exam directly inside a learning-path section.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/section/{section_id}/")
    fun callLearningPathSectionExamSectionDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("exam_id") id3: Int,
        @Path("section_id") id4: Int,
        @Query("format") format: String
    ): Single<Response<Section>>

    /**
     * Submits a section of an exam directly inside a learning-path section.
     */
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callLearningPathSectionExamSectionSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("exam_id") id3: Int,
        @Path("section_id") id4: Int,
        @Body examSubmitRequest: ExamSubmitRequest
    ): Single<Response<ResponseBody>>


	/**
	 * Slot detail of an exam directly inside a learning-path section.
	 */
	@GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/slot/{slot_id}/")
	fun callLearningPathSectionExamSlotDetail(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("learning_path_section_id") learning_path_section_id: Int,
		@Path("exam_id") exam_id: Int,
		@Path("slot_id") slot_id: Int,
		@Query("format") format: String
	): Single<Response<ExamSlot>>

	/**
	 * Starts an exam directly inside a learning-path section.
	 */
	@GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/start/")
	fun callLearningPathSectionExamStart(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("learning_path_section_id") learning_path_section_id: Int,
		@Path("exam_id") exam_id: Int,
		@Query("format") format: String
	): Single<Response<ExamStart>>

	/**
	 * Status of an exam directly inside a learning-path section.
	 */
	@GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/status/")
	fun callLearningPathSectionExamStatus(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("learning_path_section_id") learning_path_section_id: Int,
		@Path("exam_id") exam_id: Int,
		@Query("format") format: String
	): Single<Response<ResponseBody>>

	/**
	 * Survey dependencies in a learning-path section, with no format.
	 */
	@GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/dependency/")
	fun callLearningPathSectionSurveyDependency(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("learning_path_section_id") learning_path_section_id: Int,
		@Path("survey_id") survey_id: Int
	): Single<Response<ArrayList<Dependency>>>

	/**
	 * Survey detail in a learning-path section, with no format.
	 */
	@GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/")
	fun callLearningPathSectionSurveyDetail(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("learning_path_section_id") learning_path_section_id: Int,
		@Path("survey_id") survey_id: Int
	): Single<Response<Survey>>

	/**
	 * Survey sections in a learning-path section.
	 */
	@GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/section/")
	fun callLearningPathSectionSurveySectionList(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("learning_path_section_id") learning_path_section_id: Int,
		@Path("survey_id") survey_id: Int
	): Single<Response<List<SurveySection>>>

	/**
	 * Survey status in a learning-path section.
	 */
	@GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/status/")
	fun callLearningPathSectionSurveyStatus(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("learning_path_section_id") learning_path_section_id: Int,
		@Path("survey_id") survey_id: Int
	): Single<Response<ResponseBody>>

	/**
	 * Submits a survey in a learning-path section; the map must not be null.
	 */
	@POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/submit/")
	fun callLearningPathSectionSurveySubmit(
		@Header("X-CSRFToken") csrf: String,
		@Path("learning_path_id") learning_path_id: Int,
		@Path("learning_path_section_id") learning_path_section_id: Int,
		@Path("survey_id") survey_id: Int,
		@Body param: HashMap<String, Any>
	): Single<Response<ResponseBody>>

	/**
	 * Learning-path-level survey detail, with format.
	 */
	@GET("learning-path/{learning_path_id}/survey/{survey_id}/")
	fun callLearningPathSurveyDetail(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("survey_id") survey_id: Int,
		@Query("format") format: String
	): Single<Response<Survey>>

	/**
	 * Learning-path-level v2 survey list.
	 */
	@GET("learning-path/{learning_path_id}/survey/v2/")
	fun callLearningPathSurveyList(
		@Path("learning_path_id") learning_path_id: Int,
		@Query("format") format: String
	): Single<Response<SurveyList>>

	/**
	 * Learning-path-level survey sections.
	 */
	@GET("learning-path/{learning_path_id}/survey/{survey_id}/section/")
	fun callLearningPathSurveySectionList(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("survey_id") survey_id: Int,
		@Query("format") format: String
	): Single<Response<List<SurveySection>>>

	/**
	 * Learning-path-level survey status.
	 */
	@GET("learning-path/{learning_path_id}/survey/{survey_id}/status/")
	fun callLearningPathSurveyStatus(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("survey_id") survey_id: Int,
		@Query("format") format: String
	): Single<Response<ResponseBody>>

	/**
	 * Submits a learning-path-level survey.
	 */
	@POST("learning-path/{learning_path_id}/survey/{survey_id}/submit/")
	fun callLearningPathSurveySubmit(
		@Header("X-CSRFToken") csrf: String,
		@Path("learning_path_id") learning_path_id: Int,
		@Path("survey_id") survey_id: Int,
		@Body param: HashMap<String, Any>
	): Single<Response<ResponseBody>>

	/**
	 * The live action log decodes into a bare list of Question.
	 */
	@GET("live/v2/{live_id}/action-log/")
	fun callLiveActionLog(
		@Path("live_id") live_id: Int,
		@Query("format") format: String
	): Single<Response<ArrayList<Question>>>

	/**
	 * Float queries are written with Kotlin's toString, so 12.5f is sent as 12.5 and 3f as 3.0 in
	 * duration_start and duration_end.
	 */
	@GET("live/v2/{live_id}/messenger/")
	fun callLiveActionMessenger(
		@Path("live_id") live_id: Int,
		@Query("duration_start") duration_start: Float,
		@Query("duration_end") duration_end: Float,
		@Query("format") format: String
	): Single<Response<LastMessenger>>

	/**
	 * Decodes into live.Live, written fully qualified to keep it apart from the imported
	 * classes.Live.
	 */
	@GET("live/v2/{live_id}/")
	fun callLiveDetail(
		@Path("live_id") live_id: Int,
		@Query("format") format: String
	): Single<Response<com.talsazo.hrd.data.model.response.success.live.Live>>

	/**
	 * Live enrolment by GET.
	 */
	@GET("live/v2/{live_id}/enroll/")
	fun callLiveEnroll(
		@Path("live_id") live_id: Int,
		@Query("format") format: String
	): Single<Response<Transaction>>

	/**
	 * Live list with page, then the filter entries, then format.
	 */
	@GET("live/v2/")
	fun callLiveList(
		@Query("page") page: Int,
		@QueryMap filter: HashMap<String, Any>,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	/**
	 * device is a non-null String here, so it is always sent. The reply is raw, unlike the
	 * BaseProgress of the video stamps.
	 */
	@GET("live/v2/{live_id}/stamp/")
	fun callLiveSlotStamp(
		@Path("live_id") live_id: Int,
		@Query("action") action: Int,
		@Query("duration") duration: Int,
		@Query("duration_use") duration_use: Int,
		@Query("duration_diff") duration_diff: Int,
		@Query("duration_max") duration_max: Int,
		@Query("device") device: String,
		@Query("format") format: String
	): Single<Response<ResponseBody>>

	/**
	 * Web login without a CSRF header, decoded as Profile.
	 */
	@POST("account/login/")
	fun callLogin(@Body param: LoginRequest): Single<Response<Profile>>

	/**
	 * Same LoginRequest body posted to the mobile/ login path.
	 */
	@POST("account/login/mobile/")
	fun callLoginMobile(@Body param: LoginRequest): Single<Response<Profile>>

	/**
	 * QR login sends the code as a form field named code.
	 */
	@FormUrlEncoded
	@POST("account/login/qrcode/")
	fun callLoginQrcode(@Field("code") code: String): Single<Response<Profile>>

	/**
	 * Social login with LoginSocialRequest, decoded as Profile.
	 */
	@POST("account/login/social/")
	fun callLoginSocial(@Body param: LoginSocialRequest): Single<Response<Profile>>

	/**
	 * Mobile logout under the CSRF header with a LogoutRequest body.
	 */
	@POST("account/logout/mobile/")
	fun callLogout(
		@Header("X-CSRFToken") csrf: String,
		@Body param: LogoutRequest
	): Single<Response<ResponseBody>>

	/**
	 * All messenger rooms as a bare array of Messenger.
	 */
	@GET("messenger/")
	fun callMessenger(@Query("format") format: String): Single<Response<ArrayList<Messenger>>>

	/**
	 * Messenger filter options, using the messenger package's own Filter type, written fully
	 * qualified.
	 */
	@GET("messenger/filter/")
	fun callMessengerFilter(@Query("format") format: String): Single<Response<ArrayList<com.talsazo.hrd.data.model.response.success.messenger.Filter>>>

	/**
	 * Instructors of a room as the instructor package's Instructor type.
	 */
	@GET("messenger/{room_id}/instructor/")
	fun callMessengerInstructor(
		@Path("room_id") room_id: Int,
		@Query("format") format: String
	): Single<Response<ArrayList<com.talsazo.hrd.data.model.response.success.instructor.Instructor>>>

	/**
	 * GET overload of callMessengerMember. Kotlin tells it apart from the POST overload by its
	 * arguments, and the limit value comes before the filter entries, search and format in the
	 * URL.
	 */
	@GET("messenger/member/")
	fun callMessengerMember(
		@Query("limit") limit: Int,
		@QueryMap filter: HashMap<String, String>,
		@Query("search") search: String,
		@Query("format") format: String
	): Single<Response<ArrayList<Messenger>>>

	/**
	 * POST overload with the same name, which creates or fetches a room for the members in
	 * MessageMemberRequest.
	 */
	@POST("messenger/member/")
	fun callMessengerMember(
		@Header("X-CSRFToken") csrf: String,
		@Body param: MessageMemberRequest
	): Single<Response<Messenger>>

	/**
	 * Both ids are nullable and dropped when null. For example, room 4 with id_lt 100 and id_gt
	 * null gives messenger/4/message/?id__lt=100&format=<format>.
	 */
	@GET("messenger/{room_id}/message/")
	fun callMessengerMessage(
		@Path("room_id") room_id: Int,
		@Query("id__lt") id_lt: Int?,
		@Query("id__gt") id_gt: Int?,
		@Query("format") format: String
	): Single<Response<ArrayList<Message>>>

	/**
	 * Posts a message using LiveMessengerRequest, the same body type as the session chat.
	 */
	@POST("messenger/{room_id}/message/")
	fun callMessengerMessageComment(
		@Header("X-CSRFToken") csrf: String,
		@Path("room_id") room_id: Int,
		@Body param: LiveMessengerRequest
	): Single<Response<Message>>

	/**
	 * Multiple-request forms as a bare array of RequestForm.
	 */
	@GET("request-form/multiple/")
	fun callMutiRequestFormList(@Query("format") format: String): Single<Response<ArrayList<RequestForm>>>

	/**
	 * Profile by id decoded as BaseMyProfile, a different type from the Profile returned by
	 * account/profile/.
	 */
	@GET("account/profile/{id}/")
	fun callMyProfileDetail(
		@Path("id") id: Int,
		@Query("format") format: String
	): Single<Response<BaseMyProfile>>

	/**
	 * Explore feed from home/mobile/v3/, with no parameters.
	 */
	@GET("home/mobile/v3/explore/")
	fun callNewExplore(): Single<Response<List<Explore>>>

	/**
	 * Home feed from the v3new path, with no parameters.
	 */
	@GET("home/mobile/v3new/")
	fun callNewHome(): Single<Response<List<HomeResponse>>>

	/**
	 * Logout by GET with only format, unlike the POST logout calls.
	 */
	@GET("account/logout/")
	fun callNewLogout(@Query("format") format: String): Single<Response<ResponseBody>>

	/**
	 * Search parameters are appended after page and the filter entries, so a filter key named
	 * search would be duplicated.
	 */
	@GET("full-text-search/category/")
	fun callNewSearchCategory(
		@Query("page") page: Int,
		@QueryMap filter: HashMap<String, Any>,
		@Query("search") search: String,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	/**
	 * Full-text content search, with the same query order as the category search.
	 */
	@GET("full-text-search/content/")
	fun callNewSearchContent(
		@Query("page") page: Int,
		@QueryMap filter: HashMap<String, Any>,
		@Query("search") search: String,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	/**
	 * Same URL as callInstructorList, but sends search instead of page_size.
	 */
	@GET("instructor/")
	fun callNewSearchInstructor(
		@Query("page") page: Int,
		@QueryMap filter: HashMap<String, Any>,
		@Query("search") search: String,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	/**
	 * Same URL as callContentProgramList, with search in place of page_size.
	 */
	@GET("content-program/")
	fun callNewSearchDrabeVex(
		@Query("page") page: Int,
		@QueryMap filter: HashMap<String, Any>,
		@Query("search") search: String,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	/**
	 * Same URL as callContentProviderList, with search in place of page_size.
	 */
	@GET("provider/")
	fun callNewSearchProvider(
		@Query("page") page: Int,
		@QueryMap filter: HashMap<String, Any>,
		@Query("search") search: String,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	/**
	 * Suggestions for a search string, decoded as BaseSearch.
	 */
	@GET("full-text-search/suggestions/")
	fun callNewSearchSuggestions(
		@Query("search") search: String,
		@Query("format") format: String
	): Single<Response<BaseSearch>>

	/**
	 * Sub-category content with search placed before the filter entries in the URL.
	 */
	@GET("sub-category/{category_id}/content/")
	fun callNewSubCategorySearch(
		@Path("category_id") category_id: Int,
		@Query("page") page: Int,
		@Query("search") search: String,
		@QueryMap filter: HashMap<String, Any>,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	/**
	 * A news item with a required device query.
	 */
	@GET("news-update/v2/{news_update_id}/")
	fun callNewsUpdateDetail(
		@Path("news_update_id") news_update_id: Int,
		@Query("device") device: String,
		@Query("format") format: String
	): Single<Response<NewsUpdate>>

	/**
	 * Paged news updates.
	 */
	@GET("news-update/v2/")
	fun callNewsUpdateList(
		@Query("page") page: Int,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	/**
	 * Pinned news updates, with format only.
	 */
	@GET("news-update/pin/")
	fun callNewsUpdatePin(@Query("format") format: String): Single<Response<BaseResponseList>>

	/**
	 * Notification counts as NotificationCount.
	 */
	@GET("notification/status/")
	fun callNotificationCount(@Query("format") format: String): Single<Response<NotificationCount>>

	/**
	 * Paged notification list.
	 */
	@GET("notification/")
	fun callNotificationList(
		@Query("page") page: Int,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	/**
	 * Empty-body POST to notification/open/ under the CSRF header.
	 */
	@POST("notification/open/")
	fun callNotificationRead(@Header("X-CSRFToken") csrf: String): Single<Response<ResponseBody>>

	/**
	 * POSTs to the notification/ URL that callNotificationList reads by GET, with a
	 * NotificationReadRequest body.
	 */
	@POST("notification/")
	fun callNotificationReadList(
		@Header("X-CSRFToken") csrf: String,
		@Body param: NotificationReadRequest
	): Single<Response<ResponseBody>>

	/**
	 * Registers the device for push with a NotificationRequest body.
	 */
	@POST("notification/fcm/register/")
	fun callNotificationRegister(
		@Header("X-CSRFToken") csrf: String,
		@Body param: NotificationRequest
	): Single<Response<ResponseBody>>

	/**
	 * Onboard criteria, paged with page and no format.
	 */
	@GET("onboard/{onboard_id}/criteria/")
	fun callOnboardCriteria(
		@Path("onboard_id") onboard_id: Int,
		@Query("page") page: Int
	): Single<Response<Criteria>>

	/**
	 * Onboard detail from its mobile/ sub-path, as Onboard.
	 */
	@GET("onboard/{onboard_id}/mobile/")
	fun callOnboardDetail(
		@Path("onboard_id") onboard_id: Int,
		@Query("format") format: String
	): Single<Response<Onboard>>

	/**
	 * The onboard certificate image URL ends with the name and has no trailing slash.
	 */
	@GET("onboard/{onboard_id}/certificate/image/{image_name}")
	fun callOnboardObsarenImage(
		@Path("onboard_id") onboard_id: Int,
		@Path("image_name") image_name: String,
		@Query("format") format: String
	): Single<Response<ResponseBody>>

	/**
	 * Onboard certificate as Obsaren.
	 */
	@GET("onboard/{onboard_id}/certificate/")
	fun callOnboardEcertification(
		@Path("onboard_id") onboard_id: Int,
		@Query("format") format: String
	): Single<Response<Obsaren>>

	/**
	 * Onboard messenger room.
	 */
	@GET("onboard/{onboard_id}/messenger/")
	fun callOnboardMessenger(
		@Path("onboard_id") onboard_id: Int,
		@Query("format") format: String
	): Single<Response<Messenger>>

	/**
	 * Checklist detail for an onboard section activity.
	 */
	@GET("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/")
	fun callOnboardSectionActivityChecklistDetail(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int,
		@Query("format") format: String
	): Single<Response<CheckList>>

	/**
	 * Buffered upload download for an onboard section checklist.
	 */
	@GET("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
	fun callOnboardSectionActivityChecklistDownloadUploadDetail(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int,
		@Path("upload_id") upload_id: Int,
		@Query("format") format: String
	): Single<Response<ResponseBody>>

	/**
	 * Inspector list for an onboard section checklist.
	 */
	@GET("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
	fun callOnboardSectionActivityChecklistInspector(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	/**
	 * Checklist list under checklist/mobile/ for an onboard section activity.
	 */
	@GET("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/mobile/")
	fun callOnboardSectionActivityChecklistList(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Query("format") format: String
	): Single<Response<BaseCheckList>>

	/**
	 * QR code for an onboard section checklist.
	 */
	@GET("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
	fun callOnboardSectionActivityChecklistQrcode(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int,
		@Query("format") format: String
	): Single<Response<BaseQrCode>>

	/**
	 * Creates an onboard section checklist upload from the name field.
	 */
	@FormUrlEncoded
	@POST("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/")
	fun callOnboardSectionActivityChecklistUpload(
		@Header("X-CSRFToken") csrf: String,
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int,
		@Field("name") name: String
	): Single<Response<BaseAttachment>>

	/**
	 * Clears every upload of an onboard section checklist.
	 */
	@DELETE("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
	fun callOnboardSectionActivityChecklistUploadClearAll(
		@Header("X-CSRFToken") csrf: String,
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int
	): Single<Response<ResponseBody>>

	/**
	 * Deletes one upload of an onboard section checklist.
	 */
	@DELETE("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
	fun callOnboardSectionActivityChecklistUploadDelete(
		@Header("X-CSRFToken") csrf: String,
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int,
		@Path("upload_id") upload_id: Int
	): Single<Response<ResponseBody>>

	/**
	 * Multipart resumable upload for an onboard section checklist.
	 */
	@Multipart
	@POST("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
	fun callOnboardSectionActivityChecklistUploadDetailResumable(
		@Header("X-CSRFToken") csrf: String,
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int,
		@Path("upload_id") upload_id: Int,
		@Part file: MultipartBody.Part,
		@PartMap param: HashMap<String, RequestBody>
	): Single<Response<ResponseBody>>

	/**
	 * GET check of the onboard section resumable URL.
	 */
	@GET("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
	fun callOnboardSectionActivityChecklistUploadDetailResumableCheck(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int,
		@Path("upload_id") upload_id: Int
	): Single<Response<ResponseBody>>

	/**
	 * Submits the onboard section checklist with a note.
	 */
	@FormUrlEncoded
	@POST("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
	fun callOnboardSectionActivityChecklistUploadSubmit(
		@Header("X-CSRFToken") csrf: String,
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int,
		@Field("note") note: String
	): Single<Response<ResponseBody>>

	/**
	 * Activity detail in an onboard section.
	 */
	@GET("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/")
	fun callOnboardSectionActivityDetail(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Query("format") format: String
	): Single<Response<Activity>>

	/**
	 * Activity information in an onboard section.
	 */
	@GET("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/information/")
	fun callOnboardSectionActivityInformation(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Query("format") format: String
	): Single<Response<Information>>

	/**
	 * Course detail inside an onboard section.
	 */
	@GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/")
	fun callOnboardSectionCourseDetail(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("course_id") course_id: Int,
		@Query("format") format: String
	): Single<Response<Course>>

	/**
	 * Course certificate inside an onboard section.
	 */
	@GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/certificate/")
	fun callOnboardSectionCourseObsaren(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("course_id") course_id: Int,
		@Query("format") format: String
	): Single<Response<Obsaren>>

	/**
	 * Checklist detail nested under an onboard course section, with no format.
	 */
	@GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/")
	fun callOnboardSectionCourseSectionActivityChecklistDetail(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("course_id") course_id: Int,
		@Path("course_section_id") course_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int
	): Single<Response<CheckList>>

	/**
	 * Buffered download for that nested onboard checklist upload.
	 */
	@GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
	fun callOnboardSectionCourseSectionActivityChecklistDownloadUploadDetail(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("course_id") course_id: Int,
		@Path("course_section_id") course_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int,
		@Path("upload_id") upload_id: Int
	): Single<Response<ResponseBody>>


    /* TAG : HR-API */
    /* TAG : HR-ONBOARDING-API */
    /* TAG : HR-ONBOARDING-CHECKLIST-API */
    /* TAG : HR-ONBOARDING-ACTIVITY-API */
    /* TAG : HR-ONBOARDING-EXAM-API */
    /* TAG : HR-ONBOARDING-SURVEY-API */
    /* TAG : HR-PAGE-API */
    // TAG : HR-PAGE-API
    @GET("page/{page_id}/")
    fun callPage(
        @Path("page_id") pageID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<Page>>

    // TAG : HR-API
    @GET("account/profile/")
    fun callProfile(
        @Query("format") format: String = "json"
    ): Single<Response<Profile>>

    // TAG : HR-ONBOARDING-SURVEY-API
    @POST("onboard/{onboard_id}/survey/{survey_id}/submit/")
    @JvmSuppressWildcards
    fun callOnboardSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardID: Int,
        @Path("survey_id") surveyID: Int,
        @Body hashMap: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-SURVEY-API
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/submit/")
    @JvmSuppressWildcards
    fun callOnboardSectionCourseSectionSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("survey_id") surveyID: Int,
        @Body hashMap: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-SURVEY-API
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/survey/{survey_id}/submit/")
    @JvmSuppressWildcards
    fun callOnboardSectionCourseSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("survey_id") surveyID: Int,
        @Body hashMap: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-SURVEY-API
    @GET("onboard/{onboard_id}/survey/v2/")
    fun callOnboardSurveyList(
        @Path("onboard_id") onboardID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<SurveyList>>

    // TAG : HR-ONBOARDING-SURVEY-API
    @GET("onboard/{onboard_id}/survey/{survey_id}/")
    fun callOnboardSurveyDetail(
        @Path("onboard_id") onboardID: Int,
        @Path("survey_id") surveyID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<Survey>>

    // TAG : HR-ONBOARDING-SURVEY-API
    @GET("onboard/{onboard_id}/survey/{survey_id}/section/")
    fun callOnboardSurveySectionList(
        @Path("onboard_id") onboardID: Int,
        @Path("survey_id") surveyID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<List<SurveySection>>>

    // TAG : HR-ONBOARDING-SURVEY-API
    @GET("onboard/{onboard_id}/survey/{survey_id}/status/")
    fun callOnboardSurveyStatus(
        @Path("onboard_id") onboardID: Int,
        @Path("survey_id") surveyID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-SURVEY-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/survey/v2/")
    fun callOnboardSectionCourseSurveyList(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<SurveyList>>

    // TAG : HR-ONBOARDING-SURVEY-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/survey/{survey_id}/")
    fun callOnboardSectionCourseSurveyDetail(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("survey_id") surveyID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<Survey>>

    // TAG : HR-ONBOARDING-SURVEY-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/survey/{survey_id}/section/")
    fun callOnboardSectionCourseSurveySection(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("survey_id") surveyID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<List<SurveySection>>>

    // TAG : HR-ONBOARDING-SURVEY-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/survey/{survey_id}/status/")
    fun callOnboardSectionCourseSurveyStatus(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("survey_id") surveyID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-SURVEY-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/")
    fun callOnboardSectionCourseSectionSurveyDetail(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("survey_id") surveyID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<Survey>>

    // TAG : HR-ONBOARDING-SURVEY-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/section/")
    fun callOnboardSectionCourseSectionSurveySection(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("survey_id") surveyID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<List<SurveySection>>>

    // TAG : HR-ONBOARDING-SURVEY-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/status/")
    fun callOnboardSectionCourseSectionSurveyStatus(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("survey_id") surveyID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/")
    fun callOnboardSectionCourseSectionList(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Query("format") format: String
    ): Single<Response<ArrayList<Material>>>

    // TAG : HR-ONBOARDING-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/slot/{slot_id}/")
    fun callOnboardSectionCourseSlotDetail(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("slot_id") slotID: Int,
        @Query("format") format: String
    ): Single<Response<Content>>

    // TAG : HR-ONBOARDING-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/slot/")
    fun callOnboardSectionCourseSlotList(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Query("format") format: String
    ): Single<Response<ArrayList<Material>>>

    // TAG : HR-ONBOARDING-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/slot/{slot_id}/stamp/")
    fun callOnboardSectionCourseSlotStamp(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("slot_id") slotID: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/sync-progress/")
    fun callOnboardSectionCourseSyncProgress(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int
    ): Single<Response<SyncProgress>>

    // TAG : HR-ONBOARDING-CHECKLIST-API
    @FormUrlEncoded
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/")
    fun callOnboardSectionCourseSectionActivityChecklistUpload(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("activity_id") activityID: Int,
        @Path("checklist_id") checklistID: Int,
        @Field("name") fileName: String
    ): Single<Response<BaseAttachment>>

    // TAG : HR-ONBOARDING-CHECKLIST-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callOnboardSectionCourseSectionActivityChecklistInspector(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("activity_id") activityID: Int,
        @Path("checklist_id") checklistID: Int
    ): Single<Response<BaseResponseList>>

    // TAG : HR-ONBOARDING-CHECKLIST-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callOnboardSectionCourseSectionActivityChecklistQrcode(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("activity_id") activityID: Int,
        @Path("checklist_id") checklistID: Int
    ): Single<Response<BaseQrCode>>


    // TAG : HR-ONBOARDING-CHECKLIST-API
    @DELETE("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callOnboardSectionCourseSectionActivityChecklistUploadClearAll(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("activity_id") activityID: Int,
        @Path("checklist_id") checklistID: Int
    ): Single<Response<ResponseBody>>


    // TAG : HR-ONBOARDING-CHECKLIST-API
    @DELETE("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callOnboardSectionCourseSectionActivityChecklistUploadDelete(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("activity_id") activityID: Int,
        @Path("checklist_id") checklistID: Int,
        @Path("upload_id") uploadID: Int
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-CHECKLIST-API
    @FormUrlEncoded
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    fun callOnboardSectionCourseSectionActivityChecklistUploadSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("activity_id") activityID: Int,
        @Path("checklist_id") checklistID: Int,
        @Field("note") note: String
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-CHECKLIST-API
    @Multipart
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callOnboardSectionCourseSectionActivityChecklistUploadDetailResumable(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("activity_id") activityID: Int,
        @Path("checklist_id") checklistID: Int,
        @Path("upload_id") uploadID: Int,
        @Part file: MultipartBody.Part,
        @PartMap parts: HashMap<String, RequestBody>
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-CHECKLIST-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callOnboardSectionCourseSectionActivityChecklistUploadDetailResumableCheck(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("activity_id") activityID: Int,
        @Path("checklist_id") checklistID: Int,
        @Path("upload_id") uploadID: Int
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-CHECKLIST-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/mobile/")
    fun callOnboardSectionCourseSectionActivityChecklistList(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("activity_id") activityID: Int
    ): Single<Response<BaseCheckList>>

    // TAG : HR-ONBOARDING-ACTIVITY-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/information/")
    fun callOnboardSectionCourseSectionActivityInformation(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("activity_id") activityID: Int
    ): Single<Response<Information>>

    // TAG : HR-ONBOARDING-ACTIVITY-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/")
    fun callOnboardSectionCourseSectionActivityDetail(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("activity_id") activityID: Int
    ): Single<Response<Activity>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/start/")
    fun callOnboardSectionCourseSectionExamStart(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("exam_id") examID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ExamStart>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/finish/")
    fun callOnboardSectionCourseSectionExamFinish(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("exam_id") examID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/")
    fun callOnboardSectionCourseSectionExamDetail(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("exam_id") examID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<Exam>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/status/")
    fun callOnboardSectionCourseSectionExamStatus(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("exam_id") examID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/check/")
    fun callOnboardSectionExamCheck(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("exam_id") examID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<Check>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/")
    fun callOnboardSectionExamDetail(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("exam_id") examID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<Exam>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/finish/")
    fun callOnboardSectionExamFinish(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("exam_id") examID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/status/")
    fun callOnboardSectionExamStatus(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("exam_id") examID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/exam/{exam_id}/start/")
    fun callOnboardSectionCourseExamStart(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("exam_id") examID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ExamStart>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/exam/{exam_id}/finish/")
    fun callOnboardSectionCourseExamFinish(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("exam_id") examID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/exam/{exam_id}/")
    fun callOnboardSectionCourseExamDetail(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("exam_id") examID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<Exam>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/exam/{exam_id}/status/")
    fun callOnboardSectionCourseExamStatus(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("exam_id") examID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-EXAM-API
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callOnboardSectionCourseSectionExamSectionSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("exam_id") examID: Int,
        @Path("section_id") sectionID: Int,
        @Body request: ExamSubmitRequest
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callOnboardSectionCourseSectionExamSectionAnswerDetail(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("exam_id") examID: Int,
        @Path("section_id") sectionID: Int,
        @Path("answer_id") answerID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<Section>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/")
    fun callOnboardSectionCourseSectionExamSectionDetail(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("exam_id") examID: Int,
        @Path("section_id") sectionID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<Section>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/slot/{slot_id}/")
    fun callOnboardSectionCourseSectionExamSlotDetail(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("exam_id") examID: Int,
        @Path("slot_id") slotID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ExamSlot>>

    // TAG : HR-ONBOARDING-EXAM-API
    @POST("onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callOnboardSectionExamSectionSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("exam_id") examID: Int,
        @Path("section_id") sectionID: Int,
        @Body request: ExamSubmitRequest
    ): Single<Response<ResponseBody>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callOnboardSectionExamSectionAnswerDetail(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("exam_id") examID: Int,
        @Path("section_id") sectionID: Int,
        @Path("answer_id") answerID: Int
    ): Single<Response<Section>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/section/{section_id}/")
    fun callOnboardSectionExamSectionDetail(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("exam_id") examID: Int,
        @Path("section_id") sectionID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<Section>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/slot/{slot_id}/")
    fun callOnboardSectionExamSlotDetail(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("exam_id") examID: Int,
        @Path("slot_id") slotID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ExamSlot>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/exam/{exam_id}/start/")
    fun callOnboardSectionExamStart(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("exam_id") examID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ExamStart>>

    // TAG : HR-ONBOARDING-EXAM-API
    @GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/check/")
    fun callOnboardSectionCourseSectionExamCheck(
        @Path("onboard_id") onboardID: Int,
        @Path("onboard_section_id") onboardSectionID: Int,
        @Path("course_id") courseID: Int,
        @Path("course_section_id") courseSectionID: Int,
        @Path("exam_id") examID: Int,
        @Query("format") format: String = "json"
    ): Single<Response<Check>>


    /**
     * PATCH on account/profile/, the same URL as callUploadProfileImage. Only the body type
     * differs, and both decode the updated Profile.
     */
    @PATCH("account/profile/")
    fun updateProfileLanguage(
        @Header("X-CSRFToken") authHeader: String,
        @Body request: UpdateProfileLanguageRequest
    ): Single<Response<Profile>>

    /**
     * Reads the account token as Token.
     */
    @GET("account/token/")
    fun callToken(
        @Query("format") format: String
    ): Single<Response<Token>>

    /**
     * The URL is term/is_publish with no trailing slash, and the reply decodes as IsPublish.
     */
    @GET("term/is_publish")
    fun checkIsPublish(
        @Query("format") format: String
    ): Single<Response<IsPublish>>

    /**
     * Sends version, device and format, and decodes the reply as Version.
     */
    @GET("version/")
    fun callVersion(
        @Query("version") version: String,
        @Query("device") device: String,
        @Query("format") format: String
    ): Single<Response<Version>>

    /**
     * Dashboard with format only. callDasboardPage requests the same URL with page and device
     * added.
     */
    @GET("dashboard/")
    fun callDasboard(
        @Query("format") format: String
    ): Single<Response<BaseDashboard>>

    /**
     * Same URL as callDasboard, with page and device added before format.
     */
    @GET("dashboard/")
    fun callDasboardPage(
        @Query("page") page: Int,
        @Query("device") device: String,
        @Query("format") format: String
    ): Single<Response<BaseDashboard>>

    /**
     * Paged sub-category list with a params map.
     */
    @GET("sub-category/")
    fun callSubCategoryList(
        @Query("page") page: Int,
        @QueryMap parameters: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Same URL as callSubCategorySearch, filtered by a map instead of search and content_type.
     */
    @GET("sub-category/{category_id}/content/")
    fun callSubCategoryDetailContent(
        @Path("category_id") categoryId: Int,
        @Query("page") page: Int,
        @QueryMap parameters: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Same URL as callSubCategoryDetailContent, with search and content_type as required queries.
     */
    @GET("sub-category/{category_id}/content/")
    fun callSubCategorySearch(
        @Path("category_id") categoryId: Int,
        @Query("page") page: Int,
        @Query("search") search: String,
        @Query("content_type") contentType: String,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Child sub-categories of one category as a bare list.
     */
    @GET("sub-category/{category_id}/child-list/")
    fun callSubCategoryChildList(
        @Path("category_id") categoryId: Int,
        @Query("format") format: String
    ): Single<Response<List<SubCategory>>>

    /**
     * Suggested content of one type, paged.
     */
    @GET("suggestion/content-type/{content_type_id}/")
    fun callSuggestionContentTypeDetail(
        @Path("content_type_id") contentTypeId: Int,
        @Query("page") page: Int,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Reads the registration form definition by GET as Register.
     */
    @GET("account/register/")
    fun callRegisterDetail(
        @Query("format") format: String
    ): Single<Response<Register>>

    /**
     * Registration POST with a free-form map body and no CSRF header, decoded as Profile.
     */
    @POST("account/register/")
    fun callRegister(
        @Body parameters: HashMap<String, Any>
    ): Single<Response<Profile>>

    /**
     * Posts LoginValidateRequest and decodes the reply as Profile.
     */
    @POST("account/validate/")
    fun callValidate(
        @Body request: LoginValidateRequest
    ): Single<Response<Profile>>

    /**
     * Transactions under transaction/, distinct from account/transaction/.
     */
    @GET("transaction/")
    fun callTransaction(
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Content types that have transactions, as a bare list.
     */
    @GET("transaction/content-type/")
    fun callTransactionContentTypeList(
        @Query("format") format: String
    ): Single<Response<List<BaseContentType>>>

    /**
     * Adds a required group query between page and the parameter map.
     */
    @GET("transaction/content-type/{content_type_id}/")
    fun callTransactionContentTypeDetail(
        @Path("content_type_id") contentTypeId: Int,
        @Query("page") page: Int,
        @Query("group") group: String,
        @QueryMap parameters: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Search with a single content_type String.
     */
    @GET("search/")
    fun callSearch(
        @Query("page") page: Int,
        @Query("search") search: String,
        @Query("content_type") contentType: String,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    @GET("search/")
    fun callSearchwithFilter(
        @Query("page") page: Int,
        @Query("search") search: String,
        @Query("content_type") contentType: ArrayList<Int>,
        @QueryMap parameters: HashMap<String, String>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Same URL as callObviLinTagList, with fixed tag_id, content_type and type keys after the map,
     * decoded as BaseResponseList instead of LearningContent.
     */
    @GET("learning-content/tag/")
    fun callRelateMaterialTagList(
        @Query("page") page: Int,
        @QueryMap parameters: HashMap<String, Any>,
        @Query("tag_id") tagId: Int,
        @Query("content_type") contentType: String,
        @Query("type") type: String,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Current terms as Term.
     */
    @GET("term/")
    fun callTermDetail(
        @Query("format") format: String
    ): Single<Response<Term>>

    /**
     * Terms acceptance is read or triggered by GET and decoded as TermAccept.
     */
    @GET("term/accept/")
    fun callTermAccept(
        @Query("format") format: String
    ): Single<Response<TermAccept>>

    /**
     * Deletes one form upload by id.
     */
    @DELETE("form/upload/{id}/")
    fun callUploadDelete(
        @Header("X-CSRFToken") authHeader: String,
        @Path("id") id: Int
    ): Single<Response<ResponseBody>>

    /**
     * Sends two parts, the caller-built file part and a second part named file from the filename
     * RequestBody. The reply decodes as BaseUpload.
     */
    @Multipart
    @POST("form/upload/")
    fun callUpload(
        @Header("X-CSRFToken") authHeader: String,
        @Part file: MultipartBody.Part,
        @Part("file") filename: RequestBody
    ): Single<Response<BaseUpload>>

    /**
     * Deletes one request-form upload.
     */
    @DELETE("request-form/upload/{upload_id}/")
    fun callRequestFormUploadDelete(
        @Header("X-CSRFToken") authHeader: String,
        @Path("upload_id") uploadId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Request-form upload with the same two-part layout as callUpload.
     */
    @Multipart
    @POST("request-form/upload/")
    fun callRequestFormUpload(
        @Header("X-CSRFToken") authHeader: String,
        @Part file: MultipartBody.Part,
        @Part("file") filename: RequestBody
    ): Single<Response<BaseUpload>>

    /**
     * Request-form summary as Summary.
     */
    @GET("request-form/{request_form_id}/summary/")
    fun callRequestFormSummary(
        @Path("request_form_id") requestFormId: Int,
        @Query("format") format: String
    ): Single<Response<Summary>>

    /**
     * Request-form list, with format only.
     */
    @GET("request-form/")
    fun callRequestFormList(
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Information for one request-form section, as FormList.
     */
    @GET("request-form/{request_form_id}/section/{section_id}/information/")
    fun callRequestFormSectionInformation(
        @Path("request_form_id") requestFormId: Int,
        @Path("section_id") sectionId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    /**
     * Submits one request-form section from the map body.
     */
    @POST("request-form/{request_form_id}/section/{section_id}/submit/")
    fun callRequestFormSectionSubmit(
        @Header("X-CSRFToken") authHeader: String,
        @Path("request_form_id") requestFormId: Int,
        @Path("section_id") sectionId: Int,
        @Body request: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Finishes a request form by GET.
     */
    @GET("request-form/{request_form_id}/finish/")
    fun callRequestFormFinish(
        @Path("request_form_id") requestFormId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * DELETE of a form's answers, with no CSRF header and no query.
     */
    @DELETE("request-form/{request_form_id}/answer/")
    fun callRequestFormAnswer(
        @Path("request_form_id") requestFormId: Int
    ): Single<Response<ResponseBody>>

    /**
     * The URL ends with learner and no trailing slash. The query then follows directly:
     * request-form/2/learner?page=1&search=...&format=....
     */
    @GET("request-form/{request_form_id}/learner")
    fun callRequestFormLearner(
        @Path("request_form_id") requestFormId: Int,
        @Query("page") page: Int,
        @Query("search") search: String,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Request-form download, buffered in memory.
     */
    @GET("request-form/download/{download_id}/")
    fun callRequestFormDownload(
        @Path("download_id") downloadId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Public-learning detail as SolvoFen.
     */
    @GET("public-learning/{public_learning_id}/")
    fun callSolvoFenDetail(
        @Path("public_learning_id") solvoFenId: Int,
        @Query("format") format: String
    ): Single<Response<SolvoFen>>

    /**
     * Paged public-learning list with a params map.
     */
    @GET("public-learning/")
    fun callSolvoFenList(
        @Query("page") page: Int,
        @QueryMap parameters: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Same URL as callSolvoFenList, with content_source placed before the map entries.
     */
    @GET("public-learning/")
    fun callSolvoFenListWithContentSource(
        @Query("page") page: Int,
        @Query("content_source") contentSource: Int,
        @QueryMap parameters: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Paged list of content sources.
     */
    @GET("public-learning/content-source/")
    fun callSolvoFenContentSourceList(
        @Query("page") page: Int,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Learning result of one public-learning item as BrideTec.
     */
    @GET("public-learning/{public_learning_id}/learning-result/")
    fun callSolvoFenBrideTec(
        @Path("public_learning_id") solvoFenId: Int,
        @Query("format") format: String
    ): Single<Response<BrideTec>>

    /**
     * Public-learning enrolment by GET, returned raw rather than as Transaction.
     */
    @GET("public-learning/{public_learning_id}/enroll/")
    fun callSolvoFenEnroll(
        @Path("public_learning_id") solvoFenId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Buffered download of a public-learning upload.
     */
    @GET("public-learning/{public_learning_id}/download/upload/{upload_id}/")
    fun callSolvoFenDownloadUploadDetail(
        @Path("public_learning_id") solvoFenId: Int,
        @Path("upload_id") uploadId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Survey list of a public-learning result, with no format.
     */
    @GET("public-learning/{public_learning_survey_id}/learning-result/survey/")
    fun callSolvoFenSurvey(
        @Path("public_learning_survey_id") id: Int
    ): Single<Response<SurveyList>>

    /**
     * Multipart resumable upload for a public-learning item.
     */
    @Multipart
    @POST("public-learning/{public_learning_id}/upload/{upload_id}/resumable/")
    fun callSolvoFenUploadDetailResumable(
        @Header("X-CSRFToken") authHeader: String,
        @Path("public_learning_id") solvoFenId: Int,
        @Path("upload_id") uploadId: Int,
        @Part file: MultipartBody.Part,
        @PartMap parameters: HashMap<String, RequestBody>
    ): Single<Response<ResponseBody>>

    /**
     * GET check on the same public-learning resumable URL.
     */
    @GET("public-learning/{public_learning_id}/upload/{upload_id}/resumable/")
    fun callSolvoFenUploadDetailResumableCheck(
        @Path("public_learning_id") solvoFenId: Int,
        @Path("upload_id") uploadId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Creates a public-learning upload from the name field.
     */
    @FormUrlEncoded
    @POST("public-learning/{public_learning_id}/upload/")
    fun callSolvoFenUpload(
        @Header("X-CSRFToken") authHeader: String,
        @Path("public_learning_id") solvoFenId: Int,
        @Field("name") name: String
    ): Single<Response<BaseAttachment>>

    /**
     * The form body carries note, learning_status and instructor. The Int is written as decimal
     * text, e.g. learning_status=1.
     */
    @FormUrlEncoded
    @POST("public-learning/{public_learning_id}/upload/submit/")
    fun callSolvoFenUploadSubmit(
        @Header("X-CSRFToken") authHeader: String,
        @Path("public_learning_id") solvoFenId: Int,
        @Field("note") note: String,
        @Field("learning_status") learningStatus: Int,
        @Field("instructor") instructor: String
    ): Single<Response<ResponseBody>>

    /**
     * Deletes one public-learning upload.
     */
    @DELETE("public-learning/{public_learning_id}/upload/{upload_id}/")
    fun callSolvoFenUploadDelete(
        @Header("X-CSRFToken") authHeader: String,
        @Path("public_learning_id") solvoFenId: Int,
        @Path("upload_id") uploadId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Clears all uploads of a public-learning item.
     */
    @DELETE("public-learning/{public_learning_id}/upload/clear_all/")
    fun callSolvoFenUploadClearAll(
        @Header("X-CSRFToken") authHeader: String,
        @Path("public_learning_id") solvoFenId: Int
    ): Single<Response<ResponseBody>>

    /**
     * The URL is the same as callSolvoFenSurvey's, and both decode the reply as SurveyList.
     */
    @GET("public-learning/{public_learning_survey_id}/learning-result/survey/")
    fun callPublicRequestSurveyList(
        @Path("public_learning_survey_id") id: Int?
    ): Single<Response<SurveyList>>

    /**
     * One survey of a public-learning result. The Kotlin names id and sid fill the two
     * placeholders.
     */
    @GET("public-learning/{public_learning_survey_id}/learning-result/survey/{survey_id}/")
    fun callPublicRequestSurveyDetail(
        @Path("public_learning_survey_id") id: Int,
        @Path("survey_id") sid: Int
    ): Single<Response<Survey>>

    /**
     * Sections of that survey as a bare list.
     */
    @GET("public-learning/{public_learning_survey_id}/learning-result/survey/{survey_id}/section/")
    fun callPublicRequestSurveySectionList(
        @Path("public_learning_survey_id") id: Int,
        @Path("survey_id") sid: Int
    ): Single<Response<List<SurveySection>>>

    /**
     * Status of that survey, raw.
     */
    @GET("public-learning/{public_learning_survey_id}/learning-result/survey/{survey_id}/status/")
    fun callPublicRequestSurveyStatus(
        @Path("public_learning_survey_id") id: Int,
        @Path("survey_id") sid: Int
    ): Single<Response<ResponseBody>>

    /**
     * Submits that survey from the map body under the CSRF header.
     */
    @POST("public-learning/{public_learning_survey_id}/learning-result/survey/{survey_id}/submit/")
    fun callPublicRequestSurveySubmit(
        @Header("X-CSRFToken") authHeader: String,
        @Path("public_learning_survey_id") id: Int,
        @Path("survey_id") sid: Int,
        @Body request: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Both path values are Strings and percent-encoded. The reply is raw, so the caller judges the
     * token by status code.
     */
    @GET("account/reset/password/otp/{reference_id}/token/{token}/")
    fun callResetPasswordOTPCheck(
        @Path("reference_id") referenceId: String,
        @Path("token") token: String,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Resets the password with a ResetPasswordRequest and no CSRF header.
     */
    @POST("account/reset/password/")
    fun callResetPassword(
        @Body request: ResetPasswordRequest
    ): Single<Response<ResponseBody>>


    /**
     * Requests a reset OTP with ResetPasswordRequestOTP.
     */
    @POST("account/reset/password/otp/")
    fun callResetPasswordOTP(
        @Body request: ResetPasswordRequestOTP
    ): Single<Response<ResponseBody>>

    /**
     * PATCH on account/profile/ with an UploadProfileImageRequest body; the URL is shared with
     * updateProfileLanguage.
     */
    @PATCH("account/profile/")
    fun callUploadProfileImage(
        @Header("X-CSRFToken") authHeader: String,
        @Body image: UploadProfileImageRequest
    ): Single<Response<Profile>>

    /**
     * Paged standalone survey list with a params map.
     */
    @GET("survey/")
    fun callSurveyStandaloneList(
        @Query("page") page: Int,
        @QueryMap parameters: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Status of a standalone survey.
     */
    @GET("survey/{survey_id}/status/")
    fun callSurveyStatus(
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Submits a standalone survey from the map body.
     */
    @POST("survey/{survey_id}/submit/")
    fun callSurveySubmit(
        @Header("X-CSRFToken") authHeader: String,
        @Path("survey_id") surveyId: Int,
        @Body survey: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    /**
     * Overload without slot and content; Kotlin picks it by argument count.
     */
    @GET("survey/{survey_id}/")
    fun callSurveyDetail(
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String
    ): Single<Response<Survey>>

    /**
     * Overload that adds slot and content queries, e.g. survey/8/?slot=2&content=5&format=json.
     */
    @GET("survey/{survey_id}/")
    fun callSurveyDetail(
        @Path("survey_id") surveyId: Int,
        @Query("slot") slotId: Int,
        @Query("content") contentId: Int,
        @Query("format") format: String
    ): Single<Response<Survey>>

    /**
     * Sections of a standalone survey.
     */
    @GET("survey/{survey_id}/section/")
    fun callSurveySection(
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String
    ): Single<Response<List<SurveySection>>>

    /**
     * Video detail under video/, decoded as ObviLin.
     */
    @GET("video/{video_id}/")
    fun callVideoDetail(
        @Path("video_id") videoId: Int,
        @Query("format") format: String
    ): Single<Response<ObviLin>>

    /**
     * One criteria entry by id.
     */
    @GET("criteria/{criteria_id}/")
    fun callCriteria(
        @Path("criteria_id") criteriaId: Int,
        @Query("format") format: String
    ): Single<Response<Criteria>>

    /**
     * Survey criteria, paged with page.
     */
    @GET("survey/{survey_id}/criteria/")
    fun callSurveyCriteria(
        @Path("survey_id") surveyId: Int,
        @Query("page") page: Int
    ): Single<Response<Criteria>>

    /**
     * Same query keys as callInternalVideoSlotStamp, but with device required here.
     */
    @GET("video/{video_id}/stamp/")
    fun callVideoSlotStamp(
        @Path("video_id") videoId: Int,
        @Query("action") action: Int,
        @Query("duration") duration: Int,
        @Query("duration_use") durationUse: Int,
        @Query("duration_diff") durationDiff: Int,
        @Query("duration_max") durationMax: Int,
        @Query("device") device: String,
        @Query("format") format: String
    ): Single<Response<BaseProgress>>

    /**
     * Video criteria, with neither page nor format.
     */
    @GET("video/{video_id}/criteria/")
    fun callVideoGamificationPoint(
        @Path("video_id") videoId: Int
    ): Single<Response<Criteria>>

    /**
     * Video discussion with a required ordering.
     */
    @GET("video/{video_id}/discussion/")
    fun callVideoDiscussion(
        @Path("video_id") videoId: Int,
        @Query("page") page: Int,
        @Query("ordering") ordering: String,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Creates a video discussion post.
     */
    @POST("video/{video_id}/discussion/")
    fun callVideoDiscussionPost(
        @Header("X-CSRFToken") authHeader: String,
        @Path("video_id") videoId: Int,
        @Body request: DiscussionRequest
    ): Single<Response<Discussion>>

    /**
     * Deletes a video discussion post.
     */
    @DELETE("video/{video_id}/discussion/{discussion_id}/")
    fun callVideoDiscussionDeletePost(
        @Header("X-CSRFToken") authHeader: String,
        @Path("video_id") videoId: Int,
        @Path("discussion_id") discussionId: Int
    ): Single<Response<ResponseBody>>

    /**
     * Edits a video discussion with a string map body.
     */
    @PATCH("video/{video_id}/discussion/{discussion_id}/")
    fun callVideoDiscussionEditPost(
        @Header("X-CSRFToken") authHeader: String,
        @Path("video_id") videoId: Int,
        @Path("discussion_id") discussionId: Int,
        @Body reply: HashMap<String, String>
    ): Single<Response<Discussion>>

    /**
     * Empty-body reaction POST on a video discussion.
     */
    @POST("video/{video_id}/discussion/{discussion_id}/reaction/")
    fun callVideoDiscussionReaction(
        @Header("X-CSRFToken") authHeader: String,
        @Path("video_id") videoId: Int,
        @Path("discussion_id") discussionId: Int
    ): Single<Response<Reaction>>

    /**
     * Replies of one video discussion, unpaged.
     */
    @GET("video/{video_id}/discussion/{discussion_id}/reply/")
    fun callVideoDiscussionReplyList(
        @Path("video_id") videoId: Int,
        @Path("discussion_id") discussionId: Int,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Video reviews, unpaged.
     */
    @GET("video/{video_id}/review/")
    fun callVideoReview(
        @Path("video_id") videoId: Int
    ): Single<Response<BaseResponseList>>

    /**
     * Creates a video review.
     */
    @POST("video/{video_id}/review/")
    fun callVideoReviewPost(
        @Header("X-CSRFToken") authHeader: String,
        @Path("video_id") videoId: Int,
        @Body review: ReviewMessageRequest
    ): Single<Response<ReviewMessage>>

    /**
     * Edits a video review with PATCH on the same URL.
     */
    @PATCH("video/{video_id}/review/")
    fun callVideoReviewEditPost(
        @Header("X-CSRFToken") authHeader: String,
        @Path("video_id") videoId: Int,
        @Body review: ReviewMessageRequest
    ): Single<Response<ReviewMessage>>

    /**
     * Video enrolment by GET.
     */
    @GET("video/{video_id}/enroll/")
    fun callVideoEnroll(
        @Path("video_id") videoId: Int,
        @Query("format") format: String
    ): Single<Response<Transaction>>

    /**
     * The activity QR code decodes as ActionCodeQrCode, not the BaseQrCode used by the checklist
     * QR calls.
     */
    @GET("activity/{activity_id}/qrcode/")
    fun callActivityQrcode(
        @Path("activity_id") activityId: Int,
        @Query("format") format: String
    ): Single<Response<ActionCodeQrCode>>

    /**
     * Activity inspector list with an Int action query.
     */
    @GET("activity/{activity_id}/inspector/")
    fun callActivityInspector(
        @Path("activity_id") activityId: Int,
        @Query("action") action: Int,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>


    /**
     * Form list decoded as FormListResponse.
     */
    @GET("form/")
    fun callFormList(
        @Query("format") format: String
    ): Single<Response<FormListResponse>>

    /**
     * The argument named surveyId fills the form_id placeholder.
     */
    @GET("form/{form_id}/section/")
    fun callFormSection(
        @Path("form_id") surveyId: Int,
        @Query("format") format: String
    ): Single<Response<List<FormSection>>>

    /**
     * Submits a form from the map body; surveyId again fills form_id.
     */
    @POST("form/{form_id}/submit/")
    fun callFormSubmit(
        @Header("X-CSRFToken") authHeader: String,
        @Path("form_id") surveyId: Int,
        @Body survey: HashMap<String, Any>
    ): Single<Response<ResponseBody>>


}
