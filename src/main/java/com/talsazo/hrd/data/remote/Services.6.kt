package com.talsazo.hrd.data.remote

import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.activity.CheckList
import com.talsazo.hrd.data.model.response.success.classes.Classes
import com.talsazo.hrd.data.model.response.success.course.Course
import com.talsazo.hrd.data.model.response.success.dependency.Dependency
import com.talsazo.hrd.data.model.response.success.obsaren.Obsaren
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.transaction.Transaction
import java.util.ArrayList
import java.util.HashMap
import ne.i_2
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

/**
 * Each path has no leading slash, so it resolves beneath the base URL's own path instead of
 * replacing it, and the base URL therefore has to end in "/". Every result is wrapped in a
 * Retrofit Response, so the status code and errorBody stay readable, and body() is null whenever
 * the status is outside 2xx.
 */
interface Services {

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/")
    fun callLearningPathScheduleSectionEventProgramEventDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_program_id") eventProgramId: Int,
        @Path("event_id") eventId: Int,
    ): i_2<Response<Classes>>

    /**
     * Enrolling is a GET on this path, so it sends no body and no X-CSRFToken header, unlike the
     * POST submit calls below.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/enroll/")
    fun callLearningPathScheduleSectionEventProgramEventEnroll(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_program_id") eventProgramId: Int,
        @Path("event_id") eventId: Int,
    ): i_2<Response<Transaction>>

    /**
     * Under an event, survey paths leave out the event-program segment used by the two calls
     * above; only the event id sits between the section and the survey.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/")
    fun callLearningPathScheduleSectionEventSurveyDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("survey_id") surveyId: Int,
    ): i_2<Response<Survey>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/v2/")
    fun callLearningPathScheduleSectionEventSurveyList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
    ): i_2<Response<SurveyList>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/section/")
    fun callLearningPathScheduleSectionEventSurveySectionList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("survey_id") surveyId: Int,
    ): i_2<Response<List<SurveySection>>>

    /**
     * Status endpoints return an unparsed ResponseBody. It can be read only once and must be
     * closed after reading, or its connection is not released.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/status/")
    fun callLearningPathScheduleSectionEventSurveyStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("survey_id") surveyId: Int,
    ): i_2<Response<ResponseBody>>

    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/survey/{survey_id}/submit/")
    fun callLearningPathScheduleSectionEventSurveySubmit(
        @Header("X-CSRFToken") sessionId: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("event_id") eventId: Int,
        @Path("survey_id") surveyId: Int,
        @Body data: HashMap<String, @JvmSuppressWildcards Any>?,
    ): i_2<Response<ResponseBody>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/check/")
    fun callLearningPathScheduleSectionExamCheck(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
    ): i_2<Response<Check>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/dependency/")
    fun callLearningPathScheduleSectionExamDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
    ): i_2<Response<ArrayList<Dependency>>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/")
    fun callLearningPathScheduleSectionExamDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
    ): i_2<Response<Exam>>

    /**
     * Finishing an exam is a GET with no body and no CSRF header, and its reply is left raw for
     * the caller to read and close.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/finish/")
    fun callLearningPathScheduleSectionExamFinish(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
    ): i_2<Response<ResponseBody>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/section/{section_id}/answer/{answer_id}/")
    fun callLearningPathScheduleSectionExamSectionAnswerDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Path("answer_id") answerId: Int,
    ): i_2<Response<Section>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/section/{section_id}/")
    fun callLearningPathScheduleSectionExamSectionDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
    ): i_2<Response<Section>>

    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/section/{section_id}/submit/")
    fun callLearningPathScheduleSectionExamSectionSubmit(
        @Header("X-CSRFToken") sessionId: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
        @Path("section_id") sectionId: Int,
        @Body data: ExamSubmitRequest,
    ): i_2<Response<ResponseBody>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/slot/{slot_id}/")
    fun callLearningPathScheduleSectionExamSlotDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
        @Path("slot_id") slotId: Int,
    ): i_2<Response<ExamSlot>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/start/")
    fun callLearningPathScheduleSectionExamStart(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
    ): i_2<Response<ExamStart>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/exam/{exam_id}/status/")
    fun callLearningPathScheduleSectionExamStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("exam_id") examId: Int,
    ): i_2<Response<ResponseBody>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/dependency/")
    fun callLearningPathScheduleSectionSurveyDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("survey_id") surveyId: Int,
    ): i_2<Response<ArrayList<Dependency>>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/")
    fun callLearningPathScheduleSectionSurveyDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("survey_id") surveyId: Int,
    ): i_2<Response<Survey>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/section/")
    fun callLearningPathScheduleSectionSurveySectionList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("survey_id") surveyId: Int,
    ): i_2<Response<List<SurveySection>>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/status/")
    fun callLearningPathScheduleSectionSurveyStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("survey_id") surveyId: Int,
    ): i_2<Response<ResponseBody>>

    /**
     * Same contract as the event survey submit above: an X-CSRFToken header and a non-null map
     * body.
     */
    @POST("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/survey/{survey_id}/submit/")
    fun callLearningPathScheduleSectionSurveySubmit(
        @Header("X-CSRFToken") sessionId: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("survey_id") surveyId: Int,
        @Body data: HashMap<String, @JvmSuppressWildcards Any>?,
    ): i_2<Response<ResponseBody>>

    /**
     * Schedule-level survey calls take only the learning path id, with no section or event segment
     * in the path.
     */
    @GET("learning-path/schedule/{learning_path_id}/survey/{survey_id}/")
    fun callLearningPathScheduleSurveyDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("survey_id") surveyId: Int,
    ): i_2<Response<Survey>>

    @GET("learning-path/schedule/{learning_path_id}/survey/v2/")
    fun callLearningPathScheduleSurveyList(
        @Path("learning_path_id") learningPathId: Int,
    ): i_2<Response<SurveyList>>

    @GET("learning-path/schedule/{learning_path_id}/survey/{survey_id}/section/")
    fun callLearningPathScheduleSurveySectionList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("survey_id") surveyId: Int,
    ): i_2<Response<List<SurveySection>>>

    @GET("learning-path/schedule/{learning_path_id}/survey/{survey_id}/status/")
    fun callLearningPathScheduleSurveyStatus(
        @Path("learning_path_id") learningPathId: Int,
        @Path("survey_id") surveyId: Int,
    ): i_2<Response<ResponseBody>>

    @POST("learning-path/schedule/{learning_path_id}/survey/{survey_id}/submit/")
    fun callLearningPathScheduleSurveySubmit(
        @Header("X-CSRFToken") sessionId: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("survey_id") surveyId: Int,
        @Body data: HashMap<String, @JvmSuppressWildcards Any>?,
    ): i_2<Response<ResponseBody>>

    /**
     * From here on, paths have no "schedule" segment: they start directly with
     * "learning-path/{learning_path_id}/section/".
     */
    @GET("learning-path/{learning_path_id}/section/")
    fun callLearningPathSection(
        @Path("learning_path_id") learningPathId: Int,
    ): i_2<Response<ArrayList<Material>>>

    /**
     * A null format is left out of the query string entirely. A non-null value is URL-encoded and
     * appended, so format "x" with checklist 4 gives ".../checklist/4/?format=x".
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/")
    fun callLearningPathSectionActivityChecklistDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String?,
    ): i_2<Response<CheckList>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callLearningPathSectionActivityChecklistDownloadUploadDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
        @Query("format") format: String?,
    ): i_2<Response<ResponseBody>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callLearningPathSectionActivityChecklistInspector(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String?,
    ): i_2<Response<BaseResponseList>>

    /**
     * The literal segment "mobile" stands where the detail call puts a checklist id, so the list
     * call and the detail call differ only in that segment.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/mobile/")
    fun callLearningPathSectionActivityChecklistList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Query("format") format: String?,
    ): i_2<Response<BaseCheckList>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callLearningPathSectionActivityChecklistQrCode(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Query("format") format: String?,
    ): i_2<Response<BaseQrCode>>

    /**
     * Form-encoded POST: the single name field makes up the whole body, sent as
     * application/x-www-form-urlencoded.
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
    ): i_2<Response<BaseAttachment>>

    /**
     * The literal "clear_all" stands where the delete below puts an upload id. Both are DELETE
     * requests that carry the CSRF header and no body.
     */
    @DELETE("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/clear_all/")
    fun callLearningPathSectionActivityChecklistUploadClearAll(
        @Header("X-CSRFToken") sessionId: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
    ): i_2<Response<ResponseBody>>

    @DELETE("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/")
    fun callLearningPathSectionActivityChecklistUploadDelete(
        @Header("X-CSRFToken") sessionId: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
    ): i_2<Response<ResponseBody>>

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
    ): i_2<Response<ResponseBody>>

    /**
     * Same URL as the resumable POST above, but as a GET with no body and no CSRF header; the raw
     * reply is left for the caller to read and close.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/{upload_id}/resumable/")
    fun callLearningPathSectionActivityChecklistUploadDetailResumableCheck(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
    ): i_2<Response<ResponseBody>>

    /**
     * A null note is dropped from the form, so the POST then goes out with an empty form body.
     */
    @FormUrlEncoded
    @POST("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/checklist/{checklist_id}/upload/submit/")
    fun callLearningPathSectionActivityChecklistUploadSubmit(
        @Header("X-CSRFToken") sessionId: String,
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Field("note") note: String?,
    ): i_2<Response<ResponseBody>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/dependency/")
    fun callLearningPathSectionActivityDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
    ): i_2<Response<ArrayList<Dependency>>>

    /**
     * Called with (1, 2, 3, null), this requests "learning-path/1/section/2/activity/3/" with no
     * query string.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/")
    fun callLearningPathSectionActivityDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Query("format") format: String?,
    ): i_2<Response<Activity>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/activity/{activity_id}/information/")
    fun callLearningPathSectionActivityInformation(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Query("format") format: String?,
    ): i_2<Response<Information>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/dependency/")
    fun callLearningPathSectionCourseDependency(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
    ): i_2<Response<ArrayList<Dependency>>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/")
    fun callLearningPathSectionCourseDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String?,
    ): i_2<Response<Course>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/certificate/")
    fun callLearningPathSectionCourseObsaren(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Query("format") format: String?,
    ): i_2<Response<Obsaren>>

    /**
     * course_section_id fills the segment after course, and section_id fills the one after exam.
     * Both are Int, so passing them in swapped order still builds a valid URL; only the argument
     * order keeps them apart.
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
    ): i_2<Response<Section>>

    /**
     * Same path shape and argument order as the detail call above, plus the CSRF header and a
     * non-null ExamSubmitRequest body.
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
    ): i_2<Response<ResponseBody>>

    /**
     * The course-section checklist calls take no format query, unlike their learning-path-section
     * counterparts above, so these URLs never carry one.
     */
    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/")
    fun callLearningPathSectionCourseSectionActivityChecklistDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
    ): i_2<Response<CheckList>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/download/upload/{upload_id}/")
    fun callLearningPathSectionCourseSectionActivityChecklistDownloadUploadDetail(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
        @Path("upload_id") uploadId: Int,
    ): i_2<Response<ResponseBody>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/inspector/")
    fun callLearningPathSectionCourseSectionActivityChecklistInspector(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
    ): i_2<Response<BaseResponseList>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/mobile/")
    fun callLearningPathSectionCourseSectionActivityChecklistList(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("activity_id") activityId: Int,
    ): i_2<Response<BaseCheckList>>

    @GET("learning-path/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/checklist/{checklist_id}/qrcode/")
    fun callLearningPathSectionCourseSectionActivityChecklistQrCode(
        @Path("learning_path_id") learningPathId: Int,
        @Path("learning_path_section_id") learningPathSectionId: Int,
        @Path("course_id") courseId: Int,
        @Path("course_section_id") courseSectionId: Int,
        @Path("activity_id") activityId: Int,
        @Path("checklist_id") checklistId: Int,
    ): i_2<Response<BaseQrCode>>

}
