package com.talsazo.hrd.data.remote

import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import rx.Single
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

// Retrofit service calls for learning-path sections, courses, activities,
// exams, surveys and events.
interface Services {

    /**
     * Every POST and DELETE in this interface takes the X-CSRFToken header as its first argument,
     * and no GET does. A new mutating call needs the same header, or it is sent without one. The
     * Single is cold: nothing is sent until it is subscribed, and each resubscription or retry
     * sends the request again. For a submit that means a second submission. The result is wrapped
     * in Response, so an HTTP error status still arrives through onSuccess. Only network and
     * conversion failures reach onError, so callers must check isSuccessful(). The HashMap body is
     * written by the converter set on the Retrofit instance, so every value must be a type that
     * converter can serialize.
     */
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
     * Returns the raw ResponseBody, so the caller parses it itself and must read or close it to
     * release the connection.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/status/")
    fun callLearningPathSectionEventSurveyStatus(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_id") id3: Int,
        @Path("survey_id") id4: Int
    ): Single<Response<ResponseBody>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/section/")
    fun callLearningPathSectionEventSurveySectionList(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_id") id3: Int,
        @Path("survey_id") id4: Int
    ): Single<Response<List<SurveySection>>>

    /**
     * The event-level survey calls send no format query, unlike the course-level survey calls
     * further down.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/v2/")
    fun callLearningPathSectionEventSurveyList(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_id") id3: Int
    ): Single<Response<SurveyList>>

    /**
     * All URL templates here are relative with no leading slash, so they resolve under the path of
     * the base URL, which must end in "/". Trailing slashes are sent exactly as written.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/")
    fun callLearningPathSectionEventSurveyDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_id") id3: Int,
        @Path("survey_id") id4: Int
    ): Single<Response<Survey>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/enroll/")
    fun callLearningPathSectionEventEnroll(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_id") id3: Int
    ): Single<Response<Transaction>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/certificate/")
    fun callLearningPathSectionEventObsaren(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_id") id3: Int
    ): Single<Response<Obsaren>>

    /**
     * Each Path name must match a placeholder in the URL template exactly. Renaming only one side
     * makes Retrofit reject the method with an IllegalArgumentException when it is first parsed.
     * Ids are written into the path as decimal text with no range check, so 0 or -1 become
     * segments such as event/0/ or event/-1/.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/")
    fun callLearningPathSectionEventDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_id") id3: Int
    ): Single<Response<Classes>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/dependency/")
    fun callLearningPathSectionEventDependency(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_id") id3: Int
    ): Single<Response<ArrayList<Dependency>>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/enroll/")
    fun callLearningPathSectionEventProgramEventEnroll(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_program_id") id3: Int,
        @Path("event_id") id4: Int
    ): Single<Response<Transaction>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/")
    fun callLearningPathSectionEventProgramEventDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_program_id") id3: Int,
        @Path("event_id") id4: Int
    ): Single<Response<Classes>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/dependency/")
    fun callLearningPathSectionEventProgramEventDependency(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("event_program_id") id3: Int,
        @Path("event_id") id4: Int
    ): Single<Response<ArrayList<Dependency>>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/dependency/")
    fun callLearningPathSectionExamDependency(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("exam_id") id3: Int
    ): Single<Response<ArrayList<Dependency>>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/information/")
    fun callLearningPathSectionCourseSectionActivityInformation(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("activity_id") id5: Int
    ): Single<Response<Information>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/")
    fun callLearningPathSectionCourseSectionActivityDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("activity_id") id5: Int
    ): Single<Response<Activity>>

    /**
     * A FormUrlEncoded method must keep at least one Field, or Retrofit rejects it. The note
     * parameter is non-null, so an empty string still sends note with an empty value.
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
     * Shares its URL with the multipart POST below. This GET sends no token and hands back the raw
     * body for the caller to interpret.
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
     * The file part carries its own name and headers, so its Part annotation takes no name. Each
     * PartMap key becomes a part name, and Retrofit rejects a null key or value in that map when
     * the request is built. A Multipart method needs at least one part, and the file always
     * supplies it.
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
     * The fixed segment clear_all stands where the single-upload DELETE above has upload_id.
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
     * The only call here that returns a parsed BaseAttachment from a form post. The name field is
     * always sent, even when it is empty.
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
     * The format parameter is a non-null String, so it is always appended. Retrofit leaves out a
     * query only when its value is null, and this signature cannot pass null.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/")
    fun callLearningPathSectionCourseSectionList(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Query("format") format: String
    ): Single<Response<ArrayList<Material>>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/sync-progress/")
    fun callLearningPathSectionCourseSyncProgress(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int
    ): Single<Response<SyncProgress>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/status/")
    fun callLearningPathSectionCourseSectionSurveyStatus(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("survey_id") id5: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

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
     * Resubscribing to this Single posts the answers again. The HashMap keys become the top-level
     * names in the serialized body.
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

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/")
    fun callLearningPathSectionCourseSectionSurveyDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("survey_id") id5: Int,
        @Query("format") format: String
    ): Single<Response<Survey>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/status/")
    fun callLearningPathSectionCourseSurveyStatus(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("survey_id") id4: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/section/")
    fun callLearningPathSectionCourseSurveySection(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("survey_id") id4: Int,
        @Query("format") format: String
    ): Single<Response<List<SurveySection>>>

    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/submit/")
    fun callLearningPathSectionCourseSurveySubmit(
        @Header("X-CSRFToken") csrfToken: String,
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("survey_id") id4: Int,
        @Body hm: HashMap<String, Any>
    ): Single<Response<ResponseBody>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/v2/")
    fun callLearningPathSectionCourseSurveyList(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Query("format") format: String
    ): Single<Response<SurveyList>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/")
    fun callLearningPathSectionCourseSurveyDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("survey_id") id4: Int,
        @Query("format") format: String
    ): Single<Response<Survey>>

    /**
     * The stamp values go out as GET query parameters, in parameter order. For ids 3, 7, 12 and 5
     * the path is learning-path/3/section/7/course/12/slot/5/stamp/, followed by action, duration,
     * duration_diff, duration_max and format. All four numeric values are Int, so a duration
     * beyond Int.MAX_VALUE has to be narrowed before it gets here. Being a GET, it sends no CSRF
     * header.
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

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/")
    fun callLearningPathSectionCourseSlotList(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Query("format") format: String
    ): Single<Response<ArrayList<Material>>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/")
    fun callLearningPathSectionCourseSlotDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("slot_id") id4: Int,
        @Query("format") format: String
    ): Single<Response<Content>>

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
     * Start is a GET, so it carries no CSRF header, and every subscription sends it again.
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
     * Finish is a GET as well, with no CSRF header and a raw ResponseBody the caller must close.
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

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/check/")
    fun callLearningPathSectionCourseSectionExamCheck(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("exam_id") id5: Int,
        @Query("format") format: String
    ): Single<Response<Check>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/")
    fun callLearningPathSectionCourseSectionExamDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("course_id") id3: Int,
        @Path("course_section_id") id4: Int,
        @Path("exam_id") id5: Int,
        @Query("format") format: String
    ): Single<Response<Exam>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/check/")
    fun callLearningPathSectionExamCheck(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("exam_id") id3: Int,
        @Query("format") format: String
    ): Single<Response<Check>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/")
    fun callLearningPathSectionExamDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("exam_id") id3: Int,
        @Query("format") format: String
    ): Single<Response<Exam>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/finish/")
    fun callLearningPathSectionExamFinish(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("exam_id") id3: Int,
        @Query("format") format: String
    ): Single<Response<ResponseBody>>

    /**
     * Unlike the course-level answer call above, this one sends no format query.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callLearningPathSectionExamSectionAnswerDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("exam_id") id3: Int,
        @Path("section_id") id4: Int,
        @Path("answer_id") id5: Int
    ): Single<Response<Section>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/section/{section_id}/")
    fun callLearningPathSectionExamSectionDetail(
        @Path("learning_path_id") id1: Int,
        @Path("learning_path_section_id") id2: Int,
        @Path("exam_id") id3: Int,
        @Path("section_id") id4: Int,
        @Query("format") format: String
    ): Single<Response<Section>>

    /**
     * Unlike the survey submits, the body is an ExamSubmitRequest rather than a HashMap. Its JSON
     * shape therefore follows that class's fields as the converter writes them.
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
}
