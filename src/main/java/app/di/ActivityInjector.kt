/*
 * Declares one entry point per activity class of the app; each takes that activity instance and
 * returns nothing. Every entry but one is an overload named inject, so the Kotlin compiler picks
 * the target from the declared type of the argument at the call site. The entry for
 * BaseMvpActivity is named injectBase instead. An ActivityInjector is obtained from
 * AppComponent.createActivityInjector, which takes an ActivityWrapper, so a caller needs that
 * wrapper before it can reach any of these methods.
 */
package app.di

import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity
import com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity
import com.talsazo.hrd.ui.login.LoginActivity
import com.talsazo.hrd.ui.login.NewLoginActivity
import com.talsazo.hrd.ui.login.forgot.ForgotPasswordActivity
import com.talsazo.hrd.ui.login.forgot.NewForgotPasswordActivity
import com.talsazo.hrd.ui.login.forgot.otp.ForgotPasswordOTPActivity
import com.talsazo.hrd.ui.login.forgot.otp.NewForgotPasswordOTPActivity
import com.talsazo.hrd.ui.login.forgot.result.ForgotPasswordResultActivity
import com.talsazo.hrd.ui.login.forgot.result.NewForgotPasswordResultActivity
import com.talsazo.hrd.ui.login.lock.AccountLockActivity
import com.talsazo.hrd.ui.login.register.NewRegisterActivity
import com.talsazo.hrd.ui.login.reset.NewResetPasswordActivity
import com.talsazo.hrd.ui.main.MainActivity
import com.talsazo.hrd.ui.main.calendar.CalendarActivity
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity
import com.talsazo.hrd.ui.main.cloudemy.CloudemyActivity
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity
import com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListDetailActivity
import com.talsazo.hrd.ui.main.content.main.activity.inspector.InspectorListActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.checkin.CheckInActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.ObsarenActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.schedule.ScheduleActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.detail.SessionDetailActivity
import com.talsazo.hrd.ui.main.content.main.classes.detail.type.location.list.LocationListActivity
import com.talsazo.hrd.ui.main.content.main.classes.syncprogress.SyncProgressActivity
import com.talsazo.hrd.ui.main.content.main.milevik.detail.ClassesProgramDetailActivity
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity
import com.talsazo.hrd.ui.main.content.main.exam.testing.TestingActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity
import com.talsazo.hrd.ui.main.content.main.learningpath.detail.LearningPathDetailActivity
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity
import com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatActivity
import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.PublicRequestActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.ApprovalResultActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.question.learner.LearnerActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.summary.FormSummaryActivity
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.PublicRequestListActivity
import com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionActivity
import com.talsazo.hrd.ui.main.content.minor.form.enroll.EnrollFormActivity
import com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity
import com.talsazo.hrd.ui.main.content.minor.inbox.InboxActivity
import com.talsazo.hrd.ui.main.content.minor.information.InformationActivity
import com.talsazo.hrd.ui.main.content.minor.information.viewholder.instructor.list.InstructorListActivity
import com.talsazo.hrd.ui.main.content.minor.learninghistory.LearningHistoryExportActivity
import com.talsazo.hrd.ui.main.content.minor.live.LiveActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.list.MaterialActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.scorm.MaterialScormActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioActivity
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink.MaterialWeblinkActivity
import com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfileActivity
import com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword.ResetPasswordActivity
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity
import com.talsazo.hrd.ui.main.content.minor.review.NewReviewActivity
import com.talsazo.hrd.ui.main.content.minor.review.ReviewActivity
import com.talsazo.hrd.ui.main.content.minor.session.enroll.EnrollSessionActivity
import com.talsazo.hrd.ui.main.content.minor.survey.classes.SurveyActivity
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity
import com.talsazo.hrd.ui.main.filter.FilterActivity
import com.talsazo.hrd.ui.main.filter.NewFilterActivity
import com.talsazo.hrd.ui.main.filter.subcategory.FilterSubcategoryActivity
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity
import com.talsazo.hrd.ui.main.instructor.profile.InstructorProfileActivity
import com.talsazo.hrd.ui.main.drabevex.detail.DrabeVexDetailActivity
import com.talsazo.hrd.ui.main.menu.home.SuperAdminActivity
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.NewsUpdateDetailActivity
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListActivity
import com.talsazo.hrd.ui.main.menu.more.viewholder.menu.language.LanguageActivity
import com.talsazo.hrd.ui.main.menu.more.viewholder.menu.page.PageActivity
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.instructor.MessageInstructorActivity
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.list.MessageListActivity
import com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity
import com.talsazo.hrd.ui.main.qrcode.QRCodeActivity
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity
import com.talsazo.hrd.ui.main.search.SearchActivity
import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity
import com.talsazo.hrd.ui.main.webview.WebviewActivity

/**
 * Overloads are resolved at compile time on the argument's static type, not on its runtime class.
 * An activity passed through a variable typed as a supertype reaches the overload for that
 * supertype if one exists, and otherwise the call does not compile. Two parameter types may share
 * a simple name only if at least one is written with its full package, because an import binds
 * each simple name once.
 */
interface ActivityInjector {

    fun inject(activity: LearnerActivity)

    fun inject(activity: MaterialVdoAudioActivity)

    fun inject(activity: PublicRequestActivity)

    fun inject(activity: SessionDetailActivity)

    fun inject(activity: InstructorProfileActivity)

    fun inject(activity: MainActivity)

    fun inject(activity: DrabeVexDetailActivity)

    fun inject(activity: RelatedMaterialActivity)

    fun inject(activity: SyncProgressActivity)

    fun inject(activity: MessageListActivity)

    /**
     * Named injectBase rather than inject, so overload resolution never picks it. A call
     * inject(this) written where this is statically a BaseMvpActivity does not compile, and such
     * code must call injectBase explicitly. In the other direction, calling inject with any listed
     * activity never reaches this method.
     */
    fun injectBase(activity: BaseMvpActivity)

    fun inject(activity: LocationListActivity)

    fun inject(activity: PrerequisiteActivity)

    fun inject(activity: NewResetPasswordActivity)

    fun inject(activity: NewRegisterActivity)

    fun inject(activity: ApprovalResultActivity)

    fun inject(activity: ScheduleActivity)

    fun inject(activity: ForgotPasswordResultActivity)

    fun inject(activity: LoginActivity)

    fun inject(activity: WebviewActivity)

    fun inject(activity: ForgotPasswordOTPActivity)

    fun inject(activity: MaterialDocActivity)

    fun inject(activity: ObviLinDetailActivity)

    fun inject(activity: FilterSubcategoryActivity)

    fun inject(activity: ReviewActivity)

    fun inject(activity: SurveyFormActivity)

    fun inject(activity: SearchActivity)

    fun inject(activity: NewForgotPasswordResultActivity)

    fun inject(activity: ObviLinArticleDetailActivity)

    fun inject(activity: TestingActivity)

    fun inject(activity: InstructorDetailActivity)

    fun inject(activity: MessageChatActivity)

    fun inject(activity: RequestFormActivity)

    fun inject(activity: InspectorListActivity)

    fun inject(activity: NewForgotPasswordOTPActivity)

    fun inject(activity: ObsarenActivity)

    fun inject(activity: MyProfileActivity)

    fun inject(activity: CriteriaDetailActivity)

    fun inject(activity: ContentProviderDetailActivity)

    fun inject(activity: LearningHistoryExportActivity)

    fun inject(activity: EnrollSessionActivity)

    fun inject(activity: PhotoDisplayActivity)

    fun inject(activity: NewForgotPasswordActivity)

    fun inject(activity: MaterialScormActivity)

    fun inject(activity: SearchSuggestionActivity)

    fun inject(activity: NewsUpdateListActivity)

    fun inject(activity: SplashScreenActivity)

    /**
     * The parameter is the ResetPasswordActivity imported from
     * content.minor.myprofile.resetpassword. The login.reset class with the same simple name has
     * its own overload further down, written with its full package.
     */
    fun inject(activity: ResetPasswordActivity)

    fun inject(activity: MaterialWeblinkActivity)

    fun inject(activity: SurveyActivity)

    fun inject(activity: InformationActivity)

    fun inject(activity: ApproveFlowActivity)

    fun inject(activity: SuperAdminActivity)

    fun inject(activity: LearningPathScheduleDetailActivity)

    fun inject(activity: LearningPathDetailActivity)

    fun inject(activity: PublicRequestListActivity)

    fun inject(activity: LanguageActivity)

    fun inject(activity: NewReviewActivity)

    fun inject(activity: NewFilterActivity)

    fun inject(activity: ExamDetailActivity)

    /**
     * Written with its full package because the import already binds the simple name
     * ResetPasswordActivity to the myprofile.resetpassword class. The two are different types, so
     * the two overloads do not clash. Dropping the package prefix would make this a duplicate of
     * the earlier signature, and the interface would fail to compile with conflicting overloads.
     */
    fun inject(activity: com.talsazo.hrd.ui.login.reset.ResetPasswordActivity)

    fun inject(activity: NewsUpdateDetailActivity)

    fun inject(activity: FormSummaryActivity)

    fun inject(activity: ActivityDetailActivity)

    fun inject(activity: LiveChatActivity)

    fun inject(activity: CalendarActivity)

    fun inject(activity: ClassesDetailActivity)

    fun inject(activity: InboxActivity)

    fun inject(activity: SurveyDetailActivity)

    fun inject(activity: AccountLockActivity)

    fun inject(activity: InstructorListActivity)

    fun inject(activity: CourseDetailActivity)

    fun inject(activity: QRCodeActivity)

    fun inject(activity: LiveActivity)

    fun inject(activity: LiveDetailActivity)

    fun inject(activity: ClassesProgramDetailActivity)

    /**
     * ForgotPasswordActivity and NewForgotPasswordActivity each have their own overload. Which one
     * runs depends only on the declared type of the object passed in; no flag or parameter in this
     * interface chooses between them.
     */
    fun inject(activity: ForgotPasswordActivity)

    fun inject(activity: OnboardActivity)

    fun inject(activity: NewCategoryDetailActivity)

    fun inject(activity: CloudemyActivity)

    fun inject(activity: SolvoFenActivity)

    fun inject(activity: PageActivity)

    fun inject(activity: FilterActivity)

    /**
     * LoginActivity and NewLoginActivity are distinct parameter types with separate overloads, as
     * are the Review, Filter and ForgotPassword pairs. If one class of a pair extended the other,
     * a reference typed as the subclass would pick the subclass overload, because Kotlin chooses
     * the most specific applicable match.
     */
    fun inject(activity: NewLoginActivity)

    fun inject(activity: MessageInstructorActivity)

    fun inject(activity: CheckInActivity)

    fun inject(activity: DiscussionActivity)

    fun inject(activity: EnrollFormActivity)

    fun inject(activity: MaterialActivity)

    /**
     * A new activity class needs one more overload here. Every non-abstract class implementing
     * this interface must then define the matching method, or it fails to compile. Without its own
     * overload, inject(this) from the new class compiles only when one of the listed types is its
     * supertype, and the call then resolves to that supertype's overload.
     */
    fun inject(activity: CheckListDetailActivity)
}
