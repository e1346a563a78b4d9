package com.talsazo.hrd.data.remote

import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseContentType
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.criteria.Criteria
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.form.FormList
import com.talsazo.hrd.data.model.response.success.home.HomeResponse
import com.talsazo.hrd.data.model.response.success.home.Informative
import com.talsazo.hrd.data.model.response.success.identification.IdentifyStatus
import com.talsazo.hrd.data.model.response.success.instructor.InstructorProfile
import com.talsazo.hrd.data.model.response.success.learningcontent.LearningContent
import com.talsazo.hrd.data.model.response.success.learningpath.LearningPath
import com.talsazo.hrd.data.model.response.success.litepackage.LitePackage
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.messenger.Messenger
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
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
import java.util.ArrayList
import java.util.HashMap

/**
 * Retrofit endpoint declarations. Every path is relative with no leading slash, so Retrofit
 * appends it to the base URL, and that base URL must end in "/". Each call returns a Single of
 * Response, so the status code and headers reach the caller along with the parsed body.
 */
interface Services {

    /**
     * The form endpoints come in threes per content type: a GET for the form, a GET for its status
     * and a POST to submit. Only the segment after form/ and the name of the second path id
     * change. The list calls parse into FormList, while the status and submit calls hand back raw
     * ResponseBody for the caller to read.
     */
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
     * Every POST and DELETE here takes the CSRF token as an explicit header argument, and no GET
     * sends it. The body map is written by the converter set on the Retrofit instance, so its
     * values must be types that converter can serialize.
     */
    @POST("form/{form_id}/article/{contentId}/submit/")
    fun callFormArticleSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    @GET("form/{form_id}/audio/{contentId}/")
    fun callFormAudioList(
        @Path("form_id") formId: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    @GET("form/{form_id}/audio/{contentId}/status/")
    fun callFormAudioStatus(
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    @POST("form/{form_id}/audio/{contentId}/submit/")
    fun callFormAudioSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    @GET("form/{form_id}/event/{event_id}/")
    fun callFormClassesList(
        @Path("form_id") formId: Int,
        @Path("event_id") eventId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    @GET("form/{form_id}/event/{event_id}/status/")
    fun callFormClassesStatus(
        @Path("form_id") id: Int,
        @Path("event_id") eventId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    @POST("form/{form_id}/event/{event_id}/submit/")
    fun callFormClassesSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("event_id") eventId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    @GET("form/{form_id}/course/{course_id}/")
    fun callFormCourseList(
        @Path("form_id") formId: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    @GET("form/{form_id}/course/{course_id}/status/")
    fun callFormCourseStatus(
        @Path("form_id") id: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    @POST("form/{form_id}/course/{course_id}/submit/")
    fun callFormCourseSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("course_id") courseId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    @GET("form/{form_id}/document/{contentId}/")
    fun callFormDocumentList(
        @Path("form_id") formId: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    @GET("form/{form_id}/document/{contentId}/status/")
    fun callFormDocumentStatus(
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    @POST("form/{form_id}/document/{contentId}/submit/")
    fun callFormDocumentSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    @GET("form/{form_id}/external-video/{contentId}/")
    fun callFormExternalVideoList(
        @Path("form_id") formId: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    @GET("form/{form_id}/external-video/{contentId}/status/")
    fun callFormExternalVideoStatus(
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    @POST("form/{form_id}/external-video/{contentId}/submit/")
    fun callFormExternalVideoSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    @GET("form/{form_id}/learning-path/{learning_path_id}/")
    fun callFormLearningPathList(
        @Path("form_id") formId: Int,
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    @GET("form/{form_id}/learning-path/{learning_path_id}/status/")
    fun callFormLearningPathStatus(
        @Path("form_id") id: Int,
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    @POST("form/{form_id}/learning-path/{learning_path_id}/submit/")
    fun callFormLearningPathSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("learning_path_id") learningPathId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    @GET("form/{form_id}/video/{contentId}/")
    fun callFormVideoList(
        @Path("form_id") formId: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    @GET("form/{form_id}/video/{contentId}/status/")
    fun callFormVideoStatus(
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    @POST("form/{form_id}/video/{contentId}/submit/")
    fun callFormVideoSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("contentId") contentId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    @GET("account/gamification/point/")
    fun callGamificationPoint(): Single<Response<BaseResponseList>>

    @GET("home/mobile/v2/")
    fun callHome(@Query("format") format: String): Single<Response<List<HomeResponse>>>

    @GET("home/web/v3/informative/")
    fun callHomeInformative(): Single<Response<List<Informative>>>

    /**
     * This path has no trailing slash, unlike most here. Retrofit sends the path exactly as
     * written, so the slash must not be added or dropped at random.
     */
    @GET("home/web/v3/informative/{informative_id}")
    fun callHomeInformativeDetail(
        @Path("informative_id") informativeId: Int,
        @Query("format") format: String
    ): Single<Response<Informative>>

    @GET("course/{course_id}/identification/{identification_progress_id}/result/")
    fun callIdentificationStatusResult(
        @Path("course_id") courseId: Int,
        @Path("identification_progress_id") identificationProgressId: Int,
        @Query("format") format: String
    ): Single<Response<IdentifyStatus>>

    @GET("instructor/{instructor_id}/content-type/{content_type_id}/")
    fun callInstructorContentType(
        @Path("instructor_id") instructorId: Int,
        @Path("content_type_id") contentTypeId: Int,
        @Query("page") page: Int,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    @GET("instructor/{instructor_id}/content-type/")
    fun callInstructorContentTypeList(
        @Path("instructor_id") instructorId: Int,
        @Query("format") format: String
    ): Single<Response<List<BaseContentType>>>

    /**
     * QueryMap entries are added alongside page, page_size and format, not merged with them. A map
     * key that repeats one of those names sends that parameter twice rather than replacing it. An
     * empty map adds nothing to the query.
     */
    @GET("instructor/")
    fun callInstructorList(
        @Query("page") page: Int,
        @Query("page_size") pageSize: Int,
        @QueryMap params: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    @GET("instructor/{instructor_id}/")
    fun callInstructorProfile(
        @Path("instructor_id") id: Int,
        @Query("format") format: String
    ): Single<Response<InstructorProfile>>

    /**
     * A null search leaves the parameter out of the URL entirely instead of sending it empty.
     */
    @GET("instructor/{instructor_id}/search/mobile/")
    fun callInstructorSearch(
        @Path("instructor_id") id: Int,
        @Query("page") page: Int,
        @Query("search") search: String?,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * domain is URL-encoded as a query value, and this path has no trailing slash.
     */
    @GET("node/is-center-app-support")
    fun callIsCenterAppSupportDomain(
        @Query("domain") domain: String
    ): Single<Response<LitePackage>>

    @POST("live/v2/{id}/join-live/")
    fun callJoinLive(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("id") id: Int
    ): Single<Response<ResponseBody>>

    @GET("learning-history/")
    fun callLearningHistoryList(
        @Query("page") page: Int,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * Any of date_start, date_end and status left null is dropped from the query, so the server
     * sees only the filters actually given. The report comes back as a raw ResponseBody.
     */
    @GET("learning-history/transcript/report/")
    fun callLearningHistoryTranscriptReport(
        @Query("date_start") dateStart: String?,
        @Query("date_end") dateEnd: String?,
        @Query("status") status: Int?,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    @GET("learning-content/")
    fun callObviLinList(
        @Query("page") page: Int,
        @QueryMap params: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    /**
     * search is dropped when null, and params follows the same QueryMap rules as
     * callInstructorList.
     */
    @GET("learning-content/tag/")
    fun callObviLinTagList(
        @Query("page") page: Int,
        @QueryMap params: HashMap<String, Any>,
        @Query("search") search: String?,
        @Query("format") format: String
    ): Single<Response<LearningContent>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/")
    fun callLearningPathClassesProgramDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("event_program_id") eventProgramId: Int
    ): Single<Response<Classes>>

    @GET("learning-path/{learning_path_id}/criteria/")
    fun callLearningPathCriteriaDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Query("page") page: Int
    ): Single<Response<Criteria>>

    @GET("learning-path/{learning_path_id}/dependency/")
    fun callLearningPathDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String
    ): Single<Response<ArrayList<Dependency>>>

    @GET("learning-path/{learning_path_id}/mobile/")
    fun callLearningPathDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String
    ): Single<Response<LearningPath>>

    /**
     * Retrofit path-encodes image_name, so a "/" inside it becomes %2F and the name stays a single
     * segment. This path also has no trailing slash.
     */
    @GET("learning-path/{learning_path_id}/certificate/image/{image_name}")
    fun callLearningPathObsarenImage(
        @Path("learning_path_id") learningPathId: Int,
        @Path("image_name") imageName: String,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    @GET("learning-path/{learning_path_id}/certificate/")
    fun callLearningPathEcertification(
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String
    ): Single<Response<Obsaren>>

    @GET("learning-path/{learning_path_id}/enroll/")
    fun callLearningPathEnroll(
        @Path("learning_path_id") id: Int,
        @Query("format") format: String
    ): Single<Response<Transaction>>

    @GET("learning-path/{learning_path_id}/form/")
    fun callLearningPathFormList(
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String
    ): Single<Response<FormList>>

    /**
     * Retrofit binds Path arguments by name, not by position. form_id is the first parameter here
     * even though it is the later segment in the URL, so callers must pass the form id first.
     */
    @GET("learning-path/{learning_path_id}/form/{form_id}/status/")
    fun callLearningPathFormStatus(
        @Path("form_id") id: Int,
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * As with the status call, the form id comes first in the argument list but sits after
     * learning_path_id in the URL.
     */
    @POST("learning-path/{learning_path_id}/form/{form_id}/submit/")
    fun callLearningPathFormSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("learning_path_id") learningPathId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    @GET("learning-path/")
    fun callLearningPathList(
        @Query("page") page: Int,
        @QueryMap params: HashMap<String, Any>,
        @Query("format") format: String
    ): Single<Response<BaseResponseList>>

    @GET("learning-path/{learning_path_id}/messenger/")
    fun callLearningPathMessenger(
        @Path("learning_path_id") learningPathId: Int,
        @Query("format") format: String
    ): Single<Response<Messenger>>

    /**
     * The schedule endpoints mirror the learning-path ones under learning-path/schedule/ but send
     * no format query parameter.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/")
    fun callLearningPathScheduleClassesProgramDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_program_id") eventProgramId: Int
    ): Single<Response<Classes>>

    @GET("learning-path/schedule/{learning_path_id}/dependency/")
    fun callLearningPathScheduleDependency(
        @Path("learning_path_id") learningPathId: Int
    ): Single<Response<ArrayList<Dependency>>>

    @GET("learning-path/schedule/{learning_path_id}/mobile/")
    fun callLearningPathScheduleDetail(
        @Path("learning_path_id") learningPathId: Int
    ): Single<Response<LearningPath>>

    @GET("learning-path/schedule/{learning_path_id}/certificate/image/{image_name}")
    fun callLearningPathScheduleObsarenImage(
        @Path("learning_path_id") learningPathId: Int,
        @Path("image_name") imageName: String
    ): Single<Response<ResponseBody>>

    @GET("learning-path/schedule/{learning_path_id}/certificate/")
    fun callLearningPathScheduleEcertification(
        @Path("learning_path_id") learningPathId: Int
    ): Single<Response<Obsaren>>

    @GET("learning-path/schedule/{learning_path_id}/enroll/")
    fun callLearningPathScheduleEnroll(
        @Path("learning_path_id") id: Int
    ): Single<Response<Transaction>>

    @GET("learning-path/schedule/{learning_path_id}/form/")
    fun callLearningPathScheduleFormList(
        @Path("learning_path_id") learningPathId: Int
    ): Single<Response<FormList>>

    /**
     * The form id is the first argument here too, although it is the later segment in the path.
     */
    @GET("learning-path/schedule/{learning_path_id}/form/{form_id}/status/")
    fun callLearningPathScheduleFormStatus(
        @Path("form_id") id: Int,
        @Path("learning_path_id") learningPathId: Int
    ): Single<Response<ResponseBody>>

    @POST("learning-path/schedule/{learning_path_id}/form/{form_id}/submit/")
    fun callLearningPathScheduleFormSubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("form_id") id: Int,
        @Path("learning_path_id") learningPathId: Int,
        @Body params: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    @GET("learning-path/schedule/")
    fun callLearningPathScheduleList(
        @Query("page") page: Int
    ): Single<Response<BaseResponseList>>

    @GET("learning-path/schedule/{learning_path_id}/messenger/")
    fun callLearningPathScheduleMessenger(
        @Path("learning_path_id") learningPathId: Int
    ): Single<Response<Messenger>>

    @GET("learning-path/schedule/{learning_path_id}/section/")
    fun callLearningPathScheduleSection(
        @Path("learning_path_id") learningPathId: Int
    ): Single<Response<ArrayList<Material>>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/")
    fun callLearningPathScheduleSectionActivityChecklistDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int
    ): Single<Response<CheckList>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callLearningPathScheduleSectionActivityChecklistDownloadUploadDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int
    ): Single<Response<ResponseBody>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callLearningPathScheduleSectionActivityChecklistInspector(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
    ): Single<Response<BaseResponseList>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/mobile/")
    fun callLearningPathScheduleSectionActivityChecklistList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int
    ): Single<Response<BaseCheckList>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callLearningPathScheduleSectionActivityChecklistQrCode(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int
    ): Single<Response<BaseQrCode>>

    /**
     * name is sent as an application/x-www-form-urlencoded field. Retrofit requires at least one
     * Field on a FormUrlEncoded method, so this one cannot lose its only field.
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
     * clear_all is a literal segment that targets the checklist's uploads as a whole, whereas the
     * next call addresses a single upload by upload_id.
     */
    @DELETE("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callLearningPathScheduleSectionActivityChecklistUploadClearAll(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int
    ): Single<Response<ResponseBody>>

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
     * file is sent as a prebuilt part, so its part name and filename come from the
     * MultipartBody.Part itself. Each PartMap key becomes a part name with its RequestBody as the
     * content. The GET below uses this exact path and differs only by method.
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
     * This call shares the resumable POST's path but sends no CSRF header and no body. It returns
     * the raw response for the caller to interpret.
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
     * note is non-null, so the caller must always supply it. An empty string is still sent as an
     * empty form field rather than omitted.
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

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/dependency/")
    fun callLearningPathScheduleSectionActivityDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int
    ): Single<Response<ArrayList<Dependency>>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/")
    fun callLearningPathScheduleSectionActivityDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int
    ): Single<Response<Activity>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/information/")
    fun callLearningPathScheduleSectionActivityInformation(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("activity_id") activityId: Int
    ): Single<Response<Information>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/dependency/")
    fun callLearningPathScheduleSectionCourseDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") sectionId: Int,
        @Path("course_id") courseId: Int
    ): Single<Response<ArrayList<Dependency>>>
}
