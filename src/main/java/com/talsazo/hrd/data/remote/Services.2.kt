package com.talsazo.hrd.data.remote

import com.talsazo.hrd.data.model.request.DiscussionRequest
import com.talsazo.hrd.data.model.request.EnrollSessionRequest
import com.talsazo.hrd.data.model.request.LiveMessengerRequest
import com.talsazo.hrd.data.model.request.LiveReactionRequest
import com.talsazo.hrd.data.model.request.PublicRequestStepRequestRequest
import com.talsazo.hrd.data.model.request.ReviewMessageRequest
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.classes.CheckIn
import com.talsazo.hrd.data.model.response.success.classes.Curriculum
import com.talsazo.hrd.data.model.response.success.classes.Live
import com.talsazo.hrd.data.model.response.success.classes.ScheduleList
import com.talsazo.hrd.data.model.response.success.classes.Session
import com.talsazo.hrd.data.model.response.success.config.ConfigResponse
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.course.ReviewMessage
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.discussion.Discussion
import com.talsazo.hrd.data.model.response.success.discussion.Reaction
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.highlight.Highlight
import com.talsazo.hrd.data.model.response.success.home.HomeResponse
import com.talsazo.hrd.data.model.response.success.identification.ButtonOTPStatus
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.identification.SendMethodRequest
import com.talsazo.hrd.data.model.response.success.drabevex.DrabeVex
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.SlotList
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.provider.ContentProvider
import com.talsazo.hrd.data.model.response.success.provider.ContentProviderAbout
import com.talsazo.hrd.data.model.response.success.publicrequest.PublicRequest
import com.talsazo.hrd.data.model.response.success.publicrequest.Status
import com.talsazo.hrd.data.model.response.success.publicrequest.Summary
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

import java.util.ArrayList
import java.util.HashMap

import ne.i_2
import okhttp3.ResponseBody

import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.DELETE
import retrofit2.http.GET
import retrofit2.http.Header
import retrofit2.http.PATCH
import retrofit2.http.POST
import retrofit2.http.Path
import retrofit2.http.Query
import retrofit2.http.QueryMap
import retrofit2.http.Streaming

/**
 * Retrofit interface. Its paths have no leading slash, so each one is appended to the base URL's
 * own path, and Retrofit rejects a base URL that does not end in "/". Every method returns
 * Response inside i_2. An HTTP error status therefore arrives as a Response whose isSuccessful()
 * is false, body() is null and payload sits in errorBody(), not as a failed call. A null format
 * argument drops that query parameter entirely, while Int ids and page numbers are always sent.
 */
interface Services {

    @GET("event/{event_id}/qrcode/")
    fun callClassesQrcode(
        @Path("event_id") event_id: Int,
        @Query("format") format: String?
    ): i_2<Response<BaseQrCode>>

    /**
     * This path ends without a slash after the id, unlike the event-level qrcode/ route above.
     * Retrofit sends it exactly as written.
     */
    @GET("event/{event_id}/qrcode/schedule/{schedule_id}")
    fun callClassesQrcodeSchedule(
        @Path("event_id") event_id: Int,
        @Path("schedule_id") schedule_id: Int,
        @Query("format") format: String?
    ): i_2<Response<BaseQrCode>>

    /**
     * Like the schedule variant, this path has no trailing slash after session_id.
     */
    @GET("event/{event_id}/qrcode/session/{session_id}")
    fun callClassesQrcodeSession(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("format") format: String?
    ): i_2<Response<BaseQrCode>>

    /**
     * Retrofit omits the X-CSRFToken header when token is null, and the request still goes out.
     * Every POST, PATCH and DELETE here takes this header; none of the GETs do.
     */
    @POST("event/{event_id}/reserve/")
    fun callClassesReserve(
        @Header("X-CSRFToken") token: String?,
        @Path("event_id") event_id: Int,
        @Body body: EnrollSessionRequest
    ): i_2<Response<ResponseBody>>

    /**
     * This shares its path with callClassesReserve. GET reads a Curriculum here, while the POST
     * sends an EnrollSessionRequest.
     */
    @GET("event/{event_id}/reserve/")
    fun callClassesReserveList(
        @Path("event_id") event_id: Int,
        @Query("format") format: String?
    ): i_2<Response<Curriculum>>

    @GET("event/{event_id}/schedule/")
    fun callClassesScheduleList(
        @Path("event_id") event_id: Int,
        @Query("format") format: String?
    ): i_2<Response<ScheduleList>>

    @GET("event/{event_id}/session/{session_id}/")
    fun callClassesSessionDetail(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("format") format: String?
    ): i_2<Response<Session>>

    @GET("event/{event_id}/session/")
    fun callClassesSessionList(
        @Path("event_id") event_id: Int,
        @Query("format") format: String?
    ): i_2<Response<ArrayList<Session>>>

    /**
     * This uses the same path as callClassesSessionMessengerByPage but keys the request by an id
     * sent as id__lt instead of a page number. Both decode into the generic BaseResponseList.
     */
    @GET("event/{event_id}/session/{session_id}/messenger/")
    fun callClassesSessionMessengerByID(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("id__lt") id: Int,
        @Query("format") format: String?
    ): i_2<Response<BaseResponseList>>

    @GET("event/{event_id}/session/{session_id}/messenger/")
    fun callClassesSessionMessengerByPage(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("page") page: Int,
        @Query("format") format: String?
    ): i_2<Response<BaseResponseList>>

    /**
     * The return type is fully qualified because the imported Messenger is the messenger package's
     * class used by callCourseMessenger. This call and callClassesSessionMessengerComment use the
     * live package's Messenger instead. It sends the id as id__gt on the chunk/ path, where
     * callClassesSessionMessengerByID sends id__lt.
     */
    @GET("event/{event_id}/session/{session_id}/messenger/chunk/")
    fun callClassesSessionMessengerChunk(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("id__gt") id: Int,
        @Query("format") format: String?
    ): i_2<Response<ArrayList<com.talsazo.hrd.data.model.response.success.live.Messenger>>>

    @POST("event/{event_id}/session/{session_id}/messenger/")
    fun callClassesSessionMessengerComment(
        @Header("X-CSRFToken") token: String?,
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Body body: LiveMessengerRequest,
        @Query("format") format: String?
    ): i_2<Response<com.talsazo.hrd.data.model.response.success.live.Messenger>>

    /**
     * The raw ResponseBody is returned unconverted, so the outcome is read from the Response
     * status rather than from a decoded model.
     */
    @DELETE("event/{event_id}/session/{session_id}/messenger/{id}/")
    fun callClassesSessionMessengerDelete(
        @Header("X-CSRFToken") token: String?,
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Path("id") id: Int,
        @Query("format") format: String?
    ): i_2<Response<ResponseBody>>

    @GET("event/{event_id}/session/{session_id}/qrcode/")
    fun callClassesSessionQrcode(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("format") format: String?
    ): i_2<Response<BaseQrCode>>

    @POST("event/{event_id}/session/{session_id}/reaction/")
    fun callClassesSessionReaction(
        @Header("X-CSRFToken") token: String?,
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Body body: LiveReactionRequest
    ): i_2<Response<ResponseBody>>

    @GET("event/{event_id}/session/{session_id}/status/")
    fun callClassesSessionStatus(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("format") format: String?
    ): i_2<Response<Live>>

    /**
     * The list uses the survey/v2/ path, matching callClassesSurveyList. The detail, section and
     * status calls below use the unversioned survey/{survey_id}/ paths.
     */
    @GET("event/{event_id}/session/{session_id}/survey/v2/")
    fun callClassesSessionSurvey(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("format") format: String?
    ): i_2<Response<SurveyList>>

    @GET("event/{event_id}/session/{session_id}/survey/{survey_id}/")
    fun callClassesSessionSurveyDetail(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Path("survey_id") survey_id: Int,
        @Query("format") format: String?
    ): i_2<Response<Survey>>

    @GET("event/{event_id}/session/{session_id}/survey/{survey_id}/section/")
    fun callClassesSessionSurveySection(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Path("survey_id") survey_id: Int,
        @Query("format") format: String?
    ): i_2<Response<List<SurveySection>>>

    @GET("event/{event_id}/session/{session_id}/survey/{survey_id}/status/")
    fun callClassesSessionSurveyStatus(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Path("survey_id") survey_id: Int,
        @Query("format") format: String?
    ): i_2<Response<ResponseBody>>

    /**
     * The map is passed whole to the configured converter as the request body, so its keys and
     * value types decide what is sent. The path differs from callClassesSurveySubmit only by the
     * session segment.
     */
    @POST("event/{event_id}/session/{session_id}/survey/{survey_id}/submit/")
    fun callClassesSessionSurveySubmit(
        @Header("X-CSRFToken") token: String?,
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Path("survey_id") survey_id: Int,
        @Body body: HashMap<String, Any>
    ): i_2<Response<ResponseBody>>

    @GET("event/{event_id}/slot/{slot_id}/")
    fun callClassesSlotDetail(
        @Path("event_id") event_id: Int,
        @Path("slot_id") slot_id: Int,
        @Query("format") format: String?
    ): i_2<Response<Content>>

    @GET("event/{event_id}/slot/")
    fun callClassesSlotList(
        @Path("event_id") event_id: Int,
        @Query("format") format: String?
    ): i_2<Response<SlotList>>

    @GET("event/{event_id}/survey/{survey_id}/")
    fun callClassesSurveyDetail(
        @Path("event_id") event_id: Int,
        @Path("survey_id") survey_id: Int,
        @Query("format") format: String?
    ): i_2<Response<Survey>>

    @GET("event/{event_id}/survey/v2/")
    fun callClassesSurveyList(
        @Path("event_id") event_id: Int,
        @Query("format") format: String?
    ): i_2<Response<SurveyList>>

    @GET("event/{event_id}/survey/{survey_id}/section/")
    fun callClassesSurveySection(
        @Path("event_id") event_id: Int,
        @Path("survey_id") survey_id: Int,
        @Query("format") format: String?
    ): i_2<Response<List<SurveySection>>>

    @GET("event/{event_id}/survey/{survey_id}/status/")
    fun callClassesSurveyStatus(
        @Path("event_id") event_id: Int,
        @Path("survey_id") survey_id: Int,
        @Query("format") format: String?
    ): i_2<Response<ResponseBody>>

    @POST("event/{event_id}/survey/{survey_id}/submit/")
    fun callClassesSurveySubmit(
        @Header("X-CSRFToken") token: String?,
        @Path("event_id") event_id: Int,
        @Path("survey_id") survey_id: Int,
        @Body body: HashMap<String, Any>
    ): i_2<Response<ResponseBody>>

    /**
     * There is no format or page parameter; the event id in the path is all that is sent.
     */
    @GET("event/{event_id}/sync-progress/")
    fun callClassesSyncProgress(
        @Path("event_id") event_id: Int
    ): i_2<Response<SyncProgress>>

    @GET("account/competency/")
    fun callCompetency(
        @Query("format") format: String?
    ): i_2<Response<BaseResponseList>>

    @GET("event/{event_id}/session/{session_id}/conference-check-in/")
    fun callConferenceCheckin(
        @Path("event_id") event_id: Int,
        @Path("session_id") session_id: Int,
        @Query("format") format: String?
    ): i_2<Response<CheckIn>>

    /**
     * app and version are each dropped from the query when null, so the request can go out with
     * neither.
     */
    @GET("config/")
    fun callConfig(
        @Query("app") app: String?,
        @Query("version") version: String?,
        @Query("format") format: String?
    ): i_2<Response<ConfigResponse>>

    @GET("content-program/{content_program_id}/about/")
    fun callContentProgramAbout(
        @Path("content_program_id") content_program_id: Int,
        @Query("format") format: String?
    ): i_2<Response<ContentProviderAbout>>

    /**
     * Each filterMap entry becomes a query parameter from its value's toString(), and a null key
     * or value makes Retrofit throw IllegalArgumentException. A "page" or "format" key in the map
     * is sent alongside the explicit parameter, not in place of it.
     */
    @GET("content-program/{content_program_id}/content-type/{content_type_id}/")
    fun callContentProgramContentTypeDetail(
        @Path("content_program_id") content_program_id: Int,
        @Path("content_type_id") content_type_id: Int,
        @Query("page") page: Int,
        @QueryMap filterMap: HashMap<String, Any>,
        @Query("format") format: String?
    ): i_2<Response<BaseResponseList>>

    @GET("content-program/{content_program_id}/content-type/")
    fun callContentProgramContentTypeList(
        @Path("content_program_id") content_program_id: Int,
        @Query("format") format: String?
    ): i_2<Response<List<BaseContentType>>>

    @GET("content-program/{content_program_id}/")
    fun callContentProgramDetail(
        @Path("content_program_id") content_program_id: Int,
        @Query("format") format: String?
    ): i_2<Response<DrabeVex>>

    /**
     * page and page_size are Ints and always present. filterMap entries follow them under the same
     * null and duplicate rules as callContentProgramContentTypeDetail.
     */
    @GET("content-program/")
    fun callContentProgramList(
        @Query("page") page: Int,
        @Query("page_size") page_size: Int,
        @QueryMap filterMap: HashMap<String, Any>,
        @Query("format") format: String?
    ): i_2<Response<BaseResponseList>>

    @GET("provider/{provider_id}/about/")
    fun callContentProviderAbout(
        @Path("provider_id") provider_id: Int,
        @Query("format") format: String?
    ): i_2<Response<ContentProviderAbout>>

    @GET("provider/{provider_id}/content-type/{content_type_id}/")
    fun callContentProviderContentType(
        @Path("provider_id") provider_id: Int,
        @Path("content_type_id") content_type_id: Int,
        @Query("page") page: Int,
        @Query("format") format: String?
    ): i_2<Response<BaseResponseList>>

    @GET("provider/{provider_id}/content-type/")
    fun callContentProviderContentTypeList(
        @Path("provider_id") provider_id: Int,
        @Query("format") format: String?
    ): i_2<Response<List<BaseContentType>>>

    @GET("provider/{provider_id}/")
    fun callContentProviderDetail(
        @Path("provider_id") provider_id: Int,
        @Query("format") format: String?
    ): i_2<Response<ContentProvider>>

    @GET("provider/{provider_id}/highlight/")
    fun callContentProviderHighlight(
        @Path("provider_id") provider_id: Int,
        @Query("format") format: String?
    ): i_2<Response<List<Highlight>>>

    @GET("provider/{provider_id}/home/")
    fun callContentProviderHome(
        @Path("provider_id") provider_id: Int,
        @Query("format") format: String?
    ): i_2<Response<List<HomeResponse>>>

    @GET("provider/{provider_id}/instructor/")
    fun callContentProviderInstructor(
        @Path("provider_id") provider_id: Int,
        @Query("page") page: Int,
        @Query("format") format: String?
    ): i_2<Response<BaseResponseList>>

    /**
     * Same query layout as callContentProgramList: page and page_size always sent, filterMap
     * entries appended after them.
     */
    @GET("provider/")
    fun callContentProviderList(
        @Query("page") page: Int,
        @Query("page_size") page_size: Int,
        @QueryMap filterMap: HashMap<String, Any>,
        @Query("format") format: String?
    ): i_2<Response<BaseResponseList>>

    @GET("learning-content/content-type/{content_type_id}/content/{content_id}/related-content/")
    fun callContentRelatedMaterial(
        @Path("content_type_id") content_type_id: Int,
        @Path("content_id") content_id: Int,
        @Query("format") format: String?
    ): i_2<Response<BaseResponseList>>

    /**
     * This is issued as a GET without the X-CSRFToken header that the POST, PATCH and DELETE calls
     * carry, as are callContentRequestRequestFormFinish and callCourseEnroll.
     */
    @GET("content-request/{content_request_id}/cancel/")
    fun callContentRequestCancel(
        @Path("content_request_id") content_request_id: Int,
        @Query("format") format: String?
    ): i_2<Response<ResponseBody>>

    @GET("content-request/{content_request_id}/")
    fun callContentRequestDetail(
        @Path("content_request_id") content_request_id: Int,
        @Query("format") format: String?
    ): i_2<Response<PublicRequest>>

    @GET("content-request/inquiry/")
    fun callContentRequestInquiryList(
        @Query("page") page: Int,
        @Query("format") format: String?
    ): i_2<Response<BaseResponseList>>

    @GET("content-request/{content_request_id}/progress-step/{progress_step_id}/account/")
    fun callContentRequestProgressStepAccount(
        @Path("content_request_id") content_request_id: Int,
        @Path("progress_step_id") progress_step_id: Int,
        @Query("page") page: Int,
        @Query("format") format: String?
    ): i_2<Response<BaseResponseList>>

    @GET("content-request/{content_request_id}/report/")
    @Streaming
    fun callContentRequestReport(
        @Path("content_request_id") content_request_id: Int,
        @Query("format") format: String?
    ): i_2<Response<ResponseBody>>

    @GET("content-request/{content_request_id}/request-form/{request_form_id}/finish/")
    fun callContentRequestRequestFormFinish(
        @Path("content_request_id") content_request_id: Int,
        @Path("request_form_id") request_form_id: Int,
        @Query("format") format: String?
    ): i_2<Response<ResponseBody>>

    @GET("content-request/{content_request_id}/request-form/{request_form_id}/section/{request_section_id}/information/")
    fun callContentRequestRequestFormSectionInformation(
        @Path("content_request_id") content_request_id: Int,
        @Path("request_form_id") request_form_id: Int,
        @Path("request_section_id") request_section_id: Int,
        @Query("format") format: String?
    ): i_2<Response<FormList>>

    /**
     * The body map is typed String to Any, so nested values reach the converter unchanged. The
     * section is chosen by path alone.
     */
    @POST("content-request/{content_request_id}/request-form/{request_form_id}/section/{request_section_id}/submit/")
    fun callContentRequestRequestFormSectionSubmit(
        @Header("X-CSRFToken") token: String?,
        @Path("content_request_id") content_request_id: Int,
        @Path("request_form_id") request_form_id: Int,
        @Path("request_section_id") request_section_id: Int,
        @Body body: HashMap<String, Any>
    ): i_2<Response<ResponseBody>>

    @GET("content-request/{content_request_id}/request-form/{request_form_id}/summary/")
    fun callContentRequestRequestFormSummary(
        @Path("content_request_id") content_request_id: Int,
        @Path("request_form_id") request_form_id: Int,
        @Query("format") format: String?
    ): i_2<Response<Summary>>

    @GET("content-request/request/")
    fun callContentRequestRequestList(
        @Query("page") page: Int,
        @Query("format") format: String?
    ): i_2<Response<BaseResponseList>>

    @GET("content-request/status/")
    fun callContentRequestStatus(
        @Query("format") format: String?
    ): i_2<Response<Status>>

    @POST("content-request/{content_request_id}/step-action/")
    fun callContentRequestStepAction(
        @Header("X-CSRFToken") token: String?,
        @Path("content_request_id") content_request_id: Int,
        @Body body: PublicRequestStepRequestRequest
    ): i_2<Response<ResponseBody>>

    /**
     * Unlike most GETs here, this sends no format parameter; only page is added to the query.
     */
    @GET("course/{course_id}/criteria/")
    fun callCourseCriteria(
        @Path("course_id") course_id: Int,
        @Query("page") page: Int
    ): i_2<Response<Criteria>>

    @GET("course/{course_id}/dependency/")
    fun callCourseDependency(
        @Path("course_id") course_id: Int,
        @Query("format") format: String?
    ): i_2<Response<ArrayList<Dependency>>>

    @GET("course/{course_id}/")
    fun callCourseDetail(
        @Path("course_id") course_id: Int,
        @Query("format") format: String?
    ): i_2<Response<Course>>

    @GET("course/{course_id}/discussion/")
    fun callCourseDiscussion(
        @Path("course_id") course_id: Int,
        @Query("page") page: Int,
        @Query("ordering") ordering: String?,
        @Query("format") format: String?
    ): i_2<Response<BaseResponseList>>

    @DELETE("course/{course_id}/discussion/{discussion_id}/")
    fun callCourseDiscussionDeletePost(
        @Header("X-CSRFToken") token: String?,
        @Path("course_id") course_id: Int,
        @Path("discussion_id") discussion_id: Int
    ): i_2<Response<ResponseBody>>

    /**
     * Body values are typed as String only, unlike the survey and form submits, which accept Any.
     */
    @PATCH("course/{course_id}/discussion/{discussion_id}/")
    fun callCourseDiscussionEditPost(
        @Header("X-CSRFToken") token: String?,
        @Path("course_id") course_id: Int,
        @Path("discussion_id") discussion_id: Int,
        @Body body: HashMap<String, String>
    ): i_2<Response<Discussion>>

    @POST("course/{course_id}/discussion/")
    fun callCourseDiscussionPost(
        @Header("X-CSRFToken") token: String?,
        @Path("course_id") course_id: Int,
        @Body body: DiscussionRequest
    ): i_2<Response<Discussion>>

    @POST("course/{course_id}/discussion/{discussion_id}/reaction/")
    fun callCourseDiscussionReaction(
        @Header("X-CSRFToken") token: String?,
        @Path("course_id") course_id: Int,
        @Path("discussion_id") discussion_id: Int
    ): i_2<Response<Reaction>>

    @GET("course/{course_id}/discussion/{discussion_id}/reply/")
    fun callCourseDiscussionReplyList(
        @Path("course_id") course_id: Int,
        @Path("discussion_id") discussion_id: Int,
        @Query("format") format: String?
    ): i_2<Response<BaseResponseList>>

    @GET("course/{course_id}/certificate/")
    fun callCourseObsaren(
        @Path("course_id") course_id: Int,
        @Query("format") format: String?
    ): i_2<Response<Obsaren>>

    @GET("course/{course_id}/certificate/image/{image_name}")
    fun callCourseObsarenImage(
        @Path("course_id") course_id: Int,
        @Path("image_name") image_name: String?,
        @Query("format") format: String?
    ): i_2<Response<ResponseBody>>

    @GET("course/{course_id}/enroll/")
    fun callCourseEnroll(
        @Path("course_id") course_id: Int,
        @Query("format") format: String?
    ): i_2<Response<Transaction>>

    @GET("course/{course_id}/enroll/coniclex/status/")
    fun callCourseEnrollTalsazoXStatus(
        @Path("course_id") course_id: Int,
        @Query("format") format: String?
    ): i_2<Response<ResponseBody>>

    @POST("course/{course_id}/identification/{identification_progress_id}/checkpoint/{checkpoint_id}/send-otp/")
    fun callCourseIdentificationSendOTP(
        @Header("X-CSRFToken") token: String?,
        @Path("course_id") course_id: Int,
        @Path("identification_progress_id") identification_progress_id: Int,
        @Path("checkpoint_id") checkpoint_id: Int,
        @Body body: SendMethodRequest
    ): i_2<Response<ButtonOTPStatus>>

    @GET("course/{course_id}/identification/{identification_progress_id}/")
    fun callCourseIdentifyStatus(
        @Path("course_id") course_id: Int,
        @Path("identification_progress_id") identification_progress_id: Int,
        @Query("format") format: String?
    ): i_2<Response<IdentifyStatus>>

    /**
     * Both maps are expanded into the query string one after the other. A key present in both, or
     * equal to "page" or "format", is sent twice rather than merged. Values are sent via
     * toString(), and Retrofit throws IllegalArgumentException on a null key or value.
     */
    @GET("course/")
    fun callCourseList(
        @Query("page") page: Int,
        @QueryMap filterMap: HashMap<String, Any>,
        @QueryMap searchMap: HashMap<String, Any>,
        @Query("format") format: String?
    ): i_2<Response<BaseResponseList>>

    @GET("course/{course_id}/messenger/")
    fun callCourseMessenger(
        @Path("course_id") course_id: Int,
        @Query("format") format: String?
    ): i_2<Response<Messenger>>

    @GET("course/{course_id}/review/")
    fun callCourseReviewList(
        @Path("course_id") course_id: Int,
        @Query("page") page: Int,
        @Query("format") format: String?
    ): i_2<Response<BaseResponseList>>

    @POST("course/{course_id}/review/")
    fun callCourseReviewPost(
        @Header("X-CSRFToken") token: String?,
        @Path("course_id") course_id: Int,
        @Body body: ReviewMessageRequest
    ): i_2<Response<ReviewMessage>>

    @GET("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/")
    fun callCourseSectionActivityChecklistDetail(
        @Path("course_id") course_id: Int,
        @Path("course_section_id") course_section_id: Int,
        @Path("activity_id") activity_id: Int,
        @Path("checklist_id") checklist_id: Int,
        @Query("format") format: String?
    ): i_2<Response<CheckList>>

    @GET("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callCourseSectionActivityChecklistDownloadUploadDetail(
        @Path("course_id") course_id: Int,
        @Path("course_section_id") course_section_id: Int,
        @Path("activity_id") activity_id: Int,
        @Path("checklist_id") checklist_id: Int,
        @Path("upload_id") upload_id: Int,
        @Query("format") format: String?
    ): i_2<Response<ResponseBody>>

    @GET("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callCourseSectionActivityChecklistInspector(
        @Path("course_id") course_id: Int,
        @Path("course_section_id") course_section_id: Int,
        @Path("activity_id") activity_id: Int,
        @Path("checklist_id") checklist_id: Int,
        @Query("format") format: String?
    ): i_2<Response<BaseResponseList>>

    @GET("course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/mobile/")
    fun callCourseSectionActivityChecklistList(
        @Path("course_id") course_id: Int,
        @Path("course_section_id") course_section_id: Int,
        @Path("activity_id") activity_id: Int,
        @Query("format") format: String?
    ): i_2<Response<BaseCheckList>>
}
