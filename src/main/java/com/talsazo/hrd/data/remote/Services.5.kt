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
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress
import com.talsazo.hrd.data.model.response.success.transaction.Transaction

import java.util.ArrayList
import java.util.HashMap

import ne.Single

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

// Learning-path schedule endpoints for courses, sections, activities,
// checklists, exams, surveys, slots and events, each declared as a
// Retrofit request.
interface Services {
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
     * The inner "section/{section_id}" belongs to the exam. It is separate from both
     * learning_path_section_id and course_section_id, which also appear in this path.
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
     * State-changing calls in this interface carry the X-CSRFToken header; the GET calls never do.
     * The ExamSubmitRequest body is serialized by the converter registered on the Retrofit
     * instance, not here.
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
     * Detail of one checklist item under an activity. Its siblings below reuse this prefix with
     * extra segments.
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
     * Same prefix as the checklist detail with an "inspector/" suffix, returning BaseResponseList.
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
     * The literal "mobile" segment sits where the checklist routes below put {checklist_id}. An
     * Int id never renders as "mobile", so the list and detail URLs stay distinct.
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
     * Same prefix as the checklist detail with a "qrcode/" suffix, returning BaseQrCode.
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
     * The literal "clear_all" segment cannot collide with the single-upload DELETE below. That
     * route's upload_id is an Int, so it never renders as "clear_all". Removing either method
     * leaves the other's URL unchanged.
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
     * Deletes one upload by upload_id; the bulk removal is the clear_all route above.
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
     * Same URL as the multipart POST above; only the HTTP method differs. This call sends no CSRF
     * header and no body.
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
     * Form-encoded like the upload call; "note" is its only field and must stay for the same
     * reason. An empty note is still sent as "note=".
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

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/")
    fun callLearningPathScheduleSectionCourseSectionActivityDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "activity_id") dayId: Int,
    ): Single<Response<Activity>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/activity/{activity_id}/information/")
    fun callLearningPathScheduleSectionCourseSectionActivityInformation(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "activity_id") dayId: Int,
    ): Single<Response<Information>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/check/")
    fun callLearningPathScheduleSectionCourseSectionExamCheck(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "exam_id") typeId: Int,
    ): Single<Response<Check>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/")
    fun callLearningPathScheduleSectionCourseSectionExamDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "exam_id") typeId: Int,
    ): Single<Response<Exam>>

    /**
     * Raw ResponseBody result; only the HTTP status is typed through Response.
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
     * Extends the exam section path with answer_id and returns the same Section type as the
     * section detail call.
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

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/slot/{slot_id}/")
    fun callLearningPathScheduleSectionCourseSectionExamSlotDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "exam_id") typeId: Int,
        @Path(value = "slot_id") slotId: Int,
    ): Single<Response<ExamSlot>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/exam/{exam_id}/start/")
    fun callLearningPathScheduleSectionCourseSectionExamStart(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "exam_id") typeId: Int,
    ): Single<Response<ExamStart>>

    /**
     * Status is returned as a raw ResponseBody; callers read it themselves.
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
     * Returns the same ArrayList<Material> type as the slot list, but from the "section/" path
     * rather than "slot/".
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/")
    fun callLearningPathScheduleSectionCourseSectionList(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
    ): Single<Response<ArrayList<Material>>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/section/{course_section_id}/survey/{survey_id}/")
    fun callLearningPathScheduleSectionCourseSectionSurveyDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "course_section_id") subPhaseId: Int,
        @Path(value = "survey_id") surveyId: Int,
    ): Single<Response<Survey>>

    /**
     * Course-section variant; it differs from the course-level call only by the course_section_id
     * segment.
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
     * Returns the raw body; no converter mapping is applied, so the caller parses it.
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
     * The body map goes through the Retrofit converter as-is, so its keys are the JSON field
     * names. This variant sits under a course section; the course-level submit omits
     * course_section_id.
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

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/{slot_id}/")
    fun callLearningPathScheduleSectionCourseSlotDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "slot_id") slotId: Int,
    ): Single<Response<Content>>

    /**
     * Slot list for a course; the single-slot call below returns Content, not Material.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/slot/")
    fun callLearningPathScheduleSectionCourseSlotList(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
    ): Single<Response<ArrayList<Material>>>

    /**
     * Query parameters are appended in declaration order. For example, action=1, duration=120,
     * duration_diff=10, duration_max=600 requests
     * ".../slot/5/stamp/?action=1&duration=120&duration_diff=10&duration_max=600". All four are
     * Int and non-null, so every one is always sent.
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
     * Course-level survey detail; the course-section variant also takes course_section_id.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/")
    fun callLearningPathScheduleSectionCourseSurveyDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "survey_id") surveyId: Int,
    ): Single<Response<Survey>>

    /**
     * The literal "v2" segment means this list route differs from the {survey_id} routes beside
     * it. An Int survey_id never renders as "v2".
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/v2/")
    fun callLearningPathScheduleSectionCourseSurveyList(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
    ): Single<Response<SurveyList>>

    /**
     * Course-level twin of the course-section survey section call. Pick by whether the survey
     * hangs directly off the course or off one of its sections.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/section/")
    fun callLearningPathScheduleSectionCourseSurveySection(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "survey_id") surveyId: Int,
    ): Single<Response<List<SurveySection>>>

    /**
     * Course-level survey status; the course-section status call adds course_section_id.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/survey/{survey_id}/status/")
    fun callLearningPathScheduleSectionCourseSurveyStatus(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
        @Path(value = "survey_id") surveyId: Int,
    ): Single<Response<ResponseBody>>

    /**
     * Course-level survey submit. Same body rules as the course-section variant, but its URL has
     * no course_section_id segment.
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
     * Course-level call with no section, slot or survey segment.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/course/{course_id}/sync-progress/")
    fun callLearningPathScheduleSectionCourseSyncProgress(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "course_id") phaseId: Int,
    ): Single<Response<SyncProgress>>

    /**
     * Event dependencies without an event-program segment; the event-program variant adds
     * event_program_id.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/dependency/")
    fun callLearningPathScheduleSectionEventDependency(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "event_id") typeId: Int,
    ): Single<Response<ArrayList<Dependency>>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/")
    fun callLearningPathScheduleSectionEventDetail(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "event_id") typeId: Int,
    ): Single<Response<Classes>>

    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/certificate/")
    fun callLearningPathScheduleSectionEventObsaren(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "event_id") typeId: Int,
    ): Single<Response<Obsaren>>

    /**
     * Enroll is a GET returning a Transaction, so it carries no CSRF header and no body.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event/{event_id}/enroll/")
    fun callLearningPathScheduleSectionEventEnroll(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "event_id") typeId: Int,
    ): Single<Response<Transaction>>

    /**
     * Same dependency list shape as the plain event route, with an extra event-program segment
     * before the event.
     */
    @GET("learning-path/schedule/{learning_path_id}/section/{learning_path_section_id}/event-program/{event_program_id}/event/{event_id}/dependency/")
    fun callLearningPathScheduleSectionEventProgramEventDependency(
        @Path(value = "learning_path_id") weekId: Int,
        @Path(value = "learning_path_section_id") sectionId: Int,
        @Path(value = "event_program_id") programId: Int,
        @Path(value = "event_id") typeId: Int,
    ): Single<Response<ArrayList<Dependency>>>
}
