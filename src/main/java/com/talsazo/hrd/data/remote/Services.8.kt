package com.talsazo.hrd.data.remote

import com.talsazo.hrd.data.model.request.LiveMessengerRequest
import com.talsazo.hrd.data.model.request.LoginRequest
import com.talsazo.hrd.data.model.request.LoginSocialRequest
import com.talsazo.hrd.data.model.request.LogoutRequest
import com.talsazo.hrd.data.model.request.MessageMemberRequest
import com.talsazo.hrd.data.model.request.NotificationReadRequest
import com.talsazo.hrd.data.model.request.NotificationRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseMyProfile
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.base.BaseSearch
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.explore.Explore
import com.talsazo.hrd.data.model.response.success.home.HomeResponse
import com.talsazo.hrd.data.model.response.success.live.LastMessenger
import com.talsazo.hrd.data.model.response.success.live.Question
import com.talsazo.hrd.data.model.response.success.messenger.Message
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.newsupdate.NewsUpdate
import com.talsazo.hrd.data.model.response.success.notification.NotificationCount
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.onboard.Onboard
import com.talsazo.hrd.data.model.response.success.publicrequest.RequestForm
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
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
import retrofit2.http.POST
import retrofit2.http.Part
import retrofit2.http.PartMap
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap

/**
 * Retrofit builds each request from these annotations. The paths have no leading slash, so they
 * resolve relative to the base URL's path; a leading slash would resolve from the host root
 * instead. Wrapping each result in Response exposes the status code and error body as well as the
 * parsed value.
 */
interface Services {

	@GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/slot/{slot_id}/")
	fun callLearningPathSectionExamSlotDetail(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("learning_path_section_id") learning_path_section_id: Int,
		@Path("exam_id") exam_id: Int,
		@Path("slot_id") slot_id: Int,
		@Query("format") format: String
	): Single<Response<ExamSlot>>

	@GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/start/")
	fun callLearningPathSectionExamStart(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("learning_path_section_id") learning_path_section_id: Int,
		@Path("exam_id") exam_id: Int,
		@Query("format") format: String
	): Single<Response<ExamStart>>

	/**
	 * The status comes back as an unparsed ResponseBody, and the caller reads and interprets it.
	 */
	@GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/status/")
	fun callLearningPathSectionExamStatus(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("learning_path_section_id") learning_path_section_id: Int,
		@Path("exam_id") exam_id: Int,
		@Query("format") format: String
	): Single<Response<ResponseBody>>

	/**
	 * There is no format query. The response is parsed as a list of Dependency.
	 */
	@GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/dependency/")
	fun callLearningPathSectionSurveyDependency(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("learning_path_section_id") learning_path_section_id: Int,
		@Path("survey_id") survey_id: Int
	): Single<Response<ArrayList<Dependency>>>

	@GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/")
	fun callLearningPathSectionSurveyDetail(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("learning_path_section_id") learning_path_section_id: Int,
		@Path("survey_id") survey_id: Int
	): Single<Response<Survey>>

	@GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/section/")
	fun callLearningPathSectionSurveySectionList(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("learning_path_section_id") learning_path_section_id: Int,
		@Path("survey_id") survey_id: Int
	): Single<Response<List<SurveySection>>>

	@GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/status/")
	fun callLearningPathSectionSurveyStatus(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("learning_path_section_id") learning_path_section_id: Int,
		@Path("survey_id") survey_id: Int
	): Single<Response<ResponseBody>>

	/**
	 * The map is serialized by the configured converter. HashMap iteration order is not insertion
	 * order, so the key order in the body can differ from the order in which keys were put.
	 */
	@POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/submit/")
	fun callLearningPathSectionSurveySubmit(
		@Header("X-CSRFToken") csrf: String,
		@Path("learning_path_id") learning_path_id: Int,
		@Path("learning_path_section_id") learning_path_section_id: Int,
		@Path("survey_id") survey_id: Int,
		@Body param: HashMap<String, Any>
	): Single<Response<ResponseBody>>

	@GET("learning-path/{learning_path_id}/survey/{survey_id}/")
	fun callLearningPathSurveyDetail(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("survey_id") survey_id: Int,
		@Query("format") format: String
	): Single<Response<Survey>>

	@GET("learning-path/{learning_path_id}/survey/v2/")
	fun callLearningPathSurveyList(
		@Path("learning_path_id") learning_path_id: Int,
		@Query("format") format: String
	): Single<Response<SurveyList>>

	@GET("learning-path/{learning_path_id}/survey/{survey_id}/section/")
	fun callLearningPathSurveySectionList(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("survey_id") survey_id: Int,
		@Query("format") format: String
	): Single<Response<List<SurveySection>>>

	@GET("learning-path/{learning_path_id}/survey/{survey_id}/status/")
	fun callLearningPathSurveyStatus(
		@Path("learning_path_id") learning_path_id: Int,
		@Path("survey_id") survey_id: Int,
		@Query("format") format: String
	): Single<Response<ResponseBody>>

	/**
	 * Same body rules as the section-level submit: the map goes through the converter, and the
	 * token header is required by the signature.
	 */
	@POST("learning-path/{learning_path_id}/survey/{survey_id}/submit/")
	fun callLearningPathSurveySubmit(
		@Header("X-CSRFToken") csrf: String,
		@Path("learning_path_id") learning_path_id: Int,
		@Path("survey_id") survey_id: Int,
		@Body param: HashMap<String, Any>
	): Single<Response<ResponseBody>>

	@GET("live/v2/{live_id}/action-log/")
	fun callLiveActionLog(
		@Path("live_id") live_id: Int,
		@Query("format") format: String
	): Single<Response<ArrayList<Question>>>

	/**
	 * Float query values are sent through toString. 12.5f is sent as "12.5", but 12345678f is sent
	 * as "1.2345678E7", so durations of 10,000,000 or more switch to exponent form in the URL.
	 */
	@GET("live/v2/{live_id}/messenger/")
	fun callLiveActionMessenger(
		@Path("live_id") live_id: Int,
		@Query("duration_start") duration_start: Float,
		@Query("duration_end") duration_end: Float,
		@Query("format") format: String
	): Single<Response<LastMessenger>>

	@GET("live/v2/{live_id}/")
	fun callLiveDetail(
		@Path("live_id") live_id: Int,
		@Query("format") format: String
	): Single<Response<com.talsazo.hrd.data.model.response.success.live.Live>>

	@GET("live/v2/{live_id}/enroll/")
	fun callLiveEnroll(
		@Path("live_id") live_id: Int,
		@Query("format") format: String
	): Single<Response<Transaction>>

	/**
	 * The filter entries are appended after page and before format, and each value is sent through
	 * toString. A filter key named "page" or "format" adds a second parameter rather than
	 * replacing the first one. Retrofit fails the call if the map holds a null key or a null
	 * value.
	 */
	@GET("live/v2/")
	fun callLiveList(
		@Query("page") page: Int,
		@QueryMap filter: HashMap<String, Any>,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	/**
	 * All six stamp values are plain query parameters, added in the order they are declared, even
	 * though the call changes state over GET.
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

	@POST("account/login/")
	fun callLogin(@Body param: LoginRequest): Single<Response<Profile>>

	@POST("account/login/mobile/")
	fun callLoginMobile(@Body param: LoginRequest): Single<Response<Profile>>

	@FormUrlEncoded
	@POST("account/login/qrcode/")
	fun callLoginQrcode(@Field("code") code: String): Single<Response<Profile>>

	@POST("account/login/social/")
	fun callLoginSocial(@Body param: LoginSocialRequest): Single<Response<Profile>>

	@POST("account/logout/mobile/")
	fun callLogout(
		@Header("X-CSRFToken") csrf: String,
		@Body param: LogoutRequest
	): Single<Response<ResponseBody>>

	@GET("messenger/")
	fun callMessenger(@Query("format") format: String): Single<Response<ArrayList<Messenger>>>

	@GET("messenger/filter/")
	fun callMessengerFilter(@Query("format") format: String): Single<Response<ArrayList<com.talsazo.hrd.data.model.response.success.messenger.Filter>>>

	@GET("messenger/{room_id}/instructor/")
	fun callMessengerInstructor(
		@Path("room_id") room_id: Int,
		@Query("format") format: String
	): Single<Response<ArrayList<com.talsazo.hrd.data.model.response.success.instructor.Instructor>>>

	/**
	 * This has the same name as the POST below. Kotlin picks one by its argument types, and each
	 * sends a different HTTP method to the same path.
	 */
	@GET("messenger/member/")
	fun callMessengerMember(
		@Query("limit") limit: Int,
		@QueryMap filter: HashMap<String, String>,
		@Query("search") search: String,
		@Query("format") format: String
	): Single<Response<ArrayList<Messenger>>>

	/**
	 * The POST overload takes a JSON body and returns a single Messenger, where the GET overload
	 * returns a list.
	 */
	@POST("messenger/member/")
	fun callMessengerMember(
		@Header("X-CSRFToken") csrf: String,
		@Body param: MessageMemberRequest
	): Single<Response<Messenger>>

	/**
	 * Retrofit leaves out a query parameter whose value is null. Passing null for both id_lt and
	 * id_gt fetches the room with no bound, and passing one of them limits the results to that
	 * side. The parameter names are sent exactly as written, with the double underscore.
	 */
	@GET("messenger/{room_id}/message/")
	fun callMessengerMessage(
		@Path("room_id") room_id: Int,
		@Query("id__lt") id_lt: Int?,
		@Query("id__gt") id_gt: Int?,
		@Query("format") format: String
	): Single<Response<ArrayList<Message>>>

	@POST("messenger/{room_id}/message/")
	fun callMessengerMessageComment(
		@Header("X-CSRFToken") csrf: String,
		@Path("room_id") room_id: Int,
		@Body param: LiveMessengerRequest
	): Single<Response<Message>>

	@GET("request-form/multiple/")
	fun callMutiRequestFormList(@Query("format") format: String): Single<Response<ArrayList<RequestForm>>>

	@GET("account/profile/{id}/")
	fun callMyProfileDetail(
		@Path("id") id: Int,
		@Query("format") format: String
	): Single<Response<BaseMyProfile>>

	/**
	 * There are no parameters at all, not even format. The response is parsed straight into a
	 * list.
	 */
	@GET("home/mobile/v3/explore/")
	fun callNewExplore(): Single<Response<List<Explore>>>

	@GET("home/mobile/v3new/")
	fun callNewHome(): Single<Response<List<HomeResponse>>>

	@GET("account/logout/")
	fun callNewLogout(@Query("format") format: String): Single<Response<ResponseBody>>

	/**
	 * Same rules as callLiveList: a filter key that repeats "page", "search" or "format" is sent
	 * twice, and a null key or value fails the call.
	 */
	@GET("full-text-search/category/")
	fun callNewSearchCategory(
		@Query("page") page: Int,
		@QueryMap filter: HashMap<String, Any>,
		@Query("search") search: String,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	@GET("full-text-search/content/")
	fun callNewSearchContent(
		@Query("page") page: Int,
		@QueryMap filter: HashMap<String, Any>,
		@Query("search") search: String,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	@GET("instructor/")
	fun callNewSearchInstructor(
		@Query("page") page: Int,
		@QueryMap filter: HashMap<String, Any>,
		@Query("search") search: String,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	@GET("content-program/")
	fun callNewSearchDrabeVex(
		@Query("page") page: Int,
		@QueryMap filter: HashMap<String, Any>,
		@Query("search") search: String,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	@GET("provider/")
	fun callNewSearchProvider(
		@Query("page") page: Int,
		@QueryMap filter: HashMap<String, Any>,
		@Query("search") search: String,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	@GET("full-text-search/suggestions/")
	fun callNewSearchSuggestions(
		@Query("search") search: String,
		@Query("format") format: String
	): Single<Response<BaseSearch>>

	/**
	 * The query order here is page, search, the filter entries, then format. This differs from the
	 * other search calls, which place the filter before search.
	 */
	@GET("sub-category/{category_id}/content/")
	fun callNewSubCategorySearch(
		@Path("category_id") category_id: Int,
		@Query("page") page: Int,
		@Query("search") search: String,
		@QueryMap filter: HashMap<String, Any>,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	@GET("news-update/v2/{news_update_id}/")
	fun callNewsUpdateDetail(
		@Path("news_update_id") news_update_id: Int,
		@Query("device") device: String,
		@Query("format") format: String
	): Single<Response<NewsUpdate>>

	@GET("news-update/v2/")
	fun callNewsUpdateList(
		@Query("page") page: Int,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	@GET("news-update/pin/")
	fun callNewsUpdatePin(@Query("format") format: String): Single<Response<BaseResponseList>>

	@GET("notification/status/")
	fun callNotificationCount(@Query("format") format: String): Single<Response<NotificationCount>>

	@GET("notification/")
	fun callNotificationList(
		@Query("page") page: Int,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	/**
	 * Only the token header is sent. The POST has no body.
	 */
	@POST("notification/open/")
	fun callNotificationRead(@Header("X-CSRFToken") csrf: String): Single<Response<ResponseBody>>

	@POST("notification/")
	fun callNotificationReadList(
		@Header("X-CSRFToken") csrf: String,
		@Body param: NotificationReadRequest
	): Single<Response<ResponseBody>>

	@POST("notification/fcm/register/")
	fun callNotificationRegister(
		@Header("X-CSRFToken") csrf: String,
		@Body param: NotificationRequest
	): Single<Response<ResponseBody>>

	/**
	 * Only page is sent. This call has no format query, unlike most calls here.
	 */
	@GET("onboard/{onboard_id}/criteria/")
	fun callOnboardCriteria(
		@Path("onboard_id") onboard_id: Int,
		@Query("page") page: Int
	): Single<Response<Criteria>>

	@GET("onboard/{onboard_id}/mobile/")
	fun callOnboardDetail(
		@Path("onboard_id") onboard_id: Int,
		@Query("format") format: String
	): Single<Response<Onboard>>

	@GET("onboard/{onboard_id}/certificate/image/{image_name}")
	fun callOnboardObsarenImage(
		@Path("onboard_id") onboard_id: Int,
		@Path("image_name") image_name: String,
		@Query("format") format: String
	): Single<Response<ResponseBody>>

	@GET("onboard/{onboard_id}/certificate/")
	fun callOnboardEcertification(
		@Path("onboard_id") onboard_id: Int,
		@Query("format") format: String
	): Single<Response<Obsaren>>

	@GET("onboard/{onboard_id}/messenger/")
	fun callOnboardMessenger(
		@Path("onboard_id") onboard_id: Int,
		@Query("format") format: String
	): Single<Response<Messenger>>

	@GET("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/")
	fun callOnboardSectionActivityChecklistDetail(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int,
		@Query("format") format: String
	): Single<Response<CheckList>>

	@GET("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
	fun callOnboardSectionActivityChecklistDownloadUploadDetail(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int,
		@Path("upload_id") upload_id: Int,
		@Query("format") format: String
	): Single<Response<ResponseBody>>

	@GET("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
	fun callOnboardSectionActivityChecklistInspector(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int,
		@Query("format") format: String
	): Single<Response<BaseResponseList>>

	@GET("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/mobile/")
	fun callOnboardSectionActivityChecklistList(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Query("format") format: String
	): Single<Response<BaseCheckList>>

	@GET("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
	fun callOnboardSectionActivityChecklistQrcode(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int,
		@Query("format") format: String
	): Single<Response<BaseQrCode>>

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

	@DELETE("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
	fun callOnboardSectionActivityChecklistUploadClearAll(
		@Header("X-CSRFToken") csrf: String,
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int
	): Single<Response<ResponseBody>>

	@DELETE("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
	fun callOnboardSectionActivityChecklistUploadDelete(
		@Header("X-CSRFToken") csrf: String,
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Path("checklist_id") checklist_id: Int,
		@Path("upload_id") upload_id: Int
	): Single<Response<ResponseBody>>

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
	 * This is the same path as the multipart POST above, sent as a GET with no body and no format
	 * query. Only the raw body comes back.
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
	 * The note is sent as a form field, not JSON, on the same checklist path as the uploads.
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

	@GET("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/")
	fun callOnboardSectionActivityDetail(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Query("format") format: String
	): Single<Response<Activity>>

	@GET("onboard/{onboard_id}/section/{onboard_section_id}/activity/{activity_id}/information/")
	fun callOnboardSectionActivityInformation(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("activity_id") activity_id: Int,
		@Query("format") format: String
	): Single<Response<Information>>

	@GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/")
	fun callOnboardSectionCourseDetail(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("course_id") course_id: Int,
		@Query("format") format: String
	): Single<Response<Course>>

	@GET("onboard/{onboard_id}/section/{onboard_section_id}/course/{course_id}/certificate/")
	fun callOnboardSectionCourseObsaren(
		@Path("onboard_id") onboard_id: Int,
		@Path("onboard_section_id") onboard_section_id: Int,
		@Path("course_id") course_id: Int,
		@Query("format") format: String
	): Single<Response<Obsaren>>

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
	 * This is the course-section form of the download above and has the same buffering. Unlike the
	 * onboard-level call, it sends no format query.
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

}
