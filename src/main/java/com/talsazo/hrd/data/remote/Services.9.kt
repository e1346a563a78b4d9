package com.talsazo.hrd.data.remote

import com.talsazo.hrd.data.model.request.ExamSubmitRequest
import com.talsazo.hrd.data.model.response.base.BaseAttachment
import com.talsazo.hrd.data.model.response.base.BaseCheckList
import com.talsazo.hrd.data.model.response.base.BaseQrCode
import com.talsazo.hrd.data.model.response.base.BaseResponseList
import com.talsazo.hrd.data.model.response.success.account.Profile
import com.talsazo.hrd.data.model.response.success.activity.Activity
import com.talsazo.hrd.data.model.response.success.exam.Check
import com.talsazo.hrd.data.model.response.success.exam.Exam
import com.talsazo.hrd.data.model.response.success.exam.ExamSlot
import com.talsazo.hrd.data.model.response.success.exam.ExamStart
import com.talsazo.hrd.data.model.response.success.exam.Section
import com.talsazo.hrd.data.model.response.success.material.Content
import com.talsazo.hrd.data.model.response.success.material.Material
import com.talsazo.hrd.data.model.response.success.onboard.Information
import com.talsazo.hrd.data.model.response.success.page.Page
import com.talsazo.hrd.data.model.response.success.survey.Survey
import com.talsazo.hrd.data.model.response.success.survey.SurveyList
import com.talsazo.hrd.data.model.response.success.survey.SurveySection
import com.talsazo.hrd.data.model.response.success.syncprogress.SyncProgress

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

/* TAG : HR-API */
/* TAG : HR-ONBOARDING-API */
/* TAG : HR-ONBOARDING-CHECKLIST-API */
/* TAG : HR-ONBOARDING-ACTIVITY-API */
/* TAG : HR-ONBOARDING-EXAM-API */
/* TAG : HR-ONBOARDING-SURVEY-API */
/* TAG : HR-PAGE-API */
interface Services {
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
}
