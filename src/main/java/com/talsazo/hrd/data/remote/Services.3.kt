package com.talsazo.hrd.data.remote

import com.talsazo.hrd.data.model.request.TalsazoX101Request
import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPRequest
import com.talsazo.hrd.data.model.request.ForgotPasswordOTPResendRequest
import com.talsazo.hrd.data.model.request.ForgotPasswordRequest
import com.talsazo.hrd.data.model.request.ResetPasswordForce
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.ForgotPassword
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.dict.DictResponse
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.data.model.response.success.filter.Filter
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.material.Slot
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.publicrequest.Location
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

import java.util.ArrayList
import java.util.HashMap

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
import retrofit2.http.Headers
import retrofit2.http.Multipart
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming
import retrofit2.http.Url

interface Services {

    //region ACCOUNT
    @Headers("Content-Type: application/json")
    @POST(Endpoint.PATH_ACCOUNT_SIGN_IN)
    fun callSignIn(@Body body: LoginRequest): Single<Response<OAuth2>>

    @POST(Endpoint.PATH_ACCOUNT_SIGN_OUT)
    fun callSignOut(@Header("X-CSRFToken") csrfToken: String, @Body body: LoginRequest?): Single<Response<ResponseBody>>

    @POST(Endpoint.PATH_ACCOUNT_SIGN_UP)
    fun callSignUp(@Body body: SignUpRequest): Single<Response<LoginResponse>>

    /**
     * Both this and callProfileV1 take a profile id and return LoginResponse. They differ only in
     * their path constant and in whether format has a default.
     */
    @GET(Endpoint.PATH_ACCOUNT_PROFILE)
    fun callProfile( @Path("id") id: Int, @Query("format") format: String): Single<Response<LoginResponse>>

    /**
     * The map is serialized whole as the PATCH body, so only the keys it holds reach the server.
     * No other profile fields are sent.
     */
    @PATCH("account/profile/{id}/")
    fun callEditProfile(@Header("X-CSRFToken") csrfToken: String, @Path("id") id: Int, @Body body: HashMap<String, Any>): Single<Response<ResponseBody>>

    @POST(Endpoint.PATH_ACCOUNT_CHANGE_PASSWORD)
    fun callChangePassword(@Header("X-CSRFToken") csrfToken: String, @Body body: ChangePasswordRequest): Single<Response<ResponseBody>>

    @POST("account/force/reset-password/")
    fun callForceResetPassword(@Header("X-CSRFToken") csrfToken: String, @Body body: ResetPasswordForce): Single<Response<ResponseBody>>

    @POST("account/forget/password/")
    fun callForgotPassword(@Body body: ForgotPasswordRequest): Single<Response<ForgotPassword>>

    @GET("account/forget/password/otp/{username_or_email}/")
    fun callForgotPasswordOTPEmailUsername(@Path("username_or_email") username_or_email: String, @Query("format") format: String): Single<Response<ForgotPassword>>

    @POST("account/forget/password/otp/")
    fun callForgotPasswordOTP(@Body body: ForgotPasswordOTPRequest): Single<Response<ForgotPassword.OTP>>

    @POST("account/forget/password/otp/resend/")
    fun callForgotPasswordOTPResend(@Body body: ForgotPasswordOTPResendRequest): Single<Response<ForgotPassword.OTP>>

    /**
     * username and code are both percent-encoded into the path. A '/' in either stays inside its
     * own segment.
     */
    @GET(Endpoint.PATH_ACCOUNT_ACTIVATION)
    fun callAccountActivation(@Path("username") username: String, @Path("code") code: String): Single<Response<PasswordFirst>>

    /**
     * Unlike callChangePassword, this POST sends no CSRF header. The map is posted as the whole
     * body.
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

    @GET(Endpoint.PATH_GAMIFICATION_ACHIEVEMENT)
    fun callGamificationAchievement(@Path("gamification_achievement_id") gamification_achievement_id: Int, @Query("format") format: String): Single<Response<Achievement>>

    @GET(Endpoint.PATH_GAMIFICATION_BADGE)
    fun callGamificationBadge(@Query("format") format: String): Single<Response<BaseResponseList>>

    @GET(Endpoint.PATH_GAMIFICATION_CHALLENGE)
    fun callGamificationChallenge(@Query("format") format: String): Single<Response<Challenge>>

    @GET(Endpoint.PATH_GAMIFICATION_DETAIL)
    fun callGamificationDetail(@Query("format") format: String): Single<Response<Gamification>>

    /**
     * Each QueryMap value becomes text through toString(). A null key or value makes Retrofit
     * throw when the request is built. Entries are appended, not merged, so a "format" key in
     * params would send format twice.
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

    @DELETE(Endpoint.PATH_NOTIFICATION_WEB_DELETE)
    fun callNotificationWebDelete(@Header("X-CSRFToken") csrfToken: String, @Path("notification_web_id") notification_web_id: Int): Single<Response<ResponseBody>>

    /**
     * Takes no id, so it deletes every web notification.
     */
    @DELETE(Endpoint.PATH_NOTIFICATION_WEB_CLEAR_ALL)
    fun callNotificationWebClearAll(@Header("X-CSRFToken") csrfToken: String): Single<Response<ResponseBody>>

    @PATCH(Endpoint.PATH_NOTIFICATION_WEB_READ)
    fun callNotificationWebRead(@Header("X-CSRFToken") csrfToken: String, @Path("notification_web_id") notification_web_id: Int): Single<Response<ResponseBody>>

    /**
     * Takes no id, so it marks every web notification as read.
     */
    @PATCH(Endpoint.PATH_NOTIFICATION_WEB_READ_ALL)
    fun callNotificationWebReadAll(@Header("X-CSRFToken") csrfToken: String): Single<Response<ResponseBody>>
    //endregion

    //region STATIC
    @GET(Endpoint.PATH_STATIC_PAGE)
    fun callStaticInformation(@Query("format") format: String): Single<Response<List<ObviLin>>>

    @GET(Endpoint.PATH_STATIC_PAGE_DETAIL)
    fun callStaticInformationDetail(@Path("static_id") static_id: Int, @Query("format") format: String): Single<Response<ObviLin>>
    /**
     * A raw ResponseBody must be read and then closed by the caller, or the underlying connection
     * is not released. The same applies to every ResponseBody result in this interface.
     */
    @GET(Endpoint.PATH_STATIC_PAGE_STYLE)
    fun callStaticPageStyleAndroid(@Query("format") format: String): Single<Response<ResponseBody>>
    //endregion

    //region TERMS
    @GET(Endpoint.PATH_TERMS)
    fun callTerms(@Path("date_time") date_time: String, @Path("terms") terms: String): Single<Response<Terms>>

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

    @GET(Endpoint.PATH_CERTIFICATE_DETAIL)
    fun callCertificateDetail(@Path("certificate_id") certificate_id: Int, @Query("format") format: String): Single<Response<Certificate>>

    @GET(Endpoint.PATH_CERTIFICATE_DETAIL_BADGE)
    fun callCertificateDetailBadge(@Path("certificate_id") certificate_id: Int, @Query("format") format: String): Single<Response<ResponseBody>>

    /**
     * Returns an unparsed body; action is passed through as given.
     */
    @GET(Endpoint.PATH_CERTIFICATE_DETAIL_HTML)
    fun callCertificateDetailHtml(@Path("certificate_id") certificate_id: Int, @Query("action") action: String): Single<Response<ResponseBody>>

    /**
     * Same request shape as the HTML variant; only the path constant differs.
     */
    @GET(Endpoint.PATH_CERTIFICATE_DETAIL_PDF)
    fun callCertificateDetailPdf(@Path("certificate_id") certificate_id: Int, @Query("action") action: String): Single<Response<ResponseBody>>
    //endregion

    //region FILTER
    @GET("filter/category/")
    fun callFilterCategory(@Query("format") format: String): Single<Response<ArrayList<Filter.Option>>>

    @GET("filter/instructor/")
    fun callFilterInstructor(@Query("format") format: String): Single<Response<ArrayList<Filter.Option>>>

    @GET("filter/provider/")
    fun callFilterProvider(@Query("format") format: String): Single<Response<ArrayList<Filter.Option>>>

    /**
     * Returns a list of Location models, not Filter.Option like the other filter calls.
     */
    @GET("filter/request-form/location/{location_id}/")
    fun callFilterRequestFormLocation(@Path("location_id") location_id: Int, @Query("format") format: String): Single<Response<ArrayList<Location>>>

    @GET("filter/sub-category/")
    fun callFilterSubcategory(@Query("format") format: String): Single<Response<List<SubCategory>>>

    /**
     * Same model as callFilterSubcategory, narrowed to one category through the path.
     */
    @GET("filter/sub-category/{category_id}/")
    fun callFilterSubcategoryDetail(@Path("category_id") category_id: Int, @Query("format") format: String): Single<Response<List<SubCategory>>>

    @GET("category/content-type/")
    fun callFilterContentType(@Query("format") format: String): Single<Response<List<BaseContentType>>>

    //endregion

    //region TRANSACTION HISTORY
    @GET(Endpoint.PATH_TRANSACTION)
    fun callTransactionHistory(@Query("page") page: Int, @Query("format") format: String): Single<Response<List<Transaction>>>

    /**
     * Both strings go into the path percent-encoded, so a '/' or a space in a transaction number
     * cannot change the route.
     */
    @GET(Endpoint.PATH_TRANSACTION_DETAIL)
    fun callTransactionDetail(@Path("gateway") gateway: String, @Path("merchant_transaction_number") merchant_transaction_number: String, @Query("format") format: String): Single<Response<Transaction>>

    @GET(Endpoint.PATH_TRANSACTION_PENDING)
    fun callTransactionPending(@Query("format") format: String): Single<Response<List<Transaction>>>

    /**
     * A GET that still sends the CSRF header. Its result is a raw body.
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
     * A null device leaves the device parameter out of the URL instead of sending an empty value.
     * Every Int argument is always sent.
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

    @GET(Endpoint.PATH_COURSE_DETAIL)
    fun callCourseDetail(@Path("course_id") course_id: Int, @Query("format") format: String): Single<Response<Course>>

    @POST(Endpoint.PATH_COURSE_REVIEW)
    fun callReviewMessagePost(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    @PATCH(Endpoint.PATH_COURSE_REVIEW_EDIT)
    fun callReviewMessageEditPost(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * downloadId is a String placed percent-encoded into the path, unlike the Int ids elsewhere.
     */
    @GET(Endpoint.PATH_COURSE_DOWNLOAD)
    fun callCourseDownload(@Path("download_id") downloadId: String, @Query("format") format: String): Single<Response<ResponseBody>>

    @GET(Endpoint.PATH_COURSE_PROGRESS)
    fun callCourseProgress(@Path("course_id") course_id: Int, @Query("format") format: String): Single<Response<Progress>>

    @GET(Endpoint.PATH_COURSE_ENROLL)
    fun callCourseEnroll(@Path("course_id") course_id: Int, @Query("format") format: String): Single<Response<Transaction>>

    /**
     * A full URL replaces the base URL, and a relative one is resolved against it. Any query
     * string must already be part of url, because nothing else is added.
     */
    @GET
    fun callEnrollUrl(@Url url: String): Single<Response<Transaction>>

    @POST
    fun callEnrollUrlTalsazoX(@Url url: String, @Body body: TalsazoX101Request): Single<Response<ResponseBody>>

    /**
     * Sends no format parameter, unlike its neighbours, so the server decides the response format.
     */
    @GET("course/{course_id}/sync-progress/")
    fun callCourseSyncProgress(
            @Path("course_id") course_id: Int
    ): Single<Response<SyncProgress>>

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

    @GET("course/{course_id}/section/{course_section_id}/exam/{exam_id}/")
    fun callCourseSectionExamDetail(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<Exam>>

    @GET("course/{course_id}/section/{course_section_id}/exam/{exam_id}/finish/")
    fun callCourseSectionExamFinish(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<ResponseBody>>

    @GET("course/{course_id}/section/{course_section_id}/exam/{exam_id}/slot/{slot_id}/")
    fun callCourseSectionExamSlotDetail(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("exam_id") exam_id: Int, @Path("slot_id") slot_id: Int, @Query("format") format: String): Single<Response<ExamSlot>>

    @GET("course/{course_id}/section/{course_section_id}/exam/{exam_id}/start/")
    fun callCourseSectionExamStart(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<ExamStart>>

    @GET("course/{course_id}/section/{course_section_id}/exam/{exam_id}/status/")
    fun callCourseSectionExamStatus(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<ResponseBody>>

    @GET("course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/")
    fun callCourseSectionExamSectionDetail(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("exam_id") exam_id: Int, @Path("section_id") section_id: Int, @Query("format") format: String): Single<Response<Section>>

    @GET("course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callCourseSectionExamSectionAnswerDetail(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("exam_id") exam_id: Int, @Path("section_id") section_id: Int, @Path("answer_id") answer_id: Int, @Query("format") format: String): Single<Response<Section>>

    @POST("course/{course_id}/section/{course_section_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callCourseSectionExamSectionSubmit(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("exam_id") exam_id: Int, @Path("section_id") section_id: Int, @Body params: ExamSubmitRequest): Single<Response<ResponseBody>>
    //endregion

    //region COURSE SURVEY
    @GET("course/{course_id}/survey/v2/")
    fun callCourseSurveyList(@Path("course_id") course_id: Int, @Query("format") format: String): Single<Response<SurveyList>>

    @GET("course/{course_id}/survey/{survey_id}/")
    fun callCourseSurveyDetail(@Path("course_id") course_id: Int, @Path("survey_id") survey_id: Int, @Query("format") format: String): Single<Response<Survey>>

    @GET("course/{course_id}/survey/{survey_id}/section/")
    fun callCourseSurveySection(@Path("course_id") course_id: Int, @Path("survey_id") survey_id: Int, @Query("format") format: String): Single<Response<List<SurveySection>>>

    @GET("course/{course_id}/survey/{survey_id}/status/")
    fun callCourseSurveyStatus(@Path("course_id") course_id: Int, @Path("survey_id") survey_id: Int, @Query("format") format: String): Single<Response<ResponseBody>>

    /**
     * The map is serialized as the JSON body. Its keys must be the server's field names, and
     * nothing here checks them.
     */
    @POST("course/{course_id}/survey/{survey_id}/submit/")
    fun callCourseSurveySubmit(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Path("survey_id") survey_id: Int, @Body body: HashMap<String, Any>): Single<Response<ResponseBody>>

    @GET("course/{course_id}/section/{course_section_id}/survey/{survey_id}/")
    fun callCourseSectionSurveyDetail(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("survey_id") survey_id: Int, @Query("format") format: String): Single<Response<Survey>>

    @GET("course/{course_id}/section/{course_section_id}/survey/{survey_id}/section/")
    fun callCourseSectionSurveyDetailSection(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("survey_id") survey_id: Int, @Query("format") format: String): Single<Response<List<SurveySection>>>

    @GET("course/{course_id}/section/{course_section_id}/survey/{survey_id}/status/")
    fun callCourseSectionSurveyDetailStatus(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("survey_id") survey_id: Int, @Query("format") format: String): Single<Response<ResponseBody>>

    /**
     * Same body rules as callCourseSurveySubmit, with the course section id added to the path.
     */
    @POST("course/{course_id}/section/{course_section_id}/survey/{survey_id}/submit/")
    fun callCourseSectionSurveyDetailSubmit(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("survey_id") survey_id: Int, @Body body: HashMap<String, Any>): Single<Response<ResponseBody>>
    //endregion

    //region COURSE SLOT
    @GET("course/{course_id}/slot/{slot_id}/")
    fun callCourseSlotDetailIdentify(@Path("course_id") course_id: Int, @Path("slot_id") slot_id: Int, @Query("format") format: String): Single<Response<Slot>>

    /**
     * Same URL and query as callCourseSlotDetailIdentify just above. Only the model the response
     * is parsed into differs (Content here, Slot there), so the caller picks whichever fields it
     * needs.
     */
    @GET("course/{course_id}/slot/{slot_id}/")
    fun callCourseSlotDetail(@Path("course_id") course_id: Int, @Path("slot_id") slot_id: Int, @Query("format") format: String): Single<Response<Content>>

    /**
     * Unlike callStampSlot, this stamp sends no device or current_page. It returns the raw body
     * instead of BaseProgress.
     */
    @GET("course/{course_id}/slot/{slot_id}/stamp/")
    fun callCourseSlotStamp(@Path("course_id") course_id: Int, @Path("slot_id") slot_id: Int, @Query("action") action: Int, @Query("duration") duration: Int, @Query("duration_diff") duration_diff: Int, @Query("duration_max") duration_max: Int, @Query("format") format: String): Single<Response<ResponseBody>>
    //endregion

    //region COURSE SECTION ACTIVITY
    @GET("course/{course_id}/section/{course_section_id}/activity/{activity_id}/")
    fun callCourseSectionActivityDetail(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("activity_id") activity_id: Int, @Query("format") format: String): Single<Response<Activity>>

    @GET("course/{course_id}/section/{course_section_id}/activity/{activity_id}/information/")
    fun callCourseSectionActivityInformation(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("activity_id") activity_id: Int, @Query("format") format: String): Single<Response<Information>>

    /**
     * The "json" default applies only at Kotlin call sites. Java callers get no shorter overload
     * and must pass format. Retrofit never sees the default, only the value handed to it.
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

    @FormUrlEncoded
    @POST("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/")
    fun callCourseSectionActivityChecklistUpload(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("activity_id") activity_id: Int, @Path("checklist_id") checklist_id: Int, @Field("name") name: String): Single<Response<BaseAttachment>>

    /**
     * clear_all is a fixed path segment here, not an upload id.
     */
    @DELETE("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callCourseSectionActivityChecklistUploadClearAll(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("activity_id") activity_id: Int, @Path("checklist_id") checklist_id: Int): Single<Response<ResponseBody>>

    /**
     * upload_id picks one upload, while clear_all above removes them all.
     */
    @DELETE("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callCourseSectionActivityChecklistUploadDelete(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("activity_id") activity_id: Int, @Path("checklist_id") checklist_id: Int, @Path("upload_id") upload_id: Int): Single<Response<ResponseBody>>

    @Multipart
    @POST("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callCourseSectionActivityChecklistUploadDetailResumable(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("activity_id") activity_id: Int, @Path("checklist_id") checklist_id: Int, @Path("upload_id") upload_id: Int, @Part file: MultipartBody.Part?, @PartMap partMap: HashMap<String, RequestBody>): Single<Response<ResponseBody>>

    /**
     * Same URL as the resumable POST above, but read with GET and without a CSRF header. The
     * result is a raw body, so the caller must read the status code and body itself.
     */
    @GET("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callCourseSectionActivityChecklistUploadDetailResumableCheck(@Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("activity_id") activity_id: Int, @Path("checklist_id") checklist_id: Int, @Path("upload_id") upload_id: Int): Single<Response<ResponseBody>>

    /**
     * Form-encoded like the upload call above. An empty note is still sent, as "note=" with no
     * value.
     */
    @FormUrlEncoded
    @POST("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    fun callCourseSectionActivityChecklistUploadSubmit(@Header("X-CSRFToken") csrfToken: String, @Path("course_id") course_id: Int, @Path("course_section_id") course_section_id: Int, @Path("activity_id") activity_id: Int, @Path("checklist_id") checklist_id: Int, @Field("note") note: String): Single<Response<ResponseBody>>
    //endregion

    //region EXAM
    @GET("exam/{exam_id}/check/")
    fun callExamCheck(@Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<Check>>

    /**
     * Criteria is requested by page and sends no format parameter.
     */
    @GET("exam/{exam_id}/criteria/")
    fun callExamCriteria(@Path("exam_id") exam_id: Int, @Query("page") page: Int): Single<Response<Criteria>>

    @GET("exam/{exam_id}/dependency/")
    fun callExamDependency(@Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<ArrayList<Dependency>>>

    @GET("exam/{exam_id}/")
    fun callExamDetail(@Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<Exam>>

    @GET("exam/{exam_id}/enroll/")
    fun callExamEnroll(@Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<Transaction>>

    @GET("exam/{exam_id}/finish/")
    fun callExamFinish(@Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<ResponseBody>>

    /**
     * The query string follows declaration order: page first, then each params entry, then format.
     * For example, page 2, params {"category": 3} and format "json" give
     * exam/?page=2&category=3&format=json. With several params keys, their order follows HashMap
     * iteration and is not fixed.
     */
    @GET("exam/")
    fun callExamList(@Query("page") page: Int, @QueryMap params: HashMap<String, Any>, @Query("format") format: String): Single<Response<BaseResponseList>>

    @GET("exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callExamSectionAnswerDetail(@Path("exam_id") exam_id: Int, @Path("section_id") section_id: Int, @Path("answer_id") answer_id: Int, @Query("format") format: String): Single<Response<Section>>

    @GET("exam/{exam_id}/section/{section_id}/")
    fun callExamSectionDetail(@Path("exam_id") exam_id: Int, @Path("section_id") section_id: Int, @Query("format") format: String): Single<Response<Section>>

    /**
     * Same submit body as the course-section variant, without the course and section ids.
     */
    @POST("exam/{exam_id}/section/{section_id}/submit/")
    fun callExamSectionSubmit(@Header("X-CSRFToken") csrfToken: String, @Path("exam_id") exam_id: Int, @Path("section_id") section_id: Int, @Body params: ExamSubmitRequest): Single<Response<ResponseBody>>

    @GET("exam/{exam_id}/slot/{slot_id}/")
    fun callExamSlotDetail(@Path("exam_id") exam_id: Int, @Path("slot_id") slot_id: Int, @Query("format") format: String): Single<Response<ExamSlot>>

    @GET("exam/{exam_id}/start/")
    fun callExamStart(@Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<ExamStart>>

    @GET("exam/{exam_id}/status/")
    fun callExamStatus(@Path("exam_id") exam_id: Int, @Query("format") format: String): Single<Response<ResponseBody>>
    //endregion

    //region INTERNAL VIDEO
    @GET(Endpoint.PATH_VIDEO_DETAIL)
    fun callInternalVideoDetail(@Path("video_id") video_id: Int, @Query("format") format: String): Single<Response<ObviLin>>


    @GET(Endpoint.PATH_VIDEO_ENROLL)
    fun callInternalVideoEnroll(@Path("video_id") video_id: Int, @Query("format") format: String): Single<Response<Transaction>>

    /**
     * Sends no format parameter, unlike callInternalVideoDetail and callInternalVideoEnroll.
     */
    @GET(Endpoint.PATH_VIDEO_CRITERIA)
    fun callInternalVideoGamificationPoint(@Path("video_id") video_id: Int): Single<Response<Criteria>>

    @POST(Endpoint.PATH_VIDEO_REVIEW)
    fun callInternalVideoReviewPost(@Header("X-CSRFToken") csrfToken: String, @Path("video_id") video_id: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    @PATCH(Endpoint.PATH_VIDEO_REVIEW_EDIT)
    fun callInternalVideoReviewEditPost(@Header("X-CSRFToken") csrfToken: String, @Path("video_id") video_id: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * Uses the same path constant as callInternalVideoReviewPost: GET lists reviews and POST
     * creates one. Editing uses the separate PATH_VIDEO_REVIEW_EDIT constant.
     */
    @GET(Endpoint.PATH_VIDEO_REVIEW)
    fun callInternalVideoReview(@Path("video_id") video_id: Int): Single<Response<BaseResponseList>>

    @GET(Endpoint.PATH_VIDEO_STAMP)
    fun callInternalVideoSlotStamp(@Path("video_id") video_id: Int, @Query("action") action: Int, @Query("duration") duration: Int, @Query("duration_use") duration_use: Int, @Query("duration_diff") duration_diff: Int, @Query("duration_max") duration_max: Int, @Query("device") device: String?, @Query("format") format: String): Single<Response<BaseProgress>>
    //endregion

    //region EXTERNAL VIDEO
    @GET("external-video/{video_id}/")
    fun callExternalVideoDetail(@Path("video_id") video_id: Int, @Query("format") format: String): Single<Response<ObviLin>>

    @GET("external-video/{video_id}/enroll/")
    fun callExternalVideoEnroll(@Path("video_id") externalVideoId: Int, @Query("format") format: String): Single<Response<Transaction>>

    @GET("external-video/{video_id}/criteria/")
    fun callExternalVideoGamificationPoint(@Path("video_id") video_id: Int): Single<Response<Criteria>>

    @POST("external-video/{video_id}/review/")
    fun callExternalVideoReviewPost(@Header("X-CSRFToken") csrfToken: String, @Path("video_id") video_id: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * External-video create (POST) and edit (PATCH) share one path, so only the HTTP method tells
     * them apart.
     */
    @PATCH("external-video/{video_id}/review/")
    fun callExternalVideoReviewEditPost(@Header("X-CSRFToken") csrfToken: String, @Path("video_id") video_id: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    @GET("external-video/{video_id}/review/")
    fun callExternalVideoReview(@Path("video_id") video_id: Int): Single<Response<BaseResponseList>>

    @GET("external-video/{video_id}/stamp/")
    fun callExternalVideoSlotStamp(@Path("video_id") video_id: Int, @Query("action") action: Int, @Query("duration") duration: Int, @Query("duration_use") duration_use: Int, @Query("duration_diff") duration_diff: Int, @Query("duration_max") duration_max: Int, @Query("device") device: String?, @Query("format") format: String): Single<Response<BaseProgress>>
//endregion

    //region DOCUMENT
    @GET("document/{document_id}/")
    fun callDocumentDetail(@Path("document_id") document_id: Int, @Query("format") format: String): Single<Response<ObviLin>>

    @GET("document/{document_id}/enroll/")
    fun callDocumentEnroll(@Path("document_id") document_id: Int, @Query("format") format: String): Single<Response<Transaction>>

    @GET("document/{document_id}/criteria/")
    fun callDocumentGamificationPoint(@Path("document_id") document_id: Int): Single<Response<Criteria>>

    @POST("document/{document_id}/review/")
    fun callDocumentReviewPost(@Header("X-CSRFToken") csrfToken: String, @Path("document_id") document_id: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    /**
     * As with external videos, create and edit of a document review differ only by HTTP method on
     * the same path.
     */
    @PATCH("document/{document_id}/review/")
    fun callDocumentReviewEditPost(@Header("X-CSRFToken") csrfToken: String, @Path("document_id") document_id: Int, @Body request: ReviewMessageRequest): Single<Response<ReviewMessage>>

    @GET("document/{document_id}/review/")
    fun callDocumentReview(@Path("document_id") document_id: Int): Single<Response<BaseResponseList>>

    @GET("document/{document_id}/stamp/")
    fun callDocumentStamp(@Path("document_id") document_id: Int, @Query("action") action: Int, @Query("duration") duration: Int, @Query("duration_use") duration_use: Int, @Query("duration_diff") duration_diff: Int, @Query("duration_max") duration_max: Int, @Query("device") device: String?, @Query("current_page") current_page: Int, @Query("format") format: String): Single<Response<BaseProgress>>

    @JvmSuppressWildcards
    @GET
    @Streaming
    fun callDownloadFile(@Url url: String): Single<Response<ResponseBody>>

    /**
     * Streams exactly like callDownloadFile. Nothing here checks that the URL actually returns a
     * PDF.
     */
    @JvmSuppressWildcards
    @GET
    @Streaming
    fun callDownloadPdf(@Url url: String): Single<Response<ResponseBody>>
    //endregion

    //region FORM
    @GET("form/{form_id}/activity/{activity_id}/")
    fun callFormActivityList(@Path("form_id") form_id: Int, @Path("activity_id") activity_id: Int, @Query("format") format: String): Single<Response<FormList>>

    @GET("form/{form_id}/activity/{activity_id}/status/")
    fun callFormActivityStatus(@Path("form_id") form_id: Int, @Path("activity_id") activity_id: Int, @Query("format") format: String): Single<Response<ResponseBody>>

    /**
     * Same body rules as the survey submits: the map is sent as-is.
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
     * As with callProfileV1, the Kotlin caller fills in the default format, not Retrofit.
     */
    @GET(Endpoint.PATH_MATERIAL_SLOTS)
    fun callMaterialSlotList(
            @Path("material_id") materialId: Int,
            @Query("format") format: String = "json"
    ): Single<Response<List<Slot>>>

    //endregion

}
