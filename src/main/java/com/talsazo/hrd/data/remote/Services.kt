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

import reactive.Single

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

// Retrofit service interface for the remote API.
// It declares the endpoint methods for accounts, activities, articles, audio,
// calendars, categories, check-ins, identification and classes.
interface Services {

    /** Account */
    @GET("account/learning/duration-summary/")
    fun callAccountContentDuration(@Query("format") format: String = "json"): Single<Response<ContentDuration>>

    /**
     * The "format" default only applies to Kotlin callers, through the generated default-argument
     * helper. Java callers must pass "json" themselves.
     */
    @GET("account/learning/continue-learning/")
    fun callAccountContinueLearning(@Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /**
     * The form encoding sends isWeb as the text "true" or "false". This endpoint names its field
     * "code", while the SSO endpoint uses "authorization_code".
     */
    @FormUrlEncoded
    @POST("account/oauth/validate/")
    fun callAccountOAuthAuthenticate(@Field("code") authorizationCode: String, @Field("is_web") isWeb: Boolean = false): Single<Response<ResponseBody>>

    @GET("account/progress/")
    fun callAccountProgress(@Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /**
     * The elements are declared as Any, so the caller has to check and cast each one.
     */
    @GET("account/session/")
    fun callAccountSession(@Query("date_start") start: String, @Query("date_end") end: String, @Query("format") format: String = "json"): Single<Response<ArrayList<Any>>>

    @FormUrlEncoded
    @POST("account/sso/authenticate/")
    fun callAccountSsoAuthenticate(@Field("authorization_code") authorizationCode: String): Single<Response<ResponseBody>>

    @GET("account/transaction/")
    fun callAccountTransaction(@Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /** Activity */
    @GET("activity/{activity_id}/checklist/{checklist_id}/")
    fun callActivityChecklistDetail(@Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Query("format") format: String = "json"): Single<Response<CheckList>>

    @GET("activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callActivityChecklistDownloadUploadDetail(@Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Path("upload_id") uploadId: Int, @Query("format") format: String = "json"): Single<Response<ResponseBody>>

    @GET("activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callActivityChecklistInspector(@Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /**
     * The fixed "mobile" segment selects this list, and it is parsed as BaseCheckList rather than
     * BaseResponseList.
     */
    @GET("activity/{activity_id}/checklist/mobile/")
    fun callActivityChecklistList(@Path("activity_id") activityId: Int, @Query("format") format: String = "json"): Single<Response<BaseCheckList>>

    @GET("activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callActivityChecklistQrcode(@Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Query("format") format: String = "json"): Single<Response<BaseQrCode>>

    /**
     * State-changing calls take the CSRF token as a header on every call, while plain GETs here
     * send none. This call sends only the file name as a form field.
     */
    @FormUrlEncoded
    @POST("activity/{activity_id}/checklist/{checklist_id}/upload/")
    fun callActivityChecklistUpload(@Header("X-CSRFToken") csrfToken: String, @Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Field("name") filename: String): Single<Response<BaseAttachment>>

    /**
     * The literal "clear_all" segment deletes every upload of the checklist, whereas
     * callActivityChecklistUploadDelete removes a single upload by id.
     */
    @DELETE("activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callActivityChecklistUploadClearAll(@Header("X-CSRFToken") csrfToken: String, @Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int): Single<Response<ResponseBody>>

    @DELETE("activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callActivityChecklistUploadDelete(@Header("X-CSRFToken") csrfToken: String, @Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Path("upload_id") uploadId: Int): Single<Response<ResponseBody>>

    @Multipart
    @POST("activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callActivityChecklistUploadDetailResumable(@Header("X-CSRFToken") csrfToken: String, @Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Path("upload_id") uploadId: Int, @Part file: MultipartBody.Part, @PartMap params: HashMap<String, RequestBody>): Single<Response<ResponseBody>>

    /**
     * This uses the same path as the resumable POST but with GET and no CSRF header, and it
     * returns the raw body.
     */
    @GET("activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callActivityChecklistUploadDetailResumableCheck(@Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Path("upload_id") uploadId: Int): Single<Response<ResponseBody>>

    /**
     * The note is sent form-encoded, and an empty string is still sent as an empty field.
     */
    @FormUrlEncoded
    @POST("activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    fun callActivityChecklistUploadSubmit(@Header("X-CSRFToken") csrfToken: String, @Path("activity_id") activityId: Int, @Path("checklist_id") checklistId: Int, @Field("note") note: String): Single<Response<ResponseBody>>

    /**
     * The paging parameter here is "page_next", not "page", and no format query is added.
     */
    @GET("activity/{activity_id}/criteria/")
    fun callActivityCriteria(@Path("activity_id") activityId: Int, @Query("page_next") page: Int): Single<Response<Criteria>>

    @GET("activity/{activity_id}/dependency/")
    fun callActivityDependency(@Path("activity_id") activityId: Int, @Query("format") format: String = "json"): Single<Response<ArrayList<Dependency>>>

    @GET("activity/{activity_id}/")
    fun callActivityDetail(@Path("activity_id") activityId: Int, @Query("format") format: String = "json"): Single<Response<Activity>>

    @GET("activity/download/upload/{upload_id}/")
    @Streaming
    fun callActivityDownload(@Path("upload_id") uploadId: Int, @Query("format") format: String = "json"): Single<Response<ResponseBody>>

    /**
     * Enrolment uses GET and returns a Transaction.
     */
    @GET("activity/{activity_id}/enroll/")
    fun callActivityEnroll(@Path("activity_id") activityId: Int, @Query("format") format: String = "json"): Single<Response<Transaction>>

    @GET("activity/{activity_id}/information/")
    fun callActivityInformation(@Path("activity_id") activityId: Int, @Query("format") format: String = "json"): Single<Response<Information>>

    /**
     * Each map value is sent through toString(), so an Int 5 becomes "5". A null key or value
     * makes Retrofit throw while building the request.
     */
    @GET("activity/")
    fun callActivityList(@Query("page") page: Int, @QueryMap params: HashMap<String, Any>, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /** Analytic */
    @POST("analytic/session/")
    fun callAnalyticSession(@Header("X-CSRFToken") csrfToken: String, @Body request: AnalyticSessionRequest): Single<Response<ResponseBody>>

    /** Article */
    @GET("article/{article_id}/")
    fun callArticleDetail(@Path("article_id") articleId: Int, @Query("format") format: String = "json"): Single<Response<ObviLin>>

    @GET("article/{article_id}/enroll/")
    fun callArticleEnroll(@Path("article_id") articleId: Int, @Query("format") format: String = "json"): Single<Response<Transaction>>

    /**
     * Despite its name, this calls the criteria endpoint and returns Criteria. It sends no format
     * query.
     */
    @GET("article/{article_id}/criteria/")
    fun callArticleGamificationPoint(@Path("article_id") articleId: Int): Single<Response<Criteria>>

    @GET("article/{article_id}/review/")
    fun callArticleReview(@Path("article_id") articleId: Int): Single<Response<BaseResponseList>>

    /**
     * PATCH edits the existing review at the same path that callArticleReviewPost POSTs to.
     */
    @PATCH("article/{article_id}/review/")
    fun callArticleReviewEditPost(@Header("X-CSRFToken") csrfToken: String, @Path("article_id") articleId: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    @POST("article/{article_id}/review/")
    fun callArticleReviewPost(@Header("X-CSRFToken") csrfToken: String, @Path("article_id") articleId: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * Every duration field and percent is a required Int query, so each is always sent, even when
     * it is 0. Device defaults to "android".
     */
    @GET("article/{article_id}/stamp/")
    fun callArticleSlotStamp(@Path("article_id") articleId: Int, @Query("action") action: Int, @Query("duration") duration: Int, @Query("duration_use") duration_use: Int, @Query("duration_diff") duration_diff: Int, @Query("duration_max") duration_max: Int, @Query("percent") percent: Int, @Query("device") device: String = "android", @Query("format") format: String = "json"): Single<Response<BaseProgress>>

    /** Audio */
    @GET("audio/{audio_id}/")
    fun callAudioDetail(@Path("audio_id") audioId: Int, @Query("format") format: String = "json"): Single<Response<ObviLin>>

    /**
     * Sort goes out as the "ordering" query as given. An empty string still sends "ordering=".
     */
    @GET("audio/{audio_id}/discussion/")
    fun callAudioDiscussion(@Path("audio_id") audioId: Int, @Query("page") page: Int, @Query("ordering") sort: String, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    @DELETE("audio/{audio_id}/discussion/{discussion_id}/")
    fun callAudioDiscussionDeletePost(@Header("X-CSRFToken") csrfToken: String, @Path("audio_id") audioId: Int, @Path("discussion_id") discussionId: Int): Single<Response<ResponseBody>>

    /**
     * The map is serialized as the request body by the configured converter, so its keys become
     * the field names.
     */
    @PATCH("audio/{audio_id}/discussion/{discussion_id}/")
    fun callAudioDiscussionEditPost(@Header("X-CSRFToken") csrfToken: String, @Path("audio_id") audioId: Int, @Path("discussion_id") discussionId: Int, @Body body: HashMap<String, String>): Single<Response<Discussion>>

    @POST("audio/{audio_id}/discussion/")
    fun callAudioDiscussionPost(@Header("X-CSRFToken") csrfToken: String, @Path("audio_id") audioId: Int, @Body request: DiscussionRequest): Single<Response<Discussion>>

    @POST("audio/{audio_id}/discussion/{discussion_id}/reaction/")
    fun callAudioDiscussionReaction(@Header("X-CSRFToken") csrfToken: String, @Path("audio_id") audioId: Int, @Path("discussion_id") discussionId: Int): Single<Response<Reaction>>

    @GET("audio/{audio_id}/discussion/{discussion_id}/reply/")
    fun callAudioDiscussionReplyList(@Path("audio_id") audioId: Int, @Path("discussion_id") discussionId: Int, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    @GET("audio/{audio_id}/enroll/")
    fun callAudioEnroll(@Path("audio_id") audioId: Int, @Query("format") format: String = "json"): Single<Response<Transaction>>

    @GET("audio/{audio_id}/criteria/")
    fun callAudioGamificationPoint(@Path("audio_id") audioId: Int): Single<Response<Criteria>>

    @GET("audio/{audio_id}/review/")
    fun callAudioReview(@Path("audio_id") audioId: Int): Single<Response<BaseResponseList>>

    @PATCH("audio/{audio_id}/review/")
    fun callAudioReviewEditPost(@Header("X-CSRFToken") csrfToken: String, @Path("audio_id") audioId: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    @POST("audio/{audio_id}/review/")
    fun callAudioReviewPost(@Header("X-CSRFToken") csrfToken: String, @Path("audio_id") audioId: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * The audio stamp takes the same parameters as callArticleSlotStamp except percent.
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
     * Month and year are Ints, so they are written without zero padding: month 3 yields "/3/", not
     * "/03/".
     */
    @GET("calendar-content/{year}/{month}/")
    fun callCalendarAllMonth(@Path("year") year: Int, @Path("month") month: Int, @Query("format") format: String = "json"): Single<Response<List<CalendarMonth>>>

    @GET("calendar-account/{year}/{month}/{day}/")
    fun callCalendarMyDay(@Path("year") year: Int, @Path("month") month: Int, @Path("day") day: Int, @Query("format") format: String = "json"): Single<Response<List<CalendarEvent>>>

    @GET("calendar-account/{year}/{month}/")
    fun callCalendarMyMonth(@Path("year") year: Int, @Path("month") month: Int, @Query("format") format: String = "json"): Single<Response<List<CalendarMonth>>>

    /** Category */
    @GET("category/{category_id}/content-type/{content_type_id}/")
    fun callCategoryContentType(@Path("category_id") categoryId: Int, @Path("content_type_id") contentTypeId: Int, @Query("page") page: Int, @QueryMap params: HashMap<String, Any>, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    @GET("category/{category_id}/content-type/")
    fun callCategoryContentTypeList(@Path("category_id") categoryId: Int, @Query("format") format: String = "json"): Single<Response<List<BaseContentType>>>

    @GET("category/{category_id}/")
    fun callCategoryDetail(@Path("category_id") categoryId: Int, @Query("format") format: String = "json"): Single<Response<Category>>

    /**
     * A null entry in the map throws while the request is being built. Page and page_size are
     * always sent.
     */
    @GET("category/")
    fun callCategoryList(@Query("page") page: Int, @Query("page_size") pageSize: Int, @QueryMap params: HashMap<String, String>, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /**
     * The search text and content type are URL-encoded by Retrofit. An empty search string still
     * sends "search=".
     */
    @GET("category/{category_id}/search/mobile/")
    fun callCategorySearch(@Path("category_id") categoryId: Int, @Query("page") page: Int, @Query("search") query: String, @Query("content_type") contentType: String, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /** Check In */
    @GET("check-in/{code}/")
    fun callCheckIn(@Path("code") code: String, @Query("source") source: String, @Query("format") format: String = "json"): Single<Response<CheckIn>>

    /**
     * This POSTs a JSON body with the CSRF header and returns the same CheckIn type as the GET
     * check-in.
     */
    @POST("check-in/{code}/multiple/")
    fun callCheckInMutiple(@Header("X-CSRFToken") csrfToken: String, @Path("code") code: String, @Body request: CheckinMultipleRequest): Single<Response<CheckIn>>

    /** Identification */
    @GET("identification/checkpoint/{checkpoint_id}/")
    fun callCheckPoint(@Path("checkpoint_id") checkpointId: Int, @Query("format") format: String = "json"): Single<Response<Checkpoint>>

    /**
     * This shares its path and verb with callCheckPointValidateStatus. Only the body type differs,
     * so the caller picks the variant that matches the validation step.
     */
    @POST("identification/checkpoint/{checkpoint_id}/validate/")
    fun callCheckPointValidateOTP(@Header("X-CSRFToken") csrfToken: String, @Path("checkpoint_id") checkpointId: Int, @Body request: SendValidateOTP): Single<Response<IdentifyStatus>>

    /**
     * This is the same endpoint as callCheckPointValidateOTP, but it posts a SendValidateStatus
     * body.
     */
    @POST("identification/checkpoint/{checkpoint_id}/validate/")
    fun callCheckPointValidateStatus(@Header("X-CSRFToken") csrfToken: String, @Path("checkpoint_id") checkpointId: Int, @Body request: SendValidateStatus): Single<Response<IdentifyStatus>>

    /** Class/Events */
    @GET("event/{event_id}/criteria/")
    fun callClassCriteria(@Path("event_id") eventId: Int, @Query("page") page: Int): Single<Response<Criteria>>

    /**
     * Cancelling uses GET, so it carries no CSRF header or body.
     */
    @GET("event/{event_id}/cancel/")
    fun callClassesCancel(@Path("event_id") eventId: Int, @Query("format") format: String = "json"): Single<Response<ResponseBody>>

    @GET("event/{event_id}/check-in/android/{check_in_code}/")
    fun callClassesCheckIn(@Path("event_id") eventId: Int, @Path("check_in_code") checkInCode: String, @Query("format") format: String = "json"): Single<Response<CheckInPath.Progress.Detail>>

    @GET("event/{event_id}/check-in-path-new/")
    fun callClassesCheckInProgress(@Path("event_id") eventId: Int, @Query("format") format: String = "json"): Single<Response<CheckInPath>>

    @GET("event/{event_id}/curriculum/")
    fun callClassesCurriculumList(@Path("event_id") eventId: Int, @Query("format") format: String = "json"): Single<Response<Curriculum>>

    @GET("event/{event_id}/dependency/")
    fun callClassesDependency(@Path("event_id") eventId: Int, @Query("format") format: String = "json"): Single<Response<ArrayList<Dependency>>>

    @GET("event/{event_id}/")
    fun callClassesDetail(@Path("event_id") eventId: Int, @Query("format") format: String = "json"): Single<Response<Classes>>

    @GET("event/{event_id}/certificate/")
    fun callClassesObsaren(@Path("event_id") eventId: Int, @Query("format") format: String = "json"): Single<Response<Obsaren>>

    /**
     * There is no trailing slash here, unlike most endpoints, and imageName is URL-encoded as a
     * single segment.
     */
    @GET("event/{event_id}/certificate/image/{image_name}")
    fun callClassesObsarenImage(@Path("event_id") eventId: Int, @Path("image_name") imageName: String, @Query("format") format: String = "json"): Single<Response<ResponseBody>>

    @GET("event/{event_id}/enroll/")
    fun callClassesEnroll(@Path("event_id") eventId: Int, @Query("format") format: String = "json"): Single<Response<Transaction>>

    @GET("event/{event_id}/exam/{exam_id}/check/")
    fun callClassesExamCheck(@Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Query("format") format: String = "json"): Single<Response<Check>>

    @GET("event/{event_id}/exam/{exam_id}/")
    fun callClassesExamDetail(@Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Query("format") format: String = "json"): Single<Response<Exam>>

    @GET("event/{event_id}/exam/{exam_id}/slot/{slot_id}/")
    fun callClassesExamDetailSlotDetail(@Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Path("slot_id") slotId: Int, @Query("format") format: String = "json"): Single<Response<ExamSlot>>

    /**
     * Finishing the exam uses GET and returns the raw body without parsing it.
     */
    @GET("event/{event_id}/exam/{exam_id}/finish/")
    fun callClassesExamFinish(@Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Query("format") format: String = "json"): Single<Response<ResponseBody>>

    /**
     * This path also ends without a trailing slash. Adding one changes the URL the server sees.
     */
    @GET("event/{event_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}")
    fun callClassesExamSectionAnswerDetail(@Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Path("section_id") sectionId: Int, @Path("answer_id") answerId: Int, @Query("format") format: String = "json"): Single<Response<Section>>

    @GET("event/{event_id}/exam/{exam_id}/section/{section_id}/")
    fun callClassesExamSectionDetail(@Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Path("section_id") sectionId: Int, @Query("format") format: String = "json"): Single<Response<Section>>

    /**
     * Section answers are posted as a JSON body with the CSRF header. The response is returned
     * raw.
     */
    @POST("event/{event_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callClassesExamSectionSubmit(@Header("X-CSRFToken") csrfToken: String, @Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Path("section_id") sectionId: Int, @Body request: ExamSubmitRequest): Single<Response<ResponseBody>>

    @GET("event/{event_id}/exam/{exam_id}/start/")
    fun callClassesExamStart(@Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Query("format") format: String = "json"): Single<Response<ExamStart>>

    @GET("event/{event_id}/exam/{exam_id}/status/")
    fun callClassesExamStatus(@Path("event_id") eventId: Int, @Path("exam_id") examId: Int, @Query("format") format: String = "json"): Single<Response<ResponseBody>>

    @GET("event/{event_id}/discussion/")
    fun callClassesInbox(@Path("event_id") eventId: Int, @Query("page") page: Int, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    /**
     * Both maps are appended to the query. A key present in both, or named "page" or "format", is
     * sent twice rather than overridden. HashMap order is unspecified, so parameter order can
     * differ between calls.
     */
    @GET("event/")
    fun callClassesList(@Query("page") page: Int, @QueryMap stringParams: HashMap<String, String>, @QueryMap anyParams: HashMap<String, Any>, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    @GET("event/{event_id}/messenger-room/")
    fun callClassesMessengerRoom(@Path("event_id") eventId: Int, @Query("format") format: String = "json"): Single<Response<Messenger>>

    @GET("event-program/{event_program_id}/")
    fun callClassesProgramDetail(@Path("event_program_id") eventProgramId: Int, @Query("format") format: String = "json"): Single<Response<Classes>>

    @GET("event-program/")
    fun callClassesProgramList(@Query("page") page: Int, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    @GET("event-program/{event_program_id}/past/")
    fun callClassesProgramPast(@Path("event_program_id") eventProgramId: Int, @Query("page") page: Int, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

    @GET("event-program/{event_program_id}/upcoming/")
    fun callClassesProgramUpcoming(@Path("event_program_id") eventProgramId: Int, @Query("page") page: Int, @Query("format") format: String = "json"): Single<Response<BaseResponseList>>

}
