package com.talsazo.hrd.data.remote

import com.talsazo.hrd.data.model.request.DiscussionRequest
import com.talsazo.hrd.data.model.request.LoginValidateRequest
import com.talsazo.hrd.data.model.request.ResetPasswordRequest
import com.talsazo.hrd.data.model.request.ResetPasswordRequestOTP
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.request.UpdateProfileLanguageRequest
import com.talsazo.hrd.data.model.request.UploadProfileImageRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseProgress
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseUpload
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.account.Token
import com.talsazo.hrd.data.model.response.success.category.SubCategory
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.data.model.response.success.discussion.Reaction
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.obvilin.ObviLin
import com.talsazo.hrd.data.model.response.success.solvofen.BrideTec
import com.talsazo.hrd.data.model.response.success.solvofen.SolvoFen
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary
import com.talsazo.hrd.data.model.response.success.register.Register
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.term.IsPublish
import com.talsazo.hrd.data.model.response.success.term.Term
import com.talsazo.hrd.data.model.response.success.term.TermAccept
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import com.talsazo.hrd.data.model.response.success.version.Version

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

/**
 * Retrofit builds this interface's implementation at runtime from the annotations. Every call
 * returns Single<Response<T>>, so an HTTP error status still arrives as a Response. Check
 * isSuccessful() before using body(), which is null for non-2xx replies, and read errorBody()
 * instead. Relative paths resolve against the base URL's path, so none of them starts with a
 * slash.
 */
interface Services {

    /**
     * This call and callUploadProfileImage both PATCH account/profile/ with different request
     * bodies, and each gets a Profile back.
     */
    @PATCH("account/profile/")
    fun updateProfileLanguage(
        @Header("X-CSRFToken") authHeader: String,
        @Body request: UpdateProfileLanguageRequest
    ): Single<Response<Profile>>

    @GET("account/token/")
    fun callToken(
        @Query("format") format: String
    ): Single<Response<Token>>

    /**
     * Unlike most paths here, this one has no trailing slash. The path is sent exactly as written,
     * so adding or dropping the slash changes the request URL.
     */
    @GET("term/is_publish")
    fun checkIsPublish(
        @Query("format") format: String
    ): Single<Response<IsPublish>>

    @GET("version/")
    fun callVersion(
        @Query("version") version: String,
        @Query("device") device: String,
        @Query("format") format: String
    ): Single<Response<Version>>

    @GET("account/profile/")
    fun callProfile(
        @Query("format") format: String
    ): Single<Response<Profile>>

    @GET("dashboard/")
    fun callDasboard(
        @Query("format") format: String
    ): Single<Response<BaseDashboard>>

    /**
     * This is the same endpoint as callDasboard, with page and device added to the query.
     */
    @GET("dashboard/")
    fun callDasboardPage(
        @Query("page") page: Int,
        @Query("device") device: String,
        @Query("format") format: String
    ): Single<Response<BaseDashboard>>

    @GET("sub-category/")
    fun callSubCategoryList(
        @Query("page") page: Int,
        @QueryMap parameters: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    @GET("sub-category/{category_id}/content/")
    fun callSubCategoryDetailContent(
        @Path("category_id") categoryId: Int,
        @Query("page") page: Int,
        @QueryMap parameters: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * This shares its path with callSubCategoryDetailContent but sends fixed search and
     * content_type parameters instead of a query map.
     */
    @GET("sub-category/{category_id}/content/")
    fun callSubCategorySearch(
        @Path("category_id") categoryId: Int,
        @Query("page") page: Int,
        @Query("search") search: String,
        @Query("content_type") contentType: String,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    @GET("sub-category/{category_id}/child-list/")
    fun callSubCategoryChildList(
        @Path("category_id") categoryId: Int,
        @Query("format") format: String
    ): Single<Response<List<SubCategory>>>

    @GET("suggestion/content-type/{content_type_id}/")
    fun callSuggestionContentTypeDetail(
        @Path("content_type_id") contentTypeId: Int,
        @Query("page") page: Int,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    @GET("account/register/")
    fun callRegisterDetail(
        @Query("format") format: String
    ): Single<Response<Register>>

    /**
     * Unlike most write calls here, register, validate and the password-reset calls take no
     * X-CSRFToken header.
     */
    @POST("account/register/")
    fun callRegister(
        @Body parameters: HashMap<String, Any>
    ): Single<Response<Profile>>

    @POST("account/validate/")
    fun callValidate(
        @Body request: LoginValidateRequest
    ): Single<Response<Profile>>

    @GET("transaction/")
    fun callTransaction(
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    @GET("transaction/content-type/")
    fun callTransactionContentTypeList(
        @Query("format") format: String
    ): Single<Response<List<BaseContentType>>>

    @GET("transaction/content-type/{content_type_id}/")
    fun callTransactionContentTypeDetail(
        @Path("content_type_id") contentTypeId: Int,
        @Query("page") page: Int,
        @Query("group") group: String,
        @QueryMap parameters: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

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

    @GET("learning-content/tag/")
    fun callRelateMaterialTagList(
        @Query("page") page: Int,
        @QueryMap parameters: HashMap<String, Any>,
        @Query("tag_id") tagId: Int,
        @Query("content_type") contentType: String,
        @Query("type") type: String,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    @GET("term/")
    fun callTermDetail(
        @Query("format") format: String
    ): Single<Response<Term>>

    @GET("term/accept/")
    fun callTermAccept(
        @Query("format") format: String
    ): Single<Response<TermAccept>>

    @DELETE("form/upload/{id}/")
    fun callUploadDelete(
        @Header("X-CSRFToken") authHeader: String,
        @Path("id") id: Int
    ): Single<Response<ResponseBody>>

    /**
     * The file part carries its own name and headers inside MultipartBody.Part, so its annotation
     * takes no name. The filename RequestBody is sent as a second part named "file".
     */
    @Multipart
    @POST("form/upload/")
    fun callUpload(
        @Header("X-CSRFToken") authHeader: String,
        @Part file: MultipartBody.Part,
        @Part("file") filename: RequestBody
    ): Single<Response<BaseUpload>>

    @DELETE("request-form/upload/{upload_id}/")
    fun callRequestFormUploadDelete(
        @Header("X-CSRFToken") authHeader: String,
        @Path("upload_id") uploadId: Int
    ): Single<Response<ResponseBody>>

    /**
     * The part layout is the same as callUpload: a self-named file part plus a text part named
     * "file".
     */
    @Multipart
    @POST("request-form/upload/")
    fun callRequestFormUpload(
        @Header("X-CSRFToken") authHeader: String,
        @Part file: MultipartBody.Part,
        @Part("file") filename: RequestBody
    ): Single<Response<BaseUpload>>

    @GET("request-form/{request_form_id}/summary/")
    fun callRequestFormSummary(
        @Path("request_form_id") requestFormId: Int,
        @Query("format") format: String
    ): Single<Response<Summary>>

    @GET("request-form/")
    fun callRequestFormList(
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    @GET("request-form/{request_form_id}/section/{section_id}/information/")
    fun callRequestFormSectionInformation(
        @Path("request_form_id") requestFormId: Int,
        @Path("section_id") sectionId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    @POST("request-form/{request_form_id}/section/{section_id}/submit/")
    fun callRequestFormSectionSubmit(
        @Header("X-CSRFToken") authHeader: String,
        @Path("request_form_id") requestFormId: Int,
        @Path("section_id") sectionId: Int,
        @Body request: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    @GET("request-form/{request_form_id}/finish/")
    fun callRequestFormFinish(
        @Path("request_form_id") requestFormId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    @DELETE("request-form/{request_form_id}/answer/")
    fun callRequestFormAnswer(
        @Path("request_form_id") requestFormId: Int
    ): Single<Response<ResponseBody>>

    /**
     * There is no trailing slash on this path, and the URL is sent exactly as written.
     */
    @GET("request-form/{request_form_id}/learner")
    fun callRequestFormLearner(
        @Path("request_form_id") requestFormId: Int,
        @Query("page") page: Int,
        @Query("search") search: String,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    @GET("request-form/download/{download_id}/")
    fun callRequestFormDownload(
        @Path("download_id") downloadId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    @GET("public-learning/{public_learning_id}/")
    fun callSolvoFenDetail(
        @Path("public_learning_id") solvoFenId: Int,
        @Query("format") format: String
    ): Single<Response<SolvoFen>>

    @GET("public-learning/")
    fun callSolvoFenList(
        @Query("page") page: Int,
        @QueryMap parameters: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * content_source is sent on top of the map entries. A map key named content_source would
     * appear in the query twice.
     */
    @GET("public-learning/")
    fun callSolvoFenListWithContentSource(
        @Query("page") page: Int,
        @Query("content_source") contentSource: Int,
        @QueryMap parameters: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    @GET("public-learning/content-source/")
    fun callSolvoFenContentSourceList(
        @Query("page") page: Int,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    @GET("public-learning/{public_learning_id}/learning-result/")
    fun callSolvoFenBrideTec(
        @Path("public_learning_id") solvoFenId: Int,
        @Query("format") format: String
    ): Single<Response<BrideTec>>

    @GET("public-learning/{public_learning_id}/enroll/")
    fun callSolvoFenEnroll(
        @Path("public_learning_id") solvoFenId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    @GET("public-learning/{public_learning_id}/download/upload/{upload_id}/")
    fun callSolvoFenDownloadUploadDetail(
        @Path("public_learning_id") solvoFenId: Int,
        @Path("upload_id") uploadId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    @GET("public-learning/{public_learning_survey_id}/learning-result/survey/")
    fun callSolvoFenSurvey(
        @Path("public_learning_survey_id") id: Int
    ): Single<Response<SurveyList>>

    @Multipart
    @POST("public-learning/{public_learning_id}/upload/{upload_id}/resumable/")
    fun callSolvoFenUploadDetailResumable(
        @Header("X-CSRFToken") authHeader: String,
        @Path("public_learning_id") solvoFenId: Int,
        @Path("upload_id") uploadId: Int,
        @Part file: MultipartBody.Part,
        @PartMap parameters: HashMap<String, RequestBody>
    ): Single<Response<ResponseBody>>

    @GET("public-learning/{public_learning_id}/upload/{upload_id}/resumable/")
    fun callSolvoFenUploadDetailResumableCheck(
        @Path("public_learning_id") solvoFenId: Int,
        @Path("upload_id") uploadId: Int
    ): Single<Response<ResponseBody>>

    @FormUrlEncoded
    @POST("public-learning/{public_learning_id}/upload/")
    fun callSolvoFenUpload(
        @Header("X-CSRFToken") authHeader: String,
        @Path("public_learning_id") solvoFenId: Int,
        @Field("name") name: String
    ): Single<Response<BaseAttachment>>

    @FormUrlEncoded
    @POST("public-learning/{public_learning_id}/upload/submit/")
    fun callSolvoFenUploadSubmit(
        @Header("X-CSRFToken") authHeader: String,
        @Path("public_learning_id") solvoFenId: Int,
        @Field("note") note: String,
        @Field("learning_status") learningStatus: Int,
        @Field("instructor") instructor: String
    ): Single<Response<ResponseBody>>

    @DELETE("public-learning/{public_learning_id}/upload/{upload_id}/")
    fun callSolvoFenUploadDelete(
        @Header("X-CSRFToken") authHeader: String,
        @Path("public_learning_id") solvoFenId: Int,
        @Path("upload_id") uploadId: Int
    ): Single<Response<ResponseBody>>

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

    @GET("public-learning/{public_learning_survey_id}/learning-result/survey/{survey_id}/")
    fun callPublicRequestSurveyDetail(
        @Path("public_learning_survey_id") id: Int,
        @Path("survey_id") sid: Int
    ): Single<Response<Survey>>

    @GET("public-learning/{public_learning_survey_id}/learning-result/survey/{survey_id}/section/")
    fun callPublicRequestSurveySectionList(
        @Path("public_learning_survey_id") id: Int,
        @Path("survey_id") sid: Int
    ): Single<Response<List<SurveySection>>>

    @GET("public-learning/{public_learning_survey_id}/learning-result/survey/{survey_id}/status/")
    fun callPublicRequestSurveyStatus(
        @Path("public_learning_survey_id") id: Int,
        @Path("survey_id") sid: Int
    ): Single<Response<ResponseBody>>

    @POST("public-learning/{public_learning_survey_id}/learning-result/survey/{survey_id}/submit/")
    fun callPublicRequestSurveySubmit(
        @Header("X-CSRFToken") authHeader: String,
        @Path("public_learning_survey_id") id: Int,
        @Path("survey_id") sid: Int,
        @Body request: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    @GET("account/reset/password/otp/{reference_id}/token/{token}/")
    fun callResetPasswordOTPCheck(
        @Path("reference_id") referenceId: String,
        @Path("token") token: String,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    @POST("account/reset/password/")
    fun callResetPassword(
        @Body request: ResetPasswordRequest
    ): Single<Response<ResponseBody>>


    @POST("account/reset/password/otp/")
    fun callResetPasswordOTP(
        @Body request: ResetPasswordRequestOTP
    ): Single<Response<ResponseBody>>

    @PATCH("account/profile/")
    fun callUploadProfileImage(
        @Header("X-CSRFToken") authHeader: String,
        @Body image: UploadProfileImageRequest
    ): Single<Response<Profile>>

    @GET("survey/")
    fun callSurveyStandaloneList(
        @Query("page") page: Int,
        @QueryMap parameters: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    @GET("survey/{survey_id}/status/")
    fun callSurveyStatus(
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    @POST("survey/{survey_id}/submit/")
    fun callSurveySubmit(
        @Header("X-CSRFToken") authHeader: String,
        @Path("survey_id") surveyId: Int,
        @Body survey: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    @GET("survey/{survey_id}/")
    fun callSurveyDetail(
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String
    ): Single<Response<Survey>>

    /**
     * This Kotlin overload hits the same endpoint as the one above and adds slot and content to
     * the query.
     */
    @GET("survey/{survey_id}/")
    fun callSurveyDetail(
        @Path("survey_id") surveyId: Int,
        @Query("slot") slotId: Int,
        @Query("content") contentId: Int,
        @Query("format") format: String
    ): Single<Response<Survey>>

    @GET("survey/{survey_id}/section/")
    fun callSurveySection(
        @Path("survey_id") surveyId: Int,
        @Query("format") format: String
    ): Single<Response<List<SurveySection>>>

    @GET("video/{video_id}/")
    fun callVideoDetail(
        @Path("video_id") videoId: Int,
        @Query("format") format: String
    ): Single<Response<ObviLin>>

    @GET("criteria/{criteria_id}/")
    fun callCriteria(
        @Path("criteria_id") criteriaId: Int,
        @Query("format") format: String
    ): Single<Response<Criteria>>

    @GET("survey/{survey_id}/criteria/")
    fun callSurveyCriteria(
        @Path("survey_id") surveyId: Int,
        @Query("page") page: Int
    ): Single<Response<Criteria>>

    /**
     * Every duration value goes out as a plain integer in the query string, in whatever unit the
     * caller supplies.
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

    @GET("video/{video_id}/criteria/")
    fun callVideoGamificationPoint(
        @Path("video_id") videoId: Int
    ): Single<Response<Criteria>>

    @GET("video/{video_id}/discussion/")
    fun callVideoDiscussion(
        @Path("video_id") videoId: Int,
        @Query("page") page: Int,
        @Query("ordering") ordering: String,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    @POST("video/{video_id}/discussion/")
    fun callVideoDiscussionPost(
        @Header("X-CSRFToken") authHeader: String,
        @Path("video_id") videoId: Int,
        @Body request: DiscussionRequest
    ): Single<Response<Discussion>>

    @DELETE("video/{video_id}/discussion/{discussion_id}/")
    fun callVideoDiscussionDeletePost(
        @Header("X-CSRFToken") authHeader: String,
        @Path("video_id") videoId: Int,
        @Path("discussion_id") discussionId: Int
    ): Single<Response<ResponseBody>>

    @PATCH("video/{video_id}/discussion/{discussion_id}/")
    fun callVideoDiscussionEditPost(
        @Header("X-CSRFToken") authHeader: String,
        @Path("video_id") videoId: Int,
        @Path("discussion_id") discussionId: Int,
        @Body reply: HashMap<String, String>
    ): Single<Response<Discussion>>

    @POST("video/{video_id}/discussion/{discussion_id}/reaction/")
    fun callVideoDiscussionReaction(
        @Header("X-CSRFToken") authHeader: String,
        @Path("video_id") videoId: Int,
        @Path("discussion_id") discussionId: Int
    ): Single<Response<Reaction>>

    @GET("video/{video_id}/discussion/{discussion_id}/reply/")
    fun callVideoDiscussionReplyList(
        @Path("video_id") videoId: Int,
        @Path("discussion_id") discussionId: Int,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    @GET("video/{video_id}/review/")
    fun callVideoReview(
        @Path("video_id") videoId: Int
    ): Single<Response<BaseResponseList>>

    /**
     * The POST here and the PATCH in callVideoReviewEditPost use one URL and one body type; only
     * the HTTP method differs.
     */
    @POST("video/{video_id}/review/")
    fun callVideoReviewPost(
        @Header("X-CSRFToken") authHeader: String,
        @Path("video_id") videoId: Int,
        @Body review: ReviewMessageRequest
    ): Single<Response<ReviewMessage>>

    @PATCH("video/{video_id}/review/")
    fun callVideoReviewEditPost(
        @Header("X-CSRFToken") authHeader: String,
        @Path("video_id") videoId: Int,
        @Body review: ReviewMessageRequest
    ): Single<Response<ReviewMessage>>

    @GET("video/{video_id}/enroll/")
    fun callVideoEnroll(
        @Path("video_id") videoId: Int,
        @Query("format") format: String
    ): Single<Response<Transaction>>

    /**
     * Kotlin fills the "json" default in its generated stub before the call reaches Retrofit, so
     * format is always sent, even when callers omit it.
     */
    @GET("account/progress/")
    fun callAccountProgress(
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponseList>>

    @GET("account/transaction/")
    fun callAccountTransaction(
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponseList>>

    @GET("account/continue-learning/")
    fun callAccountContinueLearning(
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponseList>>

    @GET("account/content-duration/")
    fun callAccountContentDuration(
        @Query("format") format: String = "json"
    ): Single<Response<ContentDuration>>

    /**
     * The date strings are sent unchanged, so their format is whatever the caller builds.
     */
    @GET("account/session/")
    fun callAccountSession(
        @Query("date_start") dateStart: String,
        @Query("date_end") dateEnd: String,
        @Query("format") format: String = "json"
    ): Single<Response<ArrayList<Any>>>

    @GET("activity/{activity_id}/checklist/{checklist_id}/downloads/{upload_id}/")
    fun callActivityChecklistDownloadUploadDetail(
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<ResponseBody>>

    @GET("class/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callActivityChecklistInspector(
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseResponseList>>

    @GET("class/{activity_id}/checklist/")
    fun callActivityChecklistList(
        @Path("activity_id") activityId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseCheckList>>

    @GET("class/{activity_id}/checklist/{checklist_id}/")
    fun callActivityChecklistDetail(
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<CheckList>>

    @GET("activity/{activity_id}/qrcode/")
    fun callActivityQrcode(
        @Path("activity_id") activityId: Int,
        @Query("format") format: String
    ): Single<Response<ActionCodeQrCode>>

    @GET("activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callActivityChecklistQrcode(
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String = "json"
    ): Single<Response<BaseQrCode>>

    @FormUrlEncoded
    @GET("activity/{activity_id}/inspector/")
    fun callActivityInspector(
        @Path("activity_id") activityId: Int,
        @Query("action") action: Int,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>


    @GET("form/")
    fun callFormList(
        @Query("format") format: String
    ): Single<Response<FormListResponse>>

    /**
     * The form id travels in surveyId. Its value fills the form_id segment whatever the parameter
     * is called.
     */
    @GET("form/{form_id}/section/")
    fun callFormSection(
        @Path("form_id") surveyId: Int,
        @Query("format") format: String
    ): Single<Response<List<FormSection>>>

    /**
     * As in callFormSection, surveyId supplies the form_id path segment.
     */
    @POST("form/{form_id}/submit/")
    fun callFormSubmit(
        @Header("X-CSRFToken") authHeader: String,
        @Path("form_id") surveyId: Int,
        @Body survey: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

}
