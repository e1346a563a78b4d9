/*
 * Wires the app's dependency graph around one external app.di.DataManagerProvider. Its two init
 * methods wrap each presenter factory they handle in DoubleCheck.provider, so each of those
 * presenters is created at most once per AppComponent2, on first use, around a DataManager fetched
 * through the nested adapter. createFragmentInjector and createActivityInjector build inner
 * components that combine these cached presenters with their own uncached adapter, listener and
 * helper providers into MembersInjector fields. An inject call then passes the fragment or
 * activity to one of those injectors, which fills its fields.
 */
package app.di;

import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity;
import com.talsazo.hrd.ui.login.LoginActivity;
import com.talsazo.hrd.ui.login.NewLoginActivity;
import com.talsazo.hrd.ui.login.forgot.ForgotPasswordActivity;
import com.talsazo.hrd.ui.login.forgot.NewForgotPasswordActivity;
import com.talsazo.hrd.ui.login.forgot.otp.ForgotPasswordOTPActivity;
import com.talsazo.hrd.ui.login.forgot.otp.NewForgotPasswordOTPActivity;
import com.talsazo.hrd.ui.login.forgot.result.ForgotPasswordResultActivity;
import com.talsazo.hrd.ui.login.forgot.result.NewForgotPasswordResultActivity;
import com.talsazo.hrd.ui.login.lock.AccountLockActivity;
import com.talsazo.hrd.ui.login.register.NewRegisterActivity;
import com.talsazo.hrd.ui.login.reset.NewResetPasswordActivity;
import com.talsazo.hrd.ui.main.MainActivity;
import com.talsazo.hrd.ui.main.calendar.CalendarActivity;
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity;
import com.talsazo.hrd.ui.main.cloudemy.CloudemyActivity;
import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity;
import com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListDetailActivity;
import com.talsazo.hrd.ui.main.content.main.activity.inspector.InspectorListActivity;
import com.talsazo.hrd.ui.main.content.main.classes.detail.ClassesDetailActivity;
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.checkin.CheckInActivity;
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.ObsarenActivity;
import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.schedule.ScheduleActivity;
import com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.detail.SessionDetailActivity;
import com.talsazo.hrd.ui.main.content.main.classes.detail.type.location.list.LocationListActivity;
import com.talsazo.hrd.ui.main.content.main.classes.syncprogress.SyncProgressActivity;
import com.talsazo.hrd.ui.main.content.main.milevik.detail.ClassesProgramDetailActivity;
import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity;
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity;
import com.talsazo.hrd.ui.main.content.main.exam.testing.TestingActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity;
import com.talsazo.hrd.ui.main.content.main.learningpath.detail.LearningPathDetailActivity;
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity;
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity;
import com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatActivity;
import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity;
import com.talsazo.hrd.ui.main.content.main.solvofen.detail.SolvoFenActivity;
import com.talsazo.hrd.ui.main.content.main.publicrequest.PublicRequestActivity;
import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.ApprovalResultActivity;
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity;
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.question.learner.LearnerActivity;
import com.talsazo.hrd.ui.main.content.main.publicrequest.form.summary.FormSummaryActivity;
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.PublicRequestListActivity;
import com.talsazo.hrd.ui.main.content.minor.approveflow.ApproveFlowActivity;
import com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListener;
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionActivity;
import com.talsazo.hrd.ui.main.content.minor.form.enroll.EnrollFormActivity;
import com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity;
import com.talsazo.hrd.ui.main.content.minor.inbox.InboxActivity;
import com.talsazo.hrd.ui.main.content.minor.information.InformationActivity;
import com.talsazo.hrd.ui.main.content.minor.information.viewholder.instructor.list.InstructorListActivity;
import com.talsazo.hrd.ui.main.content.minor.learninghistory.LearningHistoryExportActivity;
import com.talsazo.hrd.ui.main.content.minor.live.LiveActivity;
import com.talsazo.hrd.ui.main.content.minor.material.activity.list.MaterialActivity;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocActivity;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.scorm.MaterialScormActivity;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioActivity;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink.MaterialWeblinkActivity;
import com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfileActivity;
import com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword.ResetPasswordActivity;
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity;
import com.talsazo.hrd.ui.main.content.minor.review.NewReviewActivity;
import com.talsazo.hrd.ui.main.content.minor.review.ReviewActivity;
import com.talsazo.hrd.ui.main.content.minor.session.enroll.EnrollSessionActivity;
import com.talsazo.hrd.ui.main.content.minor.survey.classes.SurveyActivity;
import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity;
import com.talsazo.hrd.ui.main.contentprovider.detail.ContentProviderDetailActivity;
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailActivity;
import com.talsazo.hrd.ui.main.filter.FilterActivity;
import com.talsazo.hrd.ui.main.filter.NewFilterActivity;
import com.talsazo.hrd.ui.main.filter.subcategory.FilterSubcategoryActivity;
import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity;
import com.talsazo.hrd.ui.main.instructor.profile.InstructorProfileActivity;
import com.talsazo.hrd.ui.main.drabevex.detail.DrabeVexDetailActivity;
import com.talsazo.hrd.ui.main.menu.home.SuperAdminActivity;
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.NewsUpdateDetailActivity;
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListActivity;
import com.talsazo.hrd.ui.main.menu.more.viewholder.menu.language.LanguageActivity;
import com.talsazo.hrd.ui.main.menu.more.viewholder.menu.page.PageActivity;
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity;
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.instructor.MessageInstructorActivity;
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.list.MessageListActivity;
import com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity;
import com.talsazo.hrd.ui.main.qrcode.QRCodeActivity;
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity;
import com.talsazo.hrd.ui.main.search.SearchActivity;
import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity;
import com.talsazo.hrd.ui.main.webview.WebviewActivity;

import app.activity.CheckListAdapter;
import app.activity.CheckListDetailActivityInjector;
import app.activity.CheckListRepositoryFactory;
import app.activity.ChecklistUploadPresenter;
import app.activity.ProvidesCPresenterFactory;
import app.activity.detail.ActivityInfoFragment;
import app.activity.detail.CourseEnrollAdapter;
import app.activity.detail.DataBackedFactory;
import app.activity.detail.SimpleFactory;
import app.activity.detail2.ActivityDetailMembersInjector;
import app.activity.detail3.ActivityChecklistPresenter;
import app.activity.detail3.ActivityDetailFragment;
import app.activity.detail3.ServiceProvider;
import app.activity.detail3.UserProvider;
import app.calendar.CalendarActivityMembersInjector;
import app.calendar.CalendarDayAdapter;
import app.calendar.CalendarDayAdapterFactory;
import app.calendar.CalendarPresenter;
import app.calendar.CalendarPresenterFactory;
import app.certificate.ObsarenActivityMembersInjector;
import app.certificate.ObsarenAdapter;
import app.certificate.ObsarenAdapterFactory;
import app.certificate.ObsarenPresenter;
import app.certificate.ObsarenPresenterFactory;
import app.classdetail.DataBackedProvider;
import app.classdetail.ManagerMembersInjector;
import app.classdetail.SimpleProvider;
import app.classdetail2.NoArgFactory;
import app.classdetail2.ServiceDataFactory;
import app.classdetail2.UtilMembersInjector;
import app.classes2.ClassesDetailMembersInjector;
import app.classes2.ClassesDetailPresenterFactory;
import app.competency.CompetencyPresenter;
import app.competency.CompetencyPresenterFactory;
import app.competency.DashboardAdapter;
import app.competency.DashboardAdapterFactory;
import app.competency.ProfileDashboardFragment;
import app.competency.ProfileDashboardFragmentMembersInjector;
import app.content.list.ContentListFragment;
import app.content.list.ContentListFragmentMembersInjector;
import app.content.list.ContentPresenterFactory;
import app.content.list.HomeAdapterFactory;
import app.contentprovider.ContentProviderDetailActivityMembersInjector;
import app.contentprovider.ContentProviderPresenter;
import app.contentprovider.ContentProviderPresenterMembersInjector;
import app.contentprovider.ContentProviderRepositoryFactory;
import app.contentprovider.LearningCenterFragment;
import app.course.CourseDetailActivityMembersInjector;
import app.course.CourseDetailPresenter;
import app.course.CourseDetailPresenterFactory;
import app.course.fragment.CourseDetailAdapter;
import app.course.fragment.CourseDetailFragment;
import app.course.fragment.CoursePresenter;
import app.course.fragment.FileModelFactory;
import app.course.fragment.FileRepositoryFactory;
import app.course.fragment.MaterialFileInjector;
import app.course2.LearningPathDetailFragment;
import app.course2.LearningPathDetailFragmentMembersInjector;
import app.coursereview.CourseReviewPresenterFactory;
import app.coursereview.InformationActivityMembersInjector;
import app.coursereview.InformationAdapter;
import app.coursereview.InformationAdapterFactory;
import app.daltevo.DalteVoFragment;
import app.daltevo.DalteVoPresenter;
import app.daltevo.SettingsFragmentInjector;
import app.daltevo.SettingsPresenterFactory;
import app.dependency.DependencyAdapter;
import app.dependency.DependencyAdapterFactory;
import app.dependency.DependencyPresenter;
import app.dependency.DependencyPresenterFactory;
import app.dependency.PrerequisiteActivityMembersInjector;
import app.di.enroll.AdapterFactory;
import app.di.enroll.EnrollSessionMembersInjector;
import app.di.enroll.EnrollSessionPresenter;
import app.di.enroll.SessionHeaderAdapter;
import app.di.factory.MatchingQuestionAdapter;
import app.di.factory.ProviderFactory;
import app.di.material.MaterialFileListenerFactory;
import app.domain.check.CloudemyActivityMembersInjector;
import app.domain.check.DomainCheckPresenter;
import app.domain.check.DomainCheckPresenterFactory;
import app.download.DownloadFileListenerProvider;
import app.enroll.FormFragment;
import app.enroll.FormFragmentMembersInjector;
import app.exam2.ExamDetailActivityMembersInjector;
import app.explore.adapter.ExploreAdapter;
import app.explore.adapter.ExploreAdapterFactory;
import app.explore.adapter.ExploreFragment;
import app.explore.adapter.ExploreFragmentMembersInjector;
import app.explore.adapter.ExplorePresenter;
import app.explore.adapter.ExplorePresenterFactory;
import app.factory.admin.AdminDataFactory;
import app.factory.admin.AdminHelperFactory;
import app.factory.admin.AdminMembersInjector;
import app.factory.admin.HomeFragment;
import app.factory.admin.HomePresenter;
import app.factory.admin.LogoutPresenter;
import app.factory.admin.SuperAdminMembersInjector;
import app.factory.admin.SuperAdminRepositoryFactory;
import app.factory.approve.ApprovalResultAdapter;
import app.factory.approve.ApproveFlowMembersInjector;
import app.factory.approve.ApproveModelFactory;
import app.factory.approve.ApproveRepositoryFactory;
import app.factory.live.LiveMembersInjector;
import app.factory.live.LiveModelFactory;
import app.factory.live.LiveSessionPresenter;
import app.factory.settings.SettingsFactory;
import app.factory.settings.SettingsMembersInjector;
import app.filter.FilterActivityMembersInjector;
import app.filter.FilterAdapter2;
import app.filter.FilterAdapter2Factory;
import app.filter.FilterAdapterFactory;
import app.filter.FilterPresenter2;
import app.filter.FilterPresenter2Factory;
import app.filter.FilterPresenterFactory;
import app.filter.NewFilterActivityMembersInjector;
import app.forgotpassword.ForgotPasswordResultActivityInjector;
import app.forgotpassword.NewForgotPasswordResultActivityInjector;
import app.form.RequestFactory;
import app.form.RequestFormActivityInjector;
import app.formquestion.DownloadFragmentInjector;
import app.formquestion.DownloadHelperFactory;
import app.formquestion.DownloadServiceFactory;
import app.formquestion.QuestionFormFragment;
import app.formquestion.UploadPresenter;
import app.inject.arena.ArenaMembersInjector;
import app.inject.arena.ArenaProvider;
import app.inject.arena.ExamQuestionFragment;
import app.inject.arena.ExamQuestionPresenter;
import app.inject.arena.RoundProvider;
import app.inject.chat.ChatPresenterFactory;
import app.inject.chat.ChatRepositoryFactory;
import app.inject.chat.MessageAdapter;
import app.inject.chat.MessageChatActivityInjector;
import app.inject.location.LocationAdapter;
import app.inject.location.LocationListMembersInjector;
import app.inject.location.LocationListProvider;
import app.inject.location.LocationPresenter;
import app.inject.location.LocationProvider;
import app.inject.onboard.OnboardActivityInjector;
import app.inject.onboard.OnboardAdapter;
import app.inject.onboard.OnboardPresenter;
import app.inject.onboard.OnboardPresenterFactory;
import app.inject.onboard.OnboardRepositoryFactory;
import app.inject.solvofen.LessonProvider;
import app.inject.solvofen.SolvoFenMembersInjector;
import app.inject.solvofen.SolvoFenPresenter;
import app.inject.solvofen.SolvoFenProvider;
import app.inject.survey.SurveyDetailActivityInjector;
import app.inject.survey.SurveyDetailAdapter;
import app.inject.survey.SurveyDetailPresenter;
import app.inject.survey.SurveyRepositoryFactory;
import app.inject.weblink.MaterialWeblinkActivityInjector;
import app.inject.weblink.WeblinkRepositoryFactory;
import app.injection.drabevex.DrabeVexDetailMembersInjector;
import app.injection.drabevex.DrabeVexPresenter;
import app.injection.drabevex.DrabeVexPresenterFactory;
import app.injection.inspector.InspectorListActivityMembersInjector;
import app.injection.inspector.InspectorListPresenterFactory;
import app.injection.inspector.InspectorListRepositoryFactory;
import app.injection.inspector.InstructorChecklistPresenter;
import app.injection.instructor.InstructorDetailActivityInjector;
import app.injection.instructor2.InstructorProfileActivityInjector;
import app.injection.instructor3.ExperiencePresenter;
import app.injection.learner.LearnerActivityInjector;
import app.injection.learner.LearnerAdapter;
import app.injection.learner.LearnerListPresenter;
import app.injection.learner.LearnerRepositoryFactory;
import app.injection.learner.LearnerStateFactory;
import app.injection.lock.AccountLockMembersInjector;
import app.injection.lock.LockPresenterFactory;
import app.injection.summary.ExpenseSummaryAdapter;
import app.injection.summary.FormSummaryMembersInjector;
import app.injection.summary.FormSummaryPresenterFactory;
import app.injection.summary.SummaryHelperFactory;
import app.injection.survey.SurveyFormActivityMembersInjector;
import app.injection.survey.SurveyFormRepositoryFactory;
import app.inquiry.presenter.InquiryPresenter;
import app.inquiry.presenter.PublicRequestListActivityMembersInjector;
import app.learningpath2.SessionControllerInjector;
import app.learningpath2.SessionRepositoryFactory;
import app.learningpath2.SessionStateFactory;
import app.learningpath4.LearningPathScheduleDetailActivityMembersInjector;
import app.learningpath5.LearningPathAdapterFactory;
import app.login.LoginActivityInjector;
import app.login.LoginPresenter;
import app.login.LoginPresenter2;
import app.login.NewLoginActivityInjector;
import app.login.PrimaryDataFactory;
import app.login.SecondaryDataFactory;
import app.milevik.adapter.PlayerControllerFactory;
import app.milevik.contract.ClassesProgramDetailActivityInjector;
import app.milevik.contract.ClassesProgramRepositoryFactory;
import app.mylibrary.ProfilePresenter;
import app.mylibrary.ProfilePresenterFactory;
import app.mylibrary.ui.MyLibraryPresenter;
import app.mylibrary.ui.MyLibraryPresenterFactory;
import app.obvilin.ui.ObviLinFragment;
import app.obvilin.ui.ObviLinFragmentMembersInjector;
import app.page.InformativeDetailPresenter;
import app.page.PageActivity_MembersInjector;
import app.page.PagePresenterProvider;
import app.presenter.DataPresenter;
import app.presenter.DataPresenterFactory;
import app.presenter.LearningHistoryExportActivityMembersInjector;
import app.provider.ProviderAboutFragment;
import app.provider.ProviderAboutFragmentMembersInjector;
import app.provider.ProviderAboutPresenter;
import app.provider.ProviderAboutPresenterFactory;
import app.register.form.NewRegisterActivityMembersInjector;
import app.register.form.RegisterFormAdapter;
import app.register.form.RegisterFormAdapterFactory;
import app.register.form.RegisterPresenter;
import app.register.form.RegisterPresenterFactory;
import app.review.ModelFactory;
import app.review.ReviewListAdapter;
import app.schedule.ScheduleActivity_MembersInjector;
import app.schedule.ScheduleModelProvider;
import app.schedule.SchedulePresenter;
import app.session2.SessionAdapter;
import app.session2.SessionAdapterFactory;
import app.session2.SessionDetailActivityMembersInjector;
import app.session2.SessionPresenter;
import app.session2.SessionPresenterFactory;
import app.survey.upload.SurveyUploadFragment;
import app.survey.upload.SurveyUploadFragmentMembersInjector;
import app.survey.upload.SurveyUploadPresenter;
import app.survey.upload.SurveyUploadPresenterFactory;
import app.ui.learningpath.LearningPathDetailMembersInjector;
import app.upload.EmptyFactory;
import app.upload.PublicRequestActivityMembersInjector;
import app.upload.SolvoFenUploadPresenter;
import app.webview.QuestionPresenter;
import app.webview.WebviewActivity_MembersInjector;
import app.webview.WebviewPresenterProvider;
import auth.resetpassword.NewResetPasswordActivityMembersInjector;
import auth.resetpassword.ResetPasswordPresenterFactory;
import checkin.CheckInActivityMembersInjector;
import checkin.CheckInAdapter;
import checkin.CheckInAdapterFactory;
import com.talsazo.hrd.ui.base.mvp.BaseMvpActivity;
import com.talsazo.hrd.ui.base.mvp.BaseMvpPresenter_MembersInjector;
import com.talsazo.hrd.ui.login.forgot.otp.ForgotPasswordOTPActivity_MembersInjector;
import com.talsazo.hrd.ui.login.forgot.otp.ForgotPasswordOTPPresenter;
import com.talsazo.hrd.ui.login.forgot.otp.ForgotPasswordOTPPresenter_Factory;
import com.talsazo.hrd.ui.login.forgot.otp.NewForgotPasswordOTPActivity_MembersInjector;
import com.talsazo.hrd.ui.main.MainActivityMembersInjector;
import com.talsazo.hrd.ui.main.category.detail.CategoryDetailAdapter;
import com.talsazo.hrd.ui.main.category.detail.CategoryDetailPresenter;
import com.talsazo.hrd.ui.main.category.detail.CategoryDetailPresenter_Factory;
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailActivity_MembersInjector;
import com.talsazo.hrd.ui.main.category.detail.NewCategoryDetailPresenter_Factory;
import com.talsazo.hrd.ui.main.category.list.CategoryListAdapter;
import com.talsazo.hrd.ui.main.category.list.CategoryListFragment;
import com.talsazo.hrd.ui.main.category.list.CategoryListFragment_MembersInjector;
import com.talsazo.hrd.ui.main.category.list.CategoryListPresenter;
import com.talsazo.hrd.ui.main.category.list.CategoryListPresenter_Factory;
import com.talsazo.hrd.ui.main.category.list.CategoryListPresenter_Factory2;
import com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListAdapter;
import com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListFragment;
import com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListFragment_MembersInjector;
import com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListPresenter;
import com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListPresenter_Factory;
import com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListPresenter_Factory2;
import com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassesListFragment;
import com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassesListFragment_MembersInjector;
import com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassesListPresenter_Factory;
import com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassesListPresenter_Factory2;
import com.talsazo.hrd.ui.main.content.main.course.detail.enroll.CourseEnrollDataFactory;
import com.talsazo.hrd.ui.main.content.main.course.detail.enroll.CourseEnrollFactory;
import com.talsazo.hrd.ui.main.content.main.course.detail.enroll.CourseEnrollFragment;
import com.talsazo.hrd.ui.main.content.main.course.detail.enroll.CourseEnrollMembersInjector;
import com.talsazo.hrd.ui.main.content.main.course.detail.enroll.CourseEnrollPresenter;
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListAdapter;
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListDataFactory;
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListFactory;
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment;
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListMembersInjector;
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListPresenter;
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListAdapter;
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListDataFactory;
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFactory;
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFragment;
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListMembersInjector;
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListPresenter;
import com.talsazo.hrd.ui.main.content.main.exam.testing.ExamTestingDataFactory;
import com.talsazo.hrd.ui.main.content.main.exam.testing.ExamTestingFactory;
import com.talsazo.hrd.ui.main.content.main.exam.testing.ExamTestingMembersInjector;
import com.talsazo.hrd.ui.main.content.main.exam.testing.ExamTestingPresenter;
import com.talsazo.hrd.ui.main.content.main.exam.testing.SectionAdapter;
import com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll.EnrollFragmentMembersInjector;
import com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll.EnrollPresenter;
import com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll.EnrollPresenterFactory;
import com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll.EnrollRepositoryFactory;
import com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll.LearningPathEnrollFragment;
import com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListAdapter;
import com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListFragment;
import com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListFragmentMembersInjector;
import com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListPresenter;
import com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListPresenterFactory;
import com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListRepositoryFactory;
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivityMembersInjector;
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailAdapter;
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailPresenter;
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailRepositoryFactory;
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailViewModelFactory;
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListAdapter;
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragment;
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragmentMembersInjector;
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListPresenter;
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListRepositoryFactory;
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListViewModelFactory;
import com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatActivityMembersInjector;
import com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatAdapter;
import com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatPresenter;
import com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatPresenterFactory;
import com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatViewModelFactory;
import com.talsazo.hrd.ui.main.content.main.milevik.MileVikDataFactory;
import com.talsazo.hrd.ui.main.content.main.milevik.MileVikFactory;
import com.talsazo.hrd.ui.main.content.main.milevik.MileVikMembersInjector;
import com.talsazo.hrd.ui.main.content.main.milevik.detail.type.MileVikDetailDataFactory;
import com.talsazo.hrd.ui.main.content.main.milevik.detail.type.MileVikDetailFactory;
import com.talsazo.hrd.ui.main.content.main.milevik.detail.type.MileVikDetailMembersInjector;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ArticleRepositoryFactory;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivityMembersInjector;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivityMembersInjector;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailAdapter;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailAdapter2;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailPresenter;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailPresenter2;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailPresenterFactory;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinHelperFactory;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinRepositoryFactory;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion.DiscussionFragment;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion.ObviLinDiscussionFragmentMembersInjector;
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinAdapter;
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment;
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragmentMembersInjector;
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListModelFactory;
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListPresenter;
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListPresenterFactory;
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.InquiryAdapter;
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.InquiryMembersInjector;
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.InquiryModelFactory;
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.PublicRequestInquiryFragment;
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.PublicRequestInquiryPresenter;
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.request.PublicRequestListFragment;
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.request.RequestMembersInjector;
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.request.RequestModelFactory;
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.request.RequestPresenterFactory;
import com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListFragment;
import com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListFragmentMembersInjector;
import com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListRepositoryFactory;
import com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListViewModelFactory;
import com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource.ContentSourceFragmentMembersInjector;
import com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource.ContentSourceRepositoryFactory;
import com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource.ContentSourceViewModelFactory;
import com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource.SolvoFenContentSourceFragment;
import com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource.SolvoFenSourceAdapter;
import com.talsazo.hrd.ui.main.content.minor.attachment.DownloadFileListenerFactory;
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionActivityMembersInjector;
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionModelFactory;
import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionPresenter;
import com.talsazo.hrd.ui.main.content.minor.form.enroll.EnrollFormActivityMembersInjector;
import com.talsazo.hrd.ui.main.content.minor.inbox.InboxActivityMembersInjector;
import com.talsazo.hrd.ui.main.content.minor.inbox.InboxAdapter;
import com.talsazo.hrd.ui.main.content.minor.inbox.InboxModelFactory;
import com.talsazo.hrd.ui.main.content.minor.inbox.InboxPresenter;
import com.talsazo.hrd.ui.main.content.minor.inbox.InboxPresenterFactory;
import com.talsazo.hrd.ui.main.content.minor.material.activity.list.MaterialActivityMembersInjector;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.doc.MaterialDocActivityMembersInjector;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoAudioActivityMembersInjector;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.MaterialVdoModelFactory;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.VideoPresenter;
import com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfileActivityMembersInjector;
import com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfileAdapter;
import com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfileDataFactory;
import com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfileFactory;
import com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfilePresenter;
import com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword.ResetPasswordDataFactory;
import com.talsazo.hrd.ui.main.content.minor.review.NewReviewActivityMembersInjector;
import com.talsazo.hrd.ui.main.content.minor.review.NewReviewDataFactory;
import com.talsazo.hrd.ui.main.content.minor.review.ReviewActivityMembersInjector;
import com.talsazo.hrd.ui.main.content.minor.review.ReviewAdapter;
import com.talsazo.hrd.ui.main.content.minor.review.ReviewDataFactory;
import com.talsazo.hrd.ui.main.content.minor.review.ReviewFactory;
import com.talsazo.hrd.ui.main.content.minor.review.ReviewListPresenter;
import com.talsazo.hrd.ui.main.content.minor.survey.classes.SurveyActivityMembersInjector;
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.StandaloneSurveyDataFactory;
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.StandaloneSurveyFactory;
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.StandaloneSurveyMembersInjector;
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListAdapter;
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment;
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyStandalonePresenter;
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListAdapter;
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFactory;
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFragment;
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListMembersInjector;
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListPresenter;
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListPresenterFactory;
import com.talsazo.hrd.ui.main.criteria.CriteriaAdapter;
import com.talsazo.hrd.ui.main.criteria.CriteriaDetailMembersInjector;
import com.talsazo.hrd.ui.main.criteria.CriteriaHelperFactory;
import com.talsazo.hrd.ui.main.criteria.CriteriaPresenter;
import com.talsazo.hrd.ui.main.criteria.CriteriaPresenterFactory;
import com.talsazo.hrd.ui.main.drabevex.list.DrabeVexListAdapter;
import com.talsazo.hrd.ui.main.drabevex.list.DrabeVexListFactory;
import com.talsazo.hrd.ui.main.drabevex.list.DrabeVexListFragment;
import com.talsazo.hrd.ui.main.drabevex.list.DrabeVexListMembersInjector;
import com.talsazo.hrd.ui.main.drabevex.list.DrabeVexListPresenter;
import com.talsazo.hrd.ui.main.drabevex.list.DrabeVexListPresenterFactory;
import com.talsazo.hrd.ui.main.instructor.list.InstructorListAdapter;
import com.talsazo.hrd.ui.main.instructor.list.InstructorListFactory;
import com.talsazo.hrd.ui.main.instructor.list.InstructorListFragment;
import com.talsazo.hrd.ui.main.instructor.list.InstructorListPresenter;
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListAdapter;
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListFactory;
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListMembersInjector;
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListPresenter;
import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.NewsUpdateListPresenterFactory;
import com.talsazo.hrd.ui.main.menu.more.MoreFactory;
import com.talsazo.hrd.ui.main.menu.more.MoreFragment;
import com.talsazo.hrd.ui.main.menu.more.MoreFragmentInjector;
import com.talsazo.hrd.ui.main.menu.more.MoreMenuAdapter;
import com.talsazo.hrd.ui.main.menu.more.MorePresenter;
import com.talsazo.hrd.ui.main.menu.more.MoreViewModelFactory;
import com.talsazo.hrd.ui.main.menu.mylibrary.content.ContentAdapter;
import com.talsazo.hrd.ui.main.menu.mylibrary.content.ContentFactory;
import com.talsazo.hrd.ui.main.menu.mylibrary.content.ContentFragmentFactory;
import com.talsazo.hrd.ui.main.menu.mylibrary.content.ContentFragmentInjector;
import com.talsazo.hrd.ui.main.menu.mylibrary.content.ContentViewModelFactory;
import com.talsazo.hrd.ui.main.menu.mylibrary.content.MyLibraryContentFragment;
import com.talsazo.hrd.ui.main.menu.mylibrary.history.HistoryFactory;
import com.talsazo.hrd.ui.main.menu.mylibrary.history.HistoryFragmentInjector;
import com.talsazo.hrd.ui.main.menu.mylibrary.history.HistoryViewModelFactory;
import com.talsazo.hrd.ui.main.menu.mylibrary.history.LearningHistoryAdapter;
import com.talsazo.hrd.ui.main.menu.mylibrary.history.LearningHistoryFragment;
import com.talsazo.hrd.ui.main.menu.mylibrary.history.LearningHistoryPresenter;
import com.talsazo.hrd.ui.main.menu.notification.NotificationAdapter;
import com.talsazo.hrd.ui.main.menu.notification.NotificationFactory;
import com.talsazo.hrd.ui.main.menu.notification.NotificationFragmentInjector;
import com.talsazo.hrd.ui.main.menu.notification.NotificationViewModelFactory;
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.MessageFactory;
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.MessageFragment;
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.MessageFragmentInjector;
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.MessagePresenter;
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.MessageViewModelFactory;
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.NotificationMessageAdapter;
import com.talsazo.hrd.ui.main.menu.notificationmessage.notification.NotificationMessageInjector;
import com.talsazo.hrd.ui.main.qrcode.QRCodeActivityMembersInjector;
import com.talsazo.hrd.ui.main.relatematerial.RelateMaterialAdapter;
import com.talsazo.hrd.ui.main.relatematerial.RelateMaterialAdapterFactory;
import com.talsazo.hrd.ui.main.relatematerial.RelateMaterialPresenter;
import com.talsazo.hrd.ui.main.relatematerial.RelateMaterialPresenterFactory;
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivityMembersInjector;
import com.talsazo.hrd.ui.main.search.viewpager.ContentSearchPresenter;
import com.talsazo.hrd.ui.main.search.viewpager.ContentSearchPresenterFactory;
import com.talsazo.hrd.ui.main.search.viewpager.SearchPagePresenter;
import com.talsazo.hrd.ui.main.search.viewpager.SearchPagePresenterFactory;
import com.talsazo.hrd.ui.main.search.viewpager.SearchPagerAdapter;
import com.talsazo.hrd.ui.main.search.viewpager.SearchPagerAdapterFactory;
import com.talsazo.hrd.ui.main.search.viewpager.SearchResultAdapter;
import com.talsazo.hrd.ui.main.search.viewpager.SearchResultAdapterFactory;
import com.talsazo.hrd.ui.main.search.viewpager.SearchResultFragment;
import com.talsazo.hrd.ui.main.search.viewpager.SearchResultFragmentMembersInjector;
import com.talsazo.hrd.ui.main.search.viewpager.SearchResultsFragment;
import com.talsazo.hrd.ui.main.search.viewpager.SearchResultsFragmentMembersInjector;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.DataManagerHolderFactory;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.LanguageSwitcherFactory;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import com.talsazo.hrd.util.ScreenCaptureGuardFactory;
import di.splash.SplashPresenterFactory;
import di.splash.SplashScreenMembersInjector;
import di.splash.StartupPresenter;
import exam.ExamHintFragment;
import exam.ExamHintFragmentMembersInjector;
import exam.adapter.ExamDetailPresenter;
import exam.adapter.ExamDetailPresenterFactory;
import exam.criteria.ExamAdapter;
import exam.criteria.ExamAdapterFactory;
import exam.criteria.ExamCriteriaPresenter;
import exam.criteria.ExamCriteriaPresenterFactory;
import filter.DataFilterFactory;
import filter.FilterFactory;
import filter.FilterSubcategoryActivityInjector;
import filter.SubCategoryFilterAdapter;
import forgotpassword.ForgotPasswordActivityMembersInjector;
import forgotpassword.NewForgotPasswordActivityMembersInjector;
import instructor.list.InstructorPresenter;
import instructor.list.InstructorPresenterFactory;
import instructor.list.MessageListActivityMembersInjector;
import instructor.messenger.MessageInstructorActivityMembersInjector;
import live.chat.LiveChatFragment;
import live.chat.LiveChatFragmentMembersInjector;
import live.chat.MessengerAdapter;
import live.chat.MessengerAdapterFactory;
import materials.MaterialAdapter;
import materials.MaterialAdapterFactory;
import newsupdate.NewsUpdateAdapter;
import newsupdate.NewsUpdateAdapterFactory;
import newsupdate.NewsUpdateDetailActivityMembersInjector;
import newsupdate.NewsUpdatePresenter;
import newsupdate.NewsUpdatePresenterFactory;
import photo.PhotoDisplayActivityMembersInjector;
import photo.PhotoDisplayPresenter;
import photo.PhotoDisplayPresenterFactory;
import publicrequest.ApprovalResultActivityMembersInjector;
import publicrequest.PublicRequestAdapterFactory;
import publicrequest.PublicRequestPresenterFactory;
import schedule.ScheduleAdapter;
import schedule.ScheduleAdapterFactory;
import search.SearchSuggestionActivityMembersInjector;
import settings.language.LanguageActivityMembersInjector;
import settings.language.LanguageAdapter;
import settings.language.LanguageAdapterFactory;
import settings.language.LanguagePresenter;
import settings.language.LanguagePresenterFactory;
import slot.detail.MaterialScormActivityMembersInjector;
import slot.detail.SlotDetailPresenterFactory;
import survey.SurveyAdapter;
import survey.SurveyAdapterFactory;
import survey2.SurveySlotAdapter;
import survey2.SurveySlotAdapterFactory;
import survey2.SurveySlotFragment;
import survey2.SurveySlotFragmentMembersInjector;
import syncprogress.SyncProgressActivityMembersInjector;
import syncprogress.SyncProgressAdapter;
import syncprogress.SyncProgressAdapterFactory;
import syncprogress.SyncProgressPresenter;
import syncprogress.SyncProgressPresenterFactory;
import ui.material.MaterialDownloadPresenter;
import ui.material.MaterialDownloadPresenterFactory;
import ui.notification.NotificationFragmentMembersInjector;
import ui.notification.NotificationPresenterFactory;
import ui.search.SearchActivityMembersInjector;
import ui.section.SectionListPresenter;
import ui.section.SectionListPresenterFactory;
import app.context.ActivityWrapper;
import app.context.FragmentWrapper;

import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Root object graph for the app. It can only be built through Builder, which refuses to build
 * without an app.di.DataManagerProvider. The constructor fills every provider field once,
 * initMain first and then initExtra. No shown code writes these fields again.
 * FragmentComponentImpl and ActivityComponentImpl are inner classes that read these fields when
 * they are constructed. So every inner component made by createFragmentInjector() or
 * createActivityInjector() on the same AppComponent uses the same AppComponent-level objects.
 */
public final class AppComponent2 implements AppComponent {

    /**
     * Adapts app.di.DataManagerProvider to a Provider of DataManager. Nothing is cached here:
     * every get() asks the dependency again. Whether callers see the same DataManager each time
     * therefore depends only on what app.di.DataManagerProvider.getDataManager() returns.
     */
    private static class DataManagerProvider implements Provider<DataManager> {
        /**
         * Assigned only in the constructor, from a Builder whose build() has already rejected a
         * null dependency.
         */
        private final app.di.DataManagerProvider dependency;

        DataManagerProvider(app.di.DataManagerProvider dependency) {
            this.dependency = dependency;
        }

        /**
         * Shown presenter factories such as ContentPresenterFactory call this once per presenter
         * they build. Behind a DoubleCheck field such as contentListContentPresenterProvider, that
         * is at most once per AppComponent2.
         */
        @Override
        public DataManager get() {
            // The message states the rule for this accessor: dependency.getDataManager() must
            // not yield null.
            return Preconditions.checkNotNull(this.dependency.getDataManager(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * The same adapter object is passed to every factory in both init methods. Both inner
     * component types read it again through AppComponent2.this, so every factory in this graph
     * that needs a DataManager is given this one provider.
     */
    private Provider<DataManager> dataManagerProvider;
    /**
     * Declared order has no effect. Only assignment order counts. initMain sets
     * dataManagerProvider and startupPresenterProvider through
     * mileVikClassesProgramPresenterProvider, and initExtra sets dalteVoPresenterProvider through
     * obviLinListPresenterProvider. A new field must be assigned in one of the two, or inner
     * components that read it will pick up null.
     */
    private Provider<SessionPresenter> sessionPresenterProvider;
    /**
     * Built by NewReviewDataFactory in initMain. Read only by ActivityComponentImpl's
     * NewReviewActivity binding.
     */
    private Provider<ReviewListPresenter> reviewListPresenterProvider;
    /**
     * Assigned in initExtra from app.learningpath5.LearningPathPresenterFactory. Only the fragment
     * binding for app.learningpath5.LearningPathFragment reads it.
     */
    private Provider<app.learningpath5.LearningPathPresenter> learningPath5LearningPathPresenterProvider;
    /**
     * Read only by the InformationActivity binding. It holds the app.coursereview
     * CourseReviewPresenter, not the review-package type in reviewCourseReviewPresenterProvider.
     */
    private Provider<app.coursereview.CourseReviewPresenter> courseReviewPresenterProvider;
    /**
     * MyProfileDataFactory builds this presenter. The MyProfileActivity binding is its only
     * reader.
     */
    private Provider<MyProfilePresenter> myProfilePresenterProvider;
    /**
     * Set in initExtra from SettingsFactory. Read by the fragment binding for
     * app.factory.settings.LearningPathFragment, which has no adapter provider.
     */
    private Provider<app.factory.settings.LearningPathPresenter> settingsLearningPathPresenterProvider;
    /**
     * Built by SectionListPresenterFactory. Only the MaterialActivity binding reads it, together
     * with the app.learning CourseContentAdapter provider.
     */
    private Provider<SectionListPresenter> sectionListPresenterProvider;
    /**
     * Holds the myprofile.resetpassword ResetPasswordPresenter. It is read only by the myprofile
     * ResetPasswordActivity binding, not by either login reset activity.
     */
    private Provider<com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword.ResetPasswordPresenter> myProfileResetPasswordPresenterProvider;
    /**
     * Assigned in initExtra. The LearningPathDetailFragment binding reads it, so all those
     * fragments from this AppComponent2 share the presenter made by
     * app.course2.LearningPathPresenterFactory.
     */
    private Provider<app.course2.LearningPathPresenter> course2LearningPathPresenterProvider;
    /**
     * From app.checkin3.CheckInPresenterFactory. Read by the QRCodeActivity binding, not by
     * CheckInActivity, which uses checkInPresenterProvider.
     */
    private Provider<app.checkin3.CheckInPresenter> checkIn3CheckInPresenterProvider;
    private Provider<DiscussionPresenter> discussionPresenterProvider;
    /**
     * live.chat.MessengerPresenterFactory builds it in initExtra. The LiveChatFragment binding
     * reads it, separately from LiveChatActivity's liveChatPresenterProvider.
     */
    private Provider<live.chat.MessengerPresenter> liveChatMessengerPresenterProvider;
    /**
     * Built by checkin.CheckInPresenterFactory. Only the CheckInActivity binding reads it,
     * together with checkInAdapterProvider.
     */
    private Provider<checkin.CheckInPresenter> checkInPresenterProvider;
    private Provider<DomainCheckPresenter> domainCheckPresenterProvider;
    /**
     * Set in initExtra from LiveListRepositoryFactory. Its only reader is the LiveListFragment
     * binding.
     */
    private Provider<LiveListPresenter> liveListPresenterProvider;
    /**
     * ObsarenPresenterFactory builds it. Read only by the ObsarenActivity binding.
     */
    private Provider<ObsarenPresenter> obsarenPresenterProvider;
    private Provider<HomePresenter> homePresenterProvider;
    /**
     * Built by UserProvider.of in initExtra. Read by the fragment binding for
     * app.activity.detail3.ActivityDetailFragment.
     */
    private Provider<ActivityChecklistPresenter> activityChecklistPresenterProvider;
    /**
     * From app.form3.FormPresenterFactory. Read only by the EnrollFormActivity binding, not by
     * FormFragment, which uses enrollFormPresenterProvider.
     */
    private Provider<app.form3.FormPresenter> form3FormPresenterProvider;
    /**
     * Read only by the ExploreFragment binding in FragmentComponentImpl.
     */
    private Provider<ExplorePresenter> explorePresenterProvider;
    /**
     * The app.activity.detail presenter, built by DataBackedFactory in initExtra and read by the
     * ActivityInfoFragment binding. ActivityDetailActivity uses a different presenter type, held
     * in detail2ActivityDetailPresenterProvider.
     */
    private Provider<app.activity.detail.ActivityDetailPresenter> activityDetailPresenterProvider;
    /**
     * ScheduleModelProvider builds it. The ScheduleActivity binding is its only reader.
     */
    private Provider<SchedulePresenter> schedulePresenterProvider;
    /**
     * Read only by the binding for app.mylibrary.ui.MyLibraryFragment, which takes no adapter
     * provider.
     */
    private Provider<MyLibraryPresenter> myLibraryPresenterProvider;
    /**
     * Set in initExtra from ActivityListPresenter_Factory2. FragmentComponentImpl's
     * ActivityListFragment binding reads it, while ActivityListPresenter_Factory supplies that
     * fragment's adapter.
     */
    private Provider<ActivityListPresenter> activityListPresenterProvider;
    /**
     * Built by LocationProvider.of. Read only by the LocationListActivity binding.
     */
    private Provider<LocationPresenter> locationPresenterProvider;
    /**
     * The app.mylibrary ProfilePresenter, read by the app.mylibrary.MyLibraryFragment binding.
     * MainActivity uses a different ProfilePresenter type, held in profilePresenterProvider.
     */
    private Provider<ProfilePresenter> myLibraryProfilePresenterProvider;
    /**
     * Assigned by the last line of initExtra. The ObviLinListFragment binding reads it.
     */
    private Provider<ObviLinListPresenter> obviLinListPresenterProvider;
    /**
     * Built by DependencyPresenterFactory in initMain. Only the PrerequisiteActivity binding reads
     * it, so every PrerequisiteActivity injected from this AppComponent2 gets one shared
     * DependencyPresenter.
     */
    private Provider<DependencyPresenter> dependencyPresenterProvider;
    private Provider<com.talsazo.hrd.ui.main.menu.notification.NotificationPresenter> menuNotificationPresenterProvider;
    /**
     * From app.di.enroll.PresenterFactory. Read only by the EnrollSessionActivity binding.
     */
    private Provider<EnrollSessionPresenter> enrollSessionPresenterProvider;
    /**
     * Holds the ui.notification presenter, read only by the ui.notification.NotificationFragment
     * binding. The other two NotificationFragment bindings read menuNotificationPresenterProvider.
     */
    private Provider<ui.notification.NotificationPresenter> uiNotificationPresenterProvider;
    /**
     * MaterialVdoModelFactory builds it. Only the MaterialVdoAudioActivity binding reads it.
     */
    private Provider<VideoPresenter> videoPresenterProvider;
    /**
     * Read by the MoreFragment binding alone.
     */
    private Provider<MorePresenter> morePresenterProvider;
    /**
     * Only the MaterialDocActivity binding reads this presenter.
     */
    private Provider<MaterialDownloadPresenter> materialDownloadPresenterProvider;
    /**
     * Built by CategoryListPresenter_Factory2. The CategoryListFragment binding reads it, and
     * CategoryListPresenter_Factory, without the 2, builds that fragment's adapter provider.
     */
    private Provider<CategoryListPresenter> categoryListPresenterProvider;
    /**
     * WeblinkRepositoryFactory builds this app.inject.weblink SlotDetailPresenter for the
     * MaterialWeblinkActivity binding. The slot.detail presenter for MaterialScormActivity is a
     * separate field.
     */
    private Provider<app.inject.weblink.SlotDetailPresenter> weblinkSlotDetailPresenterProvider;
    /**
     * Read only by the InstructorListFragment binding. InstructorListActivity uses
     * experiencePresenterProvider instead.
     */
    private Provider<InstructorListPresenter> instructorListPresenterProvider;
    /**
     * The slot.detail SlotDetailPresenter, read only by the MaterialScormActivity binding.
     */
    private Provider<slot.detail.SlotDetailPresenter> slotDetailPresenterProvider;
    /**
     * Read only by the ContentProviderListFragment binding.
     */
    private Provider<ContentProviderListPresenter> contentProviderListPresenterProvider;
    /**
     * From app.survey2.SurveyPresenterFactory. Read only by the SurveyActivity binding, while
     * SurveySlotFragment uses the survey2 package presenter in survey2SurveyPresenterProvider.
     */
    private Provider<app.survey2.SurveyPresenter> appSurvey2SurveyPresenterProvider;
    /**
     * Read only by the DrabeVexListFragment binding.
     */
    private Provider<DrabeVexListPresenter> drabeVexListPresenterProvider;
    /**
     * Built by SurveyRepositoryFactory. Only the SurveyDetailActivity binding reads it.
     */
    private Provider<SurveyDetailPresenter> surveyDetailPresenterProvider;
    /**
     * MessageViewModelFactory builds it. The MessageFragment binding is its only reader.
     */
    private Provider<MessagePresenter> messagePresenterProvider;
    /**
     * From SurveyFormRepositoryFactory. Read only by the SurveyFormActivity binding.
     */
    private Provider<app.injection.survey.SurveyPresenter> injectionSurveyPresenterProvider;
    /**
     * Built by ContentViewModelFactory. The MyLibraryContentFragment binding reads it along with
     * two local adapter providers.
     */
    private Provider<com.talsazo.hrd.ui.main.menu.mylibrary.content.ContentPresenter> myLibraryContentPresenterProvider;
    /**
     * Built by LessonProvider.of. Read only by the SolvoFenActivity binding.
     */
    private Provider<SolvoFenPresenter> solvoFenPresenterProvider;
    /**
     * Read by the ProfileDashboardFragment binding alone.
     */
    private Provider<CompetencyPresenter> competencyPresenterProvider;
    /**
     * Built by app.upload.DataManagerProvider.create, a class distinct from both the nested
     * DataManagerProvider and app.di.DataManagerProvider. The PublicRequestActivity binding reads
     * it.
     */
    private Provider<SolvoFenUploadPresenter> solvoFenUploadPresenterProvider;
    /**
     * HistoryViewModelFactory builds it. Read only by the LearningHistoryFragment binding.
     */
    private Provider<LearningHistoryPresenter> learningHistoryPresenterProvider;
    /**
     * From app.inquiry.presenter.InquiryPresenterFactory. Read only by the
     * PublicRequestListActivity binding.
     */
    private Provider<InquiryPresenter> inquiryPresenterProvider;
    /**
     * From app.enroll.FormPresenterFactory. Read only by the FormFragment binding.
     */
    private Provider<app.enroll.FormPresenter> enrollFormPresenterProvider;
    /**
     * The publicrequest package presenter, read by the ApprovalResultActivity binding.
     * ApproveFlowActivity reads a different PublicRequestPresenter type, held in
     * approvePublicRequestPresenterProvider.
     */
    private Provider<publicrequest.PublicRequestPresenter> publicRequestPresenterProvider;
    /**
     * Set by the last line of initMain from MileVikDataFactory. The binding for
     * milevik.ClassesProgramFragment reads it.
     */
    private Provider<com.talsazo.hrd.ui.main.content.main.milevik.ClassesProgramPresenter> mileVikClassesProgramPresenterProvider;
    /**
     * Built by RequestFactory. Read only by the RequestFormActivity binding.
     */
    private Provider<app.form.FormPresenter> formPresenterProvider;
    /**
     * First field assigned in initExtra. The DalteVoFragment binding reads it.
     */
    private Provider<DalteVoPresenter> dalteVoPresenterProvider;
    /**
     * LearnerRepositoryFactory builds it. Read only by the LearnerActivity binding.
     */
    private Provider<LearnerListPresenter> learnerListPresenterProvider;
    /**
     * Built by MileVikDetailDataFactory in initExtra. Read by the binding for
     * milevik.detail.type.ClassesProgramFragment.
     */
    private Provider<com.talsazo.hrd.ui.main.content.main.milevik.detail.type.ClassesProgramPresenter> mileVikDetailClassesProgramPresenterProvider;
    /**
     * From FormSummaryPresenterFactory. Read only by the FormSummaryActivity binding.
     */
    private Provider<app.injection.summary.RequestFormPresenter> summaryRequestFormPresenterProvider;
    /**
     * Built by ClassesListPresenter_Factory2. The ClassesListFragment binding reads it, while
     * ClassesListPresenter_Factory builds that fragment's adapter provider.
     */
    private Provider<com.talsazo.hrd.ui.main.content.main.classes.list.classes.CourseListPresenter> classesCourseListPresenterProvider;
    /**
     * The ui.search presenter, read only by the SearchActivity binding.
     */
    private Provider<ui.search.SearchPresenter> uiSearchPresenterProvider;
    /**
     * ServiceDataFactory builds it in initExtra. Read by the app.classdetail2.ClassDetailFragment
     * binding.
     */
    private Provider<app.classdetail2.ClassDetailPresenter> classDetail2ClassDetailPresenterProvider;
    /**
     * The search package presenter, read only by the SearchSuggestionActivity binding.
     */
    private Provider<search.SearchPresenter> searchPresenterProvider;
    /**
     * DataBackedProvider builds it in initExtra. Read by the app.classdetail.ClassDetailFragment
     * binding.
     */
    private Provider<app.classdetail.ClassDetailPresenter> classDetailPresenterProvider;
    /**
     * From SplashPresenterFactory, assigned second in initMain. Read only by the
     * SplashScreenActivity binding.
     */
    private Provider<StartupPresenter> startupPresenterProvider;
    /**
     * Read only by the CalendarActivity binding.
     */
    private Provider<CalendarPresenter> calendarPresenterProvider;
    /**
     * CourseListDataFactory builds it in initExtra. Read by the CourseListFragment binding.
     */
    private Provider<CourseListPresenter> courseListPresenterProvider;
    /**
     * From ApproveRepositoryFactory. Read only by the ApproveFlowActivity binding.
     */
    private Provider<app.factory.approve.PublicRequestPresenter> approvePublicRequestPresenterProvider;
    /**
     * InboxModelFactory builds it. Read by the InboxActivity binding, whose adapter provider comes
     * from InboxPresenterFactory.
     */
    private Provider<InboxPresenter> inboxPresenterProvider;
    /**
     * Built by FileRepositoryFactory in initExtra. Read only by the CourseDetailFragment binding.
     */
    private Provider<CoursePresenter> coursePresenterProvider;
    /**
     * PrimaryDataFactory builds it. Read only by LoginActivity's binding.
     */
    private Provider<LoginPresenter> loginPresenterProvider;
    /**
     * The app.filter FilterPresenter, read only by the FilterActivity binding.
     */
    private Provider<app.filter.FilterPresenter> appFilterPresenterProvider;
    /**
     * CourseEnrollDataFactory builds it in initExtra. Read by the CourseEnrollFragment binding.
     */
    private Provider<CourseEnrollPresenter> courseEnrollPresenterProvider;
    /**
     * SecondaryDataFactory builds it. Read only by the NewLoginActivity binding.
     */
    private Provider<LoginPresenter2> loginPresenter2Provider;
    /**
     * Read only by the NewFilterActivity binding.
     */
    private Provider<FilterPresenter2> filterPresenter2Provider;
    /**
     * From survey2.SurveyPresenterFactory in initExtra. Read by the SurveySlotFragment binding.
     */
    private Provider<survey2.SurveyPresenter> survey2SurveyPresenterProvider;
    /**
     * Both the ForgotPasswordActivity and NewForgotPasswordActivity bindings read it. Because the
     * field is a DoubleCheck, any get() from either of them returns one ForgotPasswordPresenter
     * per AppComponent2.
     */
    private Provider<forgotpassword.ForgotPasswordPresenter> forgotPasswordPresenterProvider;
    /**
     * The filter package presenter from DataFilterFactory. Read only by the
     * FilterSubcategoryActivity binding.
     */
    private Provider<filter.FilterPresenter> filterPresenterProvider;
    /**
     * Read only by the SurveyUploadFragment binding.
     */
    private Provider<SurveyUploadPresenter> surveyUploadPresenterProvider;
    /**
     * Read by both login.reset ResetPasswordActivity and NewResetPasswordActivity, so those
     * screens share one cached auth.resetpassword presenter.
     */
    private Provider<auth.resetpassword.ResetPasswordPresenter> authResetPasswordPresenterProvider;
    /**
     * Read only by the PhotoDisplayActivity binding.
     */
    private Provider<PhotoDisplayPresenter> photoDisplayPresenterProvider;
    /**
     * StandaloneSurveyDataFactory builds it in initExtra. Read by the SurveyListFragment binding.
     */
    private Provider<SurveyStandalonePresenter> surveyStandalonePresenterProvider;
    /**
     * Built by LockPresenterFactory. Read only by the AccountLockActivity binding.
     */
    private Provider<app.injection.lock.ForgotPasswordPresenter> lockForgotPasswordPresenterProvider;
    /**
     * OnboardRepositoryFactory builds it. Read by the OnboardActivity binding, whose adapter
     * provider comes from OnboardPresenterFactory.
     */
    private Provider<OnboardPresenter> onboardPresenterProvider;
    /**
     * From SolvoFenListRepositoryFactory in initExtra. Read by the SolvoFenListFragment binding.
     */
    private Provider<com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListPresenter> solvoFenListPresenterProvider;
    /**
     * Read only by the NewRegisterActivity binding.
     */
    private Provider<RegisterPresenter> registerPresenterProvider;
    /**
     * From app.exam2.ExamPresenterFactory. Read only by the ExamDetailActivity binding.
     */
    private Provider<app.exam2.ExamPresenter> exam2ExamPresenterProvider;
    /**
     * ContentSourceRepositoryFactory builds this contentsource presenter in initExtra. Read by the
     * SolvoFenContentSourceFragment binding.
     */
    private Provider<com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource.SolvoFenListPresenter> contentSourceSolvoFenListPresenterProvider;
    /**
     * The app.forgotpassword presenter, read by both ForgotPasswordResultActivity bindings, which
     * therefore share one cached instance.
     */
    private Provider<app.forgotpassword.ForgotPasswordPresenter> appForgotPasswordPresenterProvider;
    /**
     * ExamTestingDataFactory builds it. Read only by the TestingActivity binding.
     */
    private Provider<ExamTestingPresenter> examTestingPresenterProvider;
    /**
     * RequestModelFactory builds it in initExtra. Read by the PublicRequestListFragment binding.
     */
    private Provider<com.talsazo.hrd.ui.main.content.main.publicrequest.list.request.RequestFormPresenter> publicRequestRequestFormPresenterProvider;
    /**
     * Read by both ForgotPasswordOTPActivity bindings, so both screens see one cached
     * ForgotPasswordOTPPresenter.
     */
    private Provider<ForgotPasswordOTPPresenter> forgotPasswordOTPPresenterProvider;
    /**
     * From app.ui.learningpath.LearningPathPresenterFactory. Read only by the
     * LearningPathDetailActivity binding.
     */
    private Provider<app.ui.learningpath.LearningPathPresenter> uiLearningPathPresenterProvider;
    /**
     * InquiryModelFactory builds it in initExtra. Read by the PublicRequestInquiryFragment
     * binding.
     */
    private Provider<PublicRequestInquiryPresenter> publicRequestInquiryPresenterProvider;
    /**
     * Built by com.talsazo.hrd.ui.main.ProfilePresenterFactory. Read only by the MainActivity
     * binding.
     */
    private Provider<profile.ProfilePresenter> profilePresenterProvider;
    /**
     * From app.learningpath4.LearningPathPresenterFactory. Read only by the
     * LearningPathScheduleDetailActivity binding.
     */
    private Provider<app.learningpath4.LearningPathPresenter> learningPath4LearningPathPresenterProvider;
    /**
     * DownloadServiceFactory builds it in initExtra. Read by the QuestionFormFragment binding.
     */
    private Provider<UploadPresenter> uploadPresenterProvider;
    /**
     * Read only by the NewsUpdateListActivity binding.
     */
    private Provider<NewsUpdateListPresenter> newsUpdateListPresenterProvider;
    /**
     * LiveModelFactory builds it. Read only by the LiveActivity binding.
     */
    private Provider<LiveSessionPresenter> liveSessionPresenterProvider;
    /**
     * Read by the SearchResultsFragment binding.
     */
    private Provider<SearchPagePresenter> searchPagePresenterProvider;
    /**
     * Read only by the NewsUpdateDetailActivity binding.
     */
    private Provider<NewsUpdatePresenter> newsUpdatePresenterProvider;
    /**
     * LiveDetailRepositoryFactory builds it. Read only by the LiveDetailActivity binding.
     */
    private Provider<LiveDetailPresenter> liveDetailPresenterProvider;
    /**
     * Read by the SearchResultFragment binding, not by SearchResultsFragment.
     */
    private Provider<ContentSearchPresenter> contentSearchPresenterProvider;
    /**
     * From app.injection.instructor.InstructorRepositoryFactory. Read only by the
     * InstructorDetailActivity binding.
     */
    private Provider<app.injection.instructor.InstructorProfilePresenter> instructorProfilePresenterProvider;
    /**
     * LiveChatViewModelFactory builds it. Read only by the LiveChatActivity binding.
     */
    private Provider<LiveChatPresenter> liveChatPresenterProvider;
    /**
     * Read by the ProviderAboutFragment binding, which takes no adapter provider.
     */
    private Provider<ProviderAboutPresenter> providerAboutPresenterProvider;
    /**
     * From app.injection.instructor2.InstructorRepositoryFactory. Read only by the
     * InstructorProfileActivity binding.
     */
    private Provider<app.injection.instructor2.InstructorProfilePresenter> instructor2InstructorProfilePresenterProvider;
    /**
     * Read only by the MessageListActivity binding.
     */
    private Provider<InstructorPresenter> instructorPresenterProvider;
    /**
     * ContentPresenterFactory builds it in initExtra. Read by the ContentListFragment binding, so
     * those fragments share one ContentPresenter per AppComponent2.
     */
    private Provider<app.content.list.ContentPresenter> contentListContentPresenterProvider;
    /**
     * Built by app.injection.instructor3.InstructorListPresenterFactory. Read only by the
     * InstructorListActivity binding.
     */
    private Provider<ExperiencePresenter> experiencePresenterProvider;
    /**
     * ChatRepositoryFactory builds it. Read only by the MessageChatActivity binding.
     */
    private Provider<app.inject.chat.MessengerPresenter> chatMessengerPresenterProvider;
    /**
     * From app.exam.detail.ExamPresenterFactory in initExtra. Read by the
     * app.exam.detail.ExamDetailFragment binding.
     */
    private Provider<app.exam.detail.ExamPresenter> examDetailExamPresenterProvider;
    /**
     * From CategoryDetailPresenter_Factory. Read only by the NewCategoryDetailActivity binding.
     */
    private Provider<CategoryDetailPresenter> categoryDetailPresenterProvider;
    /**
     * From instructor.messenger.MessengerPresenterFactory. Read only by the
     * MessageInstructorActivity binding.
     */
    private Provider<instructor.messenger.MessengerPresenter> instructorMessengerPresenterProvider;
    /**
     * ExamDetailPresenterFactory builds it in initExtra. Read by the
     * exam.adapter.ExamDetailFragment binding.
     */
    private Provider<ExamDetailPresenter> examDetailPresenterProvider;
    /**
     * ContentProviderRepositoryFactory builds it. Read only by the ContentProviderDetailActivity
     * binding.
     */
    private Provider<ContentProviderPresenter> contentProviderPresenterProvider;
    /**
     * WebviewPresenterProvider builds it. Read only by the WebviewActivity binding.
     */
    private Provider<QuestionPresenter> questionPresenterProvider;
    /**
     * RoundProvider.of builds it in initExtra. Read by the ExamQuestionFragment binding.
     */
    private Provider<ExamQuestionPresenter> examQuestionPresenterProvider;
    /**
     * Read only by the DrabeVexDetailActivity binding.
     */
    private Provider<DrabeVexPresenter> drabeVexPresenterProvider;
    /**
     * From app.activity.detail2.PresenterFactory. Read only by the ActivityDetailActivity binding.
     */
    private Provider<app.activity.detail2.ActivityDetailPresenter> detail2ActivityDetailPresenterProvider;
    /**
     * From exam.ExamPresenterFactory in initExtra. Read by the ExamHintFragment binding.
     */
    private Provider<exam.ExamPresenter> examPresenterProvider;
    /**
     * Read only by the RelatedMaterialActivity binding.
     */
    private Provider<RelateMaterialPresenter> relateMaterialPresenterProvider;
    /**
     * InspectorListRepositoryFactory builds it. Read only by the InspectorListActivity binding.
     */
    private Provider<InstructorChecklistPresenter> instructorChecklistPresenterProvider;
    /**
     * ExamListDataFactory builds it in initExtra. Read by the ExamListFragment binding.
     */
    private Provider<ExamListPresenter> examListPresenterProvider;
    /**
     * Read only by the LanguageActivity binding.
     */
    private Provider<LanguagePresenter> languagePresenterProvider;
    /**
     * CheckListRepositoryFactory builds it. Read only by the CheckListDetailActivity binding.
     */
    private Provider<ChecklistUploadPresenter> checklistUploadPresenterProvider;
    /**
     * Read by the exam.criteria.ExamDetailFragment binding.
     */
    private Provider<ExamCriteriaPresenter> examCriteriaPresenterProvider;
    /**
     * PagePresenterProvider builds it. Read only by the PageActivity binding.
     */
    private Provider<InformativeDetailPresenter> informativeDetailPresenterProvider;
    /**
     * Read only by the LearningHistoryExportActivity binding.
     */
    private Provider<DataPresenter> dataPresenterProvider;
    /**
     * EnrollRepositoryFactory builds it in initExtra. Read by the LearningPathEnrollFragment
     * binding, whose adapter provider comes from EnrollPresenterFactory.
     */
    private Provider<EnrollPresenter> enrollPresenterProvider;
    /**
     * Read only by the CourseDetailActivity binding, so every such activity from this
     * AppComponent2 receives one CourseDetailPresenter.
     */
    private Provider<CourseDetailPresenter> courseDetailPresenterProvider;
    private Provider<LogoutPresenter> logoutPresenterProvider;
    /**
     * SessionRepositoryFactory builds it in initExtra. Read by the
     * app.learningpath2.LearningPathFragment binding.
     */
    private Provider<app.learningpath2.LearningPathPresenter> learningPath2LearningPathPresenterProvider;
    /**
     * ReviewDataFactory builds this review-package presenter. Read only by the ReviewActivity
     * binding.
     */
    private Provider<com.talsazo.hrd.ui.main.content.minor.review.CourseReviewPresenter> reviewCourseReviewPresenterProvider;
    /**
     * ObviLinRepositoryFactory builds it. Read only by the ObviLinDetailActivity binding.
     */
    private Provider<ObviLinDetailPresenter> obviLinDetailPresenterProvider;
    /**
     * LearningPathListRepositoryFactory builds it in initExtra. Read by the
     * LearningPathListFragment binding, whose adapter provider comes from
     * LearningPathListPresenterFactory.
     */
    private Provider<LearningPathListPresenter> learningPathListPresenterProvider;
    /**
     * ClassesProgramRepositoryFactory builds it. Read only by the ClassesProgramDetailActivity
     * binding.
     */
    private Provider<app.milevik.contract.ClassesPresenter> mileVikClassesPresenterProvider;
    /**
     * ArticleRepositoryFactory builds it. Read only by the ObviLinArticleDetailActivity binding.
     */
    private Provider<ObviLinDetailPresenter2> obviLinDetailPresenter2Provider;
    /**
     * From app.learningpath.view.LearningPathPresenterFactory in initExtra. Read by the
     * app.learningpath.view.LearningPathFragment binding.
     */
    private Provider<app.learningpath.view.LearningPathPresenter> viewLearningPathPresenterProvider;

    /**
     * The only way to get a Builder, since its constructor is private. AppComponent2's constructor
     * is private as well, so Builder.build() is the only way to make a component.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Apart from dataManagerProvider, no line here reads a field set by another line. So the lines
     * after the first may be reordered freely. Each line makes its own MembersInjectors.noOp() call
     * rather than sharing one result.
     */
    private void initMain(Builder builder) {
        // builder.dependency is non-null here, because Builder.build() throws before calling the
        // constructor otherwise. The adapter only stores it.
        dataManagerProvider = new DataManagerProvider(builder.dependency);
        // DoubleCheck.provider itself calls no get(). The wrapped factory's get() runs on the
        // first get() through this field, and later calls return the stored presenter.
        startupPresenterProvider = DoubleCheck.provider(SplashPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        approvePublicRequestPresenterProvider = DoubleCheck.provider(ApproveRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        loginPresenterProvider = DoubleCheck.provider(PrimaryDataFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        loginPresenter2Provider = DoubleCheck.provider(SecondaryDataFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        forgotPasswordPresenterProvider = DoubleCheck.provider(forgotpassword.ForgotPasswordPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        authResetPasswordPresenterProvider = DoubleCheck.provider(ResetPasswordPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        lockForgotPasswordPresenterProvider = DoubleCheck.provider(LockPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        registerPresenterProvider = DoubleCheck.provider(RegisterPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        appForgotPasswordPresenterProvider = DoubleCheck.provider(app.forgotpassword.ForgotPasswordPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        forgotPasswordOTPPresenterProvider = DoubleCheck.provider(ForgotPasswordOTPPresenter_Factory.create(MembersInjectors.noOp(), dataManagerProvider));
        // com.talsazo.hrd.ui.main.ProfilePresenterFactory, written in full. The imported simple
        // name ProfilePresenterFactory refers to the app.mylibrary class used further down for
        // myLibraryProfilePresenterProvider.
        profilePresenterProvider = DoubleCheck.provider(com.talsazo.hrd.ui.main.ProfilePresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        newsUpdateListPresenterProvider = DoubleCheck.provider(NewsUpdateListPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        newsUpdatePresenterProvider = DoubleCheck.provider(NewsUpdatePresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        instructorProfilePresenterProvider = DoubleCheck.provider(app.injection.instructor.InstructorRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        instructor2InstructorProfilePresenterProvider = DoubleCheck.provider(app.injection.instructor2.InstructorRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        experiencePresenterProvider = DoubleCheck.provider(app.injection.instructor3.InstructorListPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        categoryDetailPresenterProvider = DoubleCheck.provider(CategoryDetailPresenter_Factory.create(MembersInjectors.noOp(), dataManagerProvider));
        contentProviderPresenterProvider = DoubleCheck.provider(ContentProviderRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        drabeVexPresenterProvider = DoubleCheck.provider(DrabeVexPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        relateMaterialPresenterProvider = DoubleCheck.provider(RelateMaterialPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        languagePresenterProvider = DoubleCheck.provider(LanguagePresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        informativeDetailPresenterProvider = DoubleCheck.provider(PagePresenterProvider.create(MembersInjectors.noOp(), dataManagerProvider));
        // CourseDetailPresenterFactory.get() builds new
        // CourseDetailPresenter(dataManagerProvider.get()) on every call. Wrapped here, it runs at
        // most once per AppComponent2.
        courseDetailPresenterProvider = DoubleCheck.provider(CourseDetailPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        // ReviewDataFactory yields the review-package CourseReviewPresenter. The app.coursereview
        // one is built separately a few lines down by CourseReviewPresenterFactory.
        reviewCourseReviewPresenterProvider = DoubleCheck.provider(ReviewDataFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        mileVikClassesPresenterProvider = DoubleCheck.provider(ClassesProgramRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        sessionPresenterProvider = DoubleCheck.provider(SessionPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        // Trace of the first get(): DoubleCheck, then CourseReviewPresenterFactory.get(), then
        // DataManagerProvider.get() and dependency.getDataManager(), with null rejected, then new
        // CourseReviewPresenter(dm), then the noOp injector. The result is stored for later calls.
        courseReviewPresenterProvider = DoubleCheck.provider(CourseReviewPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        sectionListPresenterProvider = DoubleCheck.provider(SectionListPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        checkIn3CheckInPresenterProvider = DoubleCheck.provider(app.checkin3.CheckInPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        checkInPresenterProvider = DoubleCheck.provider(checkin.CheckInPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        obsarenPresenterProvider = DoubleCheck.provider(ObsarenPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        form3FormPresenterProvider = DoubleCheck.provider(app.form3.FormPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        schedulePresenterProvider = DoubleCheck.provider(ScheduleModelProvider.create(MembersInjectors.noOp(), dataManagerProvider));
        locationPresenterProvider = DoubleCheck.provider(LocationProvider.of(MembersInjectors.noOp(), dataManagerProvider));
        // DependencyPresenterFactory builds a new presenter per get(). The DoubleCheck keeps the
        // first one for every PrerequisiteActivity from this AppComponent2.
        dependencyPresenterProvider = DoubleCheck.provider(DependencyPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        enrollSessionPresenterProvider = DoubleCheck.provider(app.di.enroll.PresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        videoPresenterProvider = DoubleCheck.provider(MaterialVdoModelFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        materialDownloadPresenterProvider = DoubleCheck.provider(MaterialDownloadPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        weblinkSlotDetailPresenterProvider = DoubleCheck.provider(WeblinkRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        slotDetailPresenterProvider = DoubleCheck.provider(SlotDetailPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        appSurvey2SurveyPresenterProvider = DoubleCheck.provider(app.survey2.SurveyPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        surveyDetailPresenterProvider = DoubleCheck.provider(SurveyRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        injectionSurveyPresenterProvider = DoubleCheck.provider(SurveyFormRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        solvoFenPresenterProvider = DoubleCheck.provider(LessonProvider.of(MembersInjectors.noOp(), dataManagerProvider));
        // app.upload.DataManagerProvider is a presenter factory from that package, unrelated to
        // the nested adapter despite the shared simple name. It is used with the same create(noOp,
        // dataManagerProvider) pattern.
        solvoFenUploadPresenterProvider = DoubleCheck.provider(app.upload.DataManagerProvider.create(MembersInjectors.noOp(), dataManagerProvider));
        inquiryPresenterProvider = DoubleCheck.provider(app.inquiry.presenter.InquiryPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        publicRequestPresenterProvider = DoubleCheck.provider(PublicRequestPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        formPresenterProvider = DoubleCheck.provider(RequestFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        learnerListPresenterProvider = DoubleCheck.provider(LearnerRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        summaryRequestFormPresenterProvider = DoubleCheck.provider(FormSummaryPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        uiSearchPresenterProvider = DoubleCheck.provider(ui.search.SearchPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        searchPresenterProvider = DoubleCheck.provider(search.SearchPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        calendarPresenterProvider = DoubleCheck.provider(CalendarPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        inboxPresenterProvider = DoubleCheck.provider(InboxModelFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        appFilterPresenterProvider = DoubleCheck.provider(FilterPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        filterPresenter2Provider = DoubleCheck.provider(FilterPresenter2Factory.create(MembersInjectors.noOp(), dataManagerProvider));
        filterPresenterProvider = DoubleCheck.provider(DataFilterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        photoDisplayPresenterProvider = DoubleCheck.provider(PhotoDisplayPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        onboardPresenterProvider = DoubleCheck.provider(OnboardRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        exam2ExamPresenterProvider = DoubleCheck.provider(app.exam2.ExamPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        examTestingPresenterProvider = DoubleCheck.provider(ExamTestingDataFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        uiLearningPathPresenterProvider = DoubleCheck.provider(app.ui.learningpath.LearningPathPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        learningPath4LearningPathPresenterProvider = DoubleCheck.provider(app.learningpath4.LearningPathPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        liveSessionPresenterProvider = DoubleCheck.provider(LiveModelFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        liveDetailPresenterProvider = DoubleCheck.provider(LiveDetailRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        liveChatPresenterProvider = DoubleCheck.provider(LiveChatViewModelFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        instructorPresenterProvider = DoubleCheck.provider(InstructorPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        chatMessengerPresenterProvider = DoubleCheck.provider(ChatRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        instructorMessengerPresenterProvider = DoubleCheck.provider(instructor.messenger.MessengerPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        questionPresenterProvider = DoubleCheck.provider(WebviewPresenterProvider.create(MembersInjectors.noOp(), dataManagerProvider));
        detail2ActivityDetailPresenterProvider = DoubleCheck.provider(app.activity.detail2.PresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        instructorChecklistPresenterProvider = DoubleCheck.provider(InspectorListRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        checklistUploadPresenterProvider = DoubleCheck.provider(CheckListRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        dataPresenterProvider = DoubleCheck.provider(DataPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        // Read only by ActivityComponentImpl, for SuperAdminActivity (its field
        // superAdminActivityMembersInjector). Changing this binding affects that screen.
        logoutPresenterProvider = DoubleCheck.provider(SuperAdminRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        obviLinDetailPresenterProvider = DoubleCheck.provider(ObviLinRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        obviLinDetailPresenter2Provider = DoubleCheck.provider(ArticleRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        reviewListPresenterProvider = DoubleCheck.provider(NewReviewDataFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        myProfilePresenterProvider = DoubleCheck.provider(MyProfileDataFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        myProfileResetPasswordPresenterProvider = DoubleCheck.provider(ResetPasswordDataFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        // Shared by both inner component types. FragmentComponentImpl uses it for its discussion
        // fragment (discussionFragmentMembersInjector), and ActivityComponentImpl uses it for
        // DiscussionActivity (discussionActivityMembersInjector).
        discussionPresenterProvider = DoubleCheck.provider(DiscussionModelFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        domainCheckPresenterProvider = DoubleCheck.provider(DomainCheckPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        // Read by FragmentComponentImpl for HomeFragment (its field homeFragmentMembersInjector).
        // The SuperAdminActivity line is a separate field, logoutPresenterProvider.
        homePresenterProvider = DoubleCheck.provider(AdminDataFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        explorePresenterProvider = DoubleCheck.provider(ExplorePresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        myLibraryPresenterProvider = DoubleCheck.provider(MyLibraryPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        // This is the imported app.mylibrary ProfilePresenterFactory. Its presenter type differs
        // from the one in profilePresenterProvider.
        myLibraryProfilePresenterProvider = DoubleCheck.provider(ProfilePresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        // Two fragment bindings read this one field: menu.notification.NotificationFragment
        // (menuNotificationFragmentMembersInjector) and
        // notificationmessage.notification.NotificationFragment
        // (notificationMessageNotificationFragmentMembersInjector). A change here reaches both.
        menuNotificationPresenterProvider = DoubleCheck.provider(NotificationViewModelFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        uiNotificationPresenterProvider = DoubleCheck.provider(NotificationPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        morePresenterProvider = DoubleCheck.provider(MoreViewModelFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        categoryListPresenterProvider = DoubleCheck.provider(CategoryListPresenter_Factory2.create(MembersInjectors.noOp(), dataManagerProvider));
        instructorListPresenterProvider = DoubleCheck.provider(com.talsazo.hrd.ui.main.instructor.list.InstructorListPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        contentProviderListPresenterProvider = DoubleCheck.provider(ContentProviderListPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        drabeVexListPresenterProvider = DoubleCheck.provider(DrabeVexListPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        messagePresenterProvider = DoubleCheck.provider(MessageViewModelFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        myLibraryContentPresenterProvider = DoubleCheck.provider(ContentViewModelFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        competencyPresenterProvider = DoubleCheck.provider(CompetencyPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        learningHistoryPresenterProvider = DoubleCheck.provider(HistoryViewModelFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        enrollFormPresenterProvider = DoubleCheck.provider(app.enroll.FormPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        // Last assignment of initMain. initExtra continues with the remaining presenter fields.
        mileVikClassesProgramPresenterProvider = DoubleCheck.provider(MileVikDataFactory.create(MembersInjectors.noOp(), dataManagerProvider));
    }

    /**
     * Same pattern as initMain for fields dalteVoPresenterProvider to obviLinListPresenterProvider.
     * It relies on dataManagerProvider, so it must run after initMain.
     */
    private void initExtra(Builder builder) {
        // Reads dataManagerProvider, which must already hold the adapter set at the top of
        // initMain.
        dalteVoPresenterProvider = DoubleCheck.provider(SettingsPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        mileVikDetailClassesProgramPresenterProvider = DoubleCheck.provider(MileVikDetailDataFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        classesCourseListPresenterProvider = DoubleCheck.provider(ClassesListPresenter_Factory2.create(MembersInjectors.noOp(), dataManagerProvider));
        classDetail2ClassDetailPresenterProvider = DoubleCheck.provider(ServiceDataFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        classDetailPresenterProvider = DoubleCheck.provider(DataBackedProvider.create(MembersInjectors.noOp(), dataManagerProvider));
        courseListPresenterProvider = DoubleCheck.provider(CourseListDataFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        coursePresenterProvider = DoubleCheck.provider(FileRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        courseEnrollPresenterProvider = DoubleCheck.provider(CourseEnrollDataFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        survey2SurveyPresenterProvider = DoubleCheck.provider(survey2.SurveyPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        surveyUploadPresenterProvider = DoubleCheck.provider(SurveyUploadPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        surveyStandalonePresenterProvider = DoubleCheck.provider(StandaloneSurveyDataFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        solvoFenListPresenterProvider = DoubleCheck.provider(SolvoFenListRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        contentSourceSolvoFenListPresenterProvider = DoubleCheck.provider(ContentSourceRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        publicRequestRequestFormPresenterProvider = DoubleCheck.provider(RequestModelFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        publicRequestInquiryPresenterProvider = DoubleCheck.provider(InquiryModelFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        uploadPresenterProvider = DoubleCheck.provider(DownloadServiceFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        searchPagePresenterProvider = DoubleCheck.provider(SearchPagePresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        contentSearchPresenterProvider = DoubleCheck.provider(ContentSearchPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        providerAboutPresenterProvider = DoubleCheck.provider(ProviderAboutPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        // ContentPresenterFactory.get() constructs a ContentPresenter around one DataManager per
        // call. Under DoubleCheck that happens on the first ContentListFragment-driven get() only.
        contentListContentPresenterProvider = DoubleCheck.provider(ContentPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        examDetailExamPresenterProvider = DoubleCheck.provider(app.exam.detail.ExamPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        examDetailPresenterProvider = DoubleCheck.provider(ExamDetailPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        examQuestionPresenterProvider = DoubleCheck.provider(RoundProvider.of(MembersInjectors.noOp(), dataManagerProvider));
        examPresenterProvider = DoubleCheck.provider(exam.ExamPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        examListPresenterProvider = DoubleCheck.provider(ExamListDataFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        examCriteriaPresenterProvider = DoubleCheck.provider(ExamCriteriaPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        enrollPresenterProvider = DoubleCheck.provider(EnrollRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        learningPath2LearningPathPresenterProvider = DoubleCheck.provider(SessionRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        learningPathListPresenterProvider = DoubleCheck.provider(LearningPathListRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        viewLearningPathPresenterProvider = DoubleCheck.provider(app.learningpath.view.LearningPathPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        learningPath5LearningPathPresenterProvider = DoubleCheck.provider(app.learningpath5.LearningPathPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        settingsLearningPathPresenterProvider = DoubleCheck.provider(SettingsFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        // Uses app.course2.LearningPathPresenterFactory, written in full because several
        // LearningPathPresenterFactory classes exist in other packages used in this method.
        course2LearningPathPresenterProvider = DoubleCheck.provider(app.course2.LearningPathPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        liveChatMessengerPresenterProvider = DoubleCheck.provider(live.chat.MessengerPresenterFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        liveListPresenterProvider = DoubleCheck.provider(LiveListRepositoryFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        activityChecklistPresenterProvider = DoubleCheck.provider(UserProvider.of(MembersInjectors.noOp(), dataManagerProvider));
        activityDetailPresenterProvider = DoubleCheck.provider(DataBackedFactory.create(MembersInjectors.noOp(), dataManagerProvider));
        activityListPresenterProvider = DoubleCheck.provider(ActivityListPresenter_Factory2.create(MembersInjectors.noOp(), dataManagerProvider));
        // Last field of AppComponent2. After this line every presenter field is set, which the
        // inner components rely on when they read them.
        obviLinListPresenterProvider = DoubleCheck.provider(ObviLinListModelFactory.create(MembersInjectors.noOp(), dataManagerProvider));
    }

    /**
     * Each call builds a new FragmentComponentImpl with its own dataManagerHolderProvider and
     * adapter providers. The presenter providers it reads are this AppComponent2's DoubleCheck
     * fields, shared by every call.
     */
    @Override
    public FragmentInjector createFragmentInjector(FragmentWrapper module) {
        return new FragmentComponentImpl(module);
    }

    /**
     * Each call builds a new ActivityComponentImpl with a fresh set of its own fields, such as
     * languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider and
     * materialFileListenerProvider. The AppComponent-level fields it reads are shared with every
     * other component from this AppComponent.
     */
    @Override
    public ActivityInjector createActivityInjector(ActivityWrapper module) {
        return new ActivityComponentImpl(module);
    }

    /**
     * Order matters. initExtra assigns dalteVoPresenterProvider to obviLinListPresenterProvider
     * through dataManagerProvider, which initMain sets
     * on its first line. Swapping the two calls would pass a null dataManagerProvider to every
     * factory in initExtra.
     */
    private AppComponent2(Builder builder) {
        initMain(builder);
        initExtra(builder);
    }

    /**
     * Per-call component for fragments. Most bindings come in pairs: a Provider built from
     * MembersInjectors.noOp(), then a MembersInjector built from dataManagerHolderProvider, one
     * AppComponent field and that Provider. Each inject method hands its fragment to the
     * injectMembers method of exactly one MembersInjector field. The methods do not follow the
     * field order, so the pairing shown in each method body is the mapping to keep right.
     */
    private final class FragmentComponentImpl implements FragmentInjector {
        /**
         * Like every adapter Provider in this class, it is built from MembersInjectors.noOp() and
         * not wrapped in DoubleCheck, so this component adds no caching on top of the factory.
         */
        private Provider<DashboardAdapter> dashboardAdapterProvider;
        private Provider<app.inject.arena.QuestionAdapter> arenaQuestionAdapterProvider;
        private MembersInjector<ProfileDashboardFragment> profileDashboardFragmentMembersInjector;
        private MembersInjector<ExamQuestionFragment> examQuestionFragmentMembersInjector;
        private Provider<LearningHistoryAdapter> learningHistoryAdapterProvider;
        private Provider<MatchingQuestionAdapter> matchingQuestionAdapterProvider;
        private MembersInjector<LearningHistoryFragment> learningHistoryFragmentMembersInjector;
        private MembersInjector<ExamHintFragment> examHintFragmentMembersInjector;
        private Provider<SurveyAdapter> surveyAdapterProvider;
        private Provider<ExamListAdapter> examListAdapterProvider;
        private MembersInjector<FormFragment> formFragmentMembersInjector;
        private MembersInjector<ExamListFragment> examListFragmentMembersInjector;
        private Provider<com.talsazo.hrd.ui.main.content.main.milevik.ClassesProgramAdapter> mileVikClassesProgramAdapterProvider;
        private Provider<ExamAdapter> examAdapterProvider;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.milevik.ClassesProgramFragment> mileVikClassesProgramFragmentMembersInjector;
        private MembersInjector<exam.criteria.ExamDetailFragment> criteriaExamDetailFragmentMembersInjector;
        private MembersInjector<DalteVoFragment> dalteVoFragmentMembersInjector;
        private Provider<com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll.EnrollAdapter> learningPathEnrollAdapterProvider;
        private Provider<com.talsazo.hrd.ui.main.content.main.milevik.detail.type.ClassesProgramAdapter> mileVikDetailClassesProgramAdapterProvider;
        private MembersInjector<LearningPathEnrollFragment> learningPathEnrollFragmentMembersInjector;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.milevik.detail.type.ClassesProgramFragment> mileVikDetailClassesProgramFragmentMembersInjector;
        private Provider<app.learningpath2.LearningPathAdapter> learningPath2LearningPathAdapterProvider;
        private Provider<com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassesAdapter> classesListClassesAdapterProvider;
        private MembersInjector<app.learningpath2.LearningPathFragment> learningPath2LearningPathFragmentMembersInjector;
        private MembersInjector<ClassesListFragment> classesListFragmentMembersInjector;
        private Provider<LearningPathListAdapter> learningPathListAdapterProvider;
        private Provider<app.classdetail2.ClassesAdapter> classDetail2ClassesAdapterProvider;
        private MembersInjector<LearningPathListFragment> learningPathListFragmentMembersInjector;
        private MembersInjector<app.classdetail2.ClassDetailFragment> classDetail2ClassDetailFragmentMembersInjector;
        private MembersInjector<app.learningpath.view.LearningPathFragment> viewLearningPathFragmentMembersInjector;
        private Provider<app.classdetail.ClassesAdapter> classDetailClassesAdapterProvider;
        private Provider<app.learningpath5.LearningPathAdapter> learningPath5LearningPathAdapterProvider;
        private MembersInjector<app.classdetail.ClassDetailFragment> classDetailFragmentMembersInjector;
        private MembersInjector<app.learningpath5.LearningPathFragment> learningPath5LearningPathFragmentMembersInjector;
        private Provider<CourseListAdapter> courseListAdapterProvider;
        private MembersInjector<app.factory.settings.LearningPathFragment> settingsLearningPathFragmentMembersInjector;
        private MembersInjector<CourseListFragment> courseListFragmentMembersInjector;
        /**
         * Filled by app.course2.CourseContentAdapterFactory, whose get() constructs a new
         * CourseContentAdapter each time, so each LearningPathDetailFragment injection gets its
         * own adapter.
         */
        private Provider<app.course2.CourseContentAdapter> course2CourseContentAdapterProvider;
        private Provider<CourseDetailAdapter> courseDetailAdapterProvider;
        private MembersInjector<LearningPathDetailFragment> learningPathDetailFragmentMembersInjector;
        private Provider<MaterialFileListener> materialFileListenerProvider;
        private Provider<MessengerAdapter> messengerAdapterProvider;
        private MembersInjector<CourseDetailFragment> courseDetailFragmentMembersInjector;
        private MembersInjector<LiveChatFragment> liveChatFragmentMembersInjector;
        private Provider<com.talsazo.hrd.ui.main.content.main.course.detail.enroll.EnrollAdapter> courseDetailEnrollAdapterProvider;
        private Provider<LiveListAdapter> liveListAdapterProvider;
        private MembersInjector<CourseEnrollFragment> courseEnrollFragmentMembersInjector;
        private MembersInjector<LiveListFragment> liveListFragmentMembersInjector;
        private Provider<SurveySlotAdapter> surveySlotAdapterProvider;
        private Provider<app.activity.detail3.EnrollAdapter> detail3EnrollAdapterProvider;
        private MembersInjector<SurveySlotFragment> surveySlotFragmentMembersInjector;
        private MembersInjector<ActivityDetailFragment> activityDetailFragmentMembersInjector;
        /**
         * Per component. A second FragmentComponentImpl builds its own from the same AppComponent
         * dataManagerProvider.
         */
        private Provider<DataManagerHolder> dataManagerHolderProvider;
        private MembersInjector<SurveyUploadFragment> surveyUploadFragmentMembersInjector;
        private Provider<CourseEnrollAdapter> courseEnrollAdapterProvider;
        private Provider<app.factory.admin.HomeAdapter> adminHomeAdapterProvider;
        private Provider<SurveyListAdapter> surveyListAdapterProvider;
        private MembersInjector<ActivityInfoFragment> activityInfoFragmentMembersInjector;
        private MembersInjector<HomeFragment> homeFragmentMembersInjector;
        private MembersInjector<SurveyListFragment> surveyListFragmentMembersInjector;
        private Provider<ActivityListAdapter> activityListAdapterProvider;
        private Provider<ExploreAdapter> exploreAdapterProvider;
        private Provider<com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenAdapter> listSolvoFenAdapterProvider;
        private MembersInjector<ActivityListFragment> activityListFragmentMembersInjector;
        private MembersInjector<ExploreFragment> exploreFragmentMembersInjector;
        private MembersInjector<SolvoFenListFragment> solvoFenListFragmentMembersInjector;
        private Provider<ObviLinAdapter> obviLinAdapterProvider;
        /**
         * Binding for app.mylibrary.ui.MyLibraryFragment. myLibraryFragmentMembersInjector serves
         * the app.mylibrary class with the same simple name.
         */
        private MembersInjector<app.mylibrary.ui.MyLibraryFragment> uiMyLibraryFragmentMembersInjector;
        private Provider<SolvoFenSourceAdapter> solvoFenSourceAdapterProvider;
        private MembersInjector<ObviLinListFragment> obviLinListFragmentMembersInjector;
        private MembersInjector<app.mylibrary.MyLibraryFragment> myLibraryFragmentMembersInjector;
        private MembersInjector<SolvoFenContentSourceFragment> solvoFenContentSourceFragmentMembersInjector;
        private Provider<ObviLinDetailAdapter2> obviLinDetailAdapter2Provider;
        private Provider<NotificationAdapter> notificationAdapterProvider;
        private Provider<com.talsazo.hrd.ui.main.content.main.publicrequest.list.request.PublicRequestAdapter> requestPublicRequestAdapterProvider;
        private MembersInjector<ObviLinFragment> obviLinFragmentMembersInjector;
        /**
         * One of three NotificationFragment bindings, from menu.notification. The
         * notificationmessage and ui.notification types have their own fields below.
         */
        private MembersInjector<com.talsazo.hrd.ui.main.menu.notification.NotificationFragment> menuNotificationFragmentMembersInjector;
        private MembersInjector<PublicRequestListFragment> publicRequestListFragmentMembersInjector;
        private MembersInjector<DiscussionFragment> discussionFragmentMembersInjector;
        private MembersInjector<ui.notification.NotificationFragment> uiNotificationFragmentMembersInjector;
        private Provider<InquiryAdapter> inquiryAdapterProvider;
        private Provider<MoreMenuAdapter> moreMenuAdapterProvider;
        private MembersInjector<PublicRequestInquiryFragment> publicRequestInquiryFragmentMembersInjector;
        private MembersInjector<MoreFragment> moreFragmentMembersInjector;
        private Provider<app.formquestion.QuestionAdapter> formQuestionAdapterProvider;
        private Provider<CategoryListAdapter> categoryListAdapterProvider;
        private Provider<DownloadFileListener> downloadFileListenerProvider;
        private MembersInjector<CategoryListFragment> categoryListFragmentMembersInjector;
        private MembersInjector<QuestionFormFragment> questionFormFragmentMembersInjector;
        private Provider<InstructorListAdapter> instructorListAdapterProvider;
        private Provider<SearchPagerAdapter> searchPagerAdapterProvider;
        private MembersInjector<InstructorListFragment> instructorListFragmentMembersInjector;
        private MembersInjector<SearchResultsFragment> searchResultsFragmentMembersInjector;
        private Provider<ContentProviderListAdapter> contentProviderListAdapterProvider;
        private Provider<SearchResultAdapter> searchResultAdapterProvider;
        private MembersInjector<ContentProviderListFragment> contentProviderListFragmentMembersInjector;
        private MembersInjector<SearchResultFragment> searchResultFragmentMembersInjector;
        private Provider<DrabeVexListAdapter> drabeVexListAdapterProvider;
        private MembersInjector<LearningCenterFragment> learningCenterFragmentMembersInjector;
        private MembersInjector<DrabeVexListFragment> drabeVexListFragmentMembersInjector;
        private MembersInjector<ProviderAboutFragment> providerAboutFragmentMembersInjector;
        private MembersInjector<com.talsazo.hrd.ui.main.menu.notificationmessage.notification.NotificationFragment> notificationMessageNotificationFragmentMembersInjector;
        /**
         * HomeAdapterFactory constructs a new app.content.list HomeAdapter on every get(). Nothing
         * here caches it.
         */
        private Provider<app.content.list.HomeAdapter> contentHomeAdapterProvider;
        private Provider<NotificationMessageAdapter> notificationMessageAdapterProvider;
        private MembersInjector<ContentListFragment> contentListFragmentMembersInjector;
        private MembersInjector<MessageFragment> messageFragmentMembersInjector;
        private Provider<app.exam.detail.ExamDetailAdapter> examDetailAdapterProvider;
        private Provider<ContentAdapter> contentAdapterProvider;
        /**
         * One of three ExamDetailFragment bindings, for app.exam.detail. The exam.adapter and
         * exam.criteria types use separate fields.
         */
        private MembersInjector<app.exam.detail.ExamDetailFragment> examDetailFragmentMembersInjector;
        private Provider<com.talsazo.hrd.ui.main.menu.mylibrary.content.FilterAdapter> contentFilterAdapterProvider;
        private Provider<exam.adapter.ExamDetailAdapter> adapterExamDetailAdapterProvider;
        private MembersInjector<MyLibraryContentFragment> myLibraryContentFragmentMembersInjector;
        private MembersInjector<exam.adapter.ExamDetailFragment> adapterExamDetailFragmentMembersInjector;

        /**
         * dataManagerHolderProvider is assigned first, and nearly every later line reads it. This
         * method reads AppComponent fields from both its initMain and initExtra
         * (homePresenterProvider to mileVikClassesProgramPresenterProvider and
         * dalteVoPresenterProvider to liveChatMessengerPresenterProvider). They are all set by
         * now, because this class can only be built through createFragmentInjector() on a fully
         * constructed AppComponent.
         */
        private void initMain() {
            // Must stay first in this method. Every MembersInjector below takes it as its first
            // argument, and the one for LearningCenterFragment takes nothing else.
            dataManagerHolderProvider = DataManagerHolderFactory.create(AppComponent2.this.dataManagerProvider);
            // For the rest of this method, each Provider line has to come before the
            // MembersInjector line that takes it, because create(...) receives the field's current
            // value and an unassigned field is still null.
            adminHomeAdapterProvider = AdminHelperFactory.create(MembersInjectors.noOp());
            // HomeFragment's injector gets AppComponent's homePresenterProvider, cached per
            // AppComponent2, and the local adminHomeAdapterProvider, which is new for each
            // fragment component.
            homeFragmentMembersInjector = AdminMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.homePresenterProvider, adminHomeAdapterProvider);
            exploreAdapterProvider = ExploreAdapterFactory.create(MembersInjectors.noOp());
            exploreFragmentMembersInjector = ExploreFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.explorePresenterProvider, exploreAdapterProvider);
            // uiMyLibraryFragmentMembersInjector, myLibraryFragmentMembersInjector,
            // uiNotificationFragmentMembersInjector, dalteVoFragmentMembersInjector,
            // providerAboutFragmentMembersInjector, viewLearningPathFragmentMembersInjector and
            // settingsLearningPathFragmentMembersInjector have no separate Provider partner. Each
            // is built from dataManagerHolderProvider plus one AppComponent field only.
            uiMyLibraryFragmentMembersInjector = app.mylibrary.ui.MyLibraryFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.myLibraryPresenterProvider);
            // Takes AppComponent's myLibraryProfilePresenterProvider, so this app.mylibrary
            // fragment's presenter comes from the mylibrary ProfilePresenterFactory.
            myLibraryFragmentMembersInjector = app.mylibrary.MyLibraryFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.myLibraryProfilePresenterProvider);
            notificationAdapterProvider = NotificationFactory.create(MembersInjectors.noOp());
            // notificationAdapterProvider is assigned on the line above and is reused later by the
            // notificationmessage fragment binding.
            menuNotificationFragmentMembersInjector = NotificationFragmentInjector.create(dataManagerHolderProvider, AppComponent2.this.menuNotificationPresenterProvider, notificationAdapterProvider);
            uiNotificationFragmentMembersInjector = NotificationFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.uiNotificationPresenterProvider);
            moreMenuAdapterProvider = MoreFactory.create(MembersInjectors.noOp());
            moreFragmentMembersInjector = MoreFragmentInjector.create(dataManagerHolderProvider, AppComponent2.this.morePresenterProvider, moreMenuAdapterProvider);
            // CategoryListPresenter_Factory, without the 2, fills the adapter provider here. The
            // presenter comes from CategoryListPresenter_Factory2 in AppComponent.initMain.
            categoryListAdapterProvider = CategoryListPresenter_Factory.create(MembersInjectors.noOp());
            categoryListFragmentMembersInjector = CategoryListFragment_MembersInjector.create(dataManagerHolderProvider, AppComponent2.this.categoryListPresenterProvider, categoryListAdapterProvider);
            instructorListAdapterProvider = InstructorListFactory.create(MembersInjectors.noOp());
            // Written in full because app.injection.instructor3 also has an
            // InstructorListMembersInjector, which ActivityComponentImpl uses for
            // InstructorListActivity.
            instructorListFragmentMembersInjector = com.talsazo.hrd.ui.main.instructor.list.InstructorListMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.instructorListPresenterProvider, instructorListAdapterProvider);
            contentProviderListAdapterProvider = ContentProviderListFactory.create(MembersInjectors.noOp());
            contentProviderListFragmentMembersInjector = ContentProviderListMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.contentProviderListPresenterProvider, contentProviderListAdapterProvider);
            drabeVexListAdapterProvider = DrabeVexListFactory.create(MembersInjectors.noOp());
            drabeVexListFragmentMembersInjector = DrabeVexListMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.drabeVexListPresenterProvider, drabeVexListAdapterProvider);
            // Shares both AppComponent.menuNotificationPresenterProvider and
            // notificationAdapterProvider with menuNotificationFragmentMembersInjector above. Two
            // different fragment types therefore get the same AppComponent provider and, within one
            // fragment component, the same notificationAdapterProvider object. It must be assigned
            // before both lines.
            notificationMessageNotificationFragmentMembersInjector = NotificationMessageInjector.create(dataManagerHolderProvider, AppComponent2.this.menuNotificationPresenterProvider, notificationAdapterProvider);
            notificationMessageAdapterProvider = MessageFactory.create(MembersInjectors.noOp());
            messageFragmentMembersInjector = MessageFragmentInjector.create(dataManagerHolderProvider, AppComponent2.this.messagePresenterProvider, notificationMessageAdapterProvider);
            contentAdapterProvider = ContentFactory.create(MembersInjectors.noOp());
            contentFilterAdapterProvider = ContentFragmentFactory.create(MembersInjectors.noOp());
            // Takes two local adapter providers, contentAdapterProvider and
            // contentFilterAdapterProvider, both of which must be assigned above it.
            myLibraryContentFragmentMembersInjector = ContentFragmentInjector.create(dataManagerHolderProvider, AppComponent2.this.myLibraryContentPresenterProvider, contentAdapterProvider, contentFilterAdapterProvider);
            dashboardAdapterProvider = DashboardAdapterFactory.create(MembersInjectors.noOp());
            profileDashboardFragmentMembersInjector = ProfileDashboardFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.competencyPresenterProvider, dashboardAdapterProvider);
            learningHistoryAdapterProvider = HistoryFactory.create(MembersInjectors.noOp());
            learningHistoryFragmentMembersInjector = HistoryFragmentInjector.create(dataManagerHolderProvider, AppComponent2.this.learningHistoryPresenterProvider, learningHistoryAdapterProvider);
            // surveyAdapterProvider is built once and passed to two bindings: FormFragment and
            // SurveyUploadFragment. Replacing it changes both. It must be assigned before both.
            surveyAdapterProvider = SurveyAdapterFactory.create(MembersInjectors.noOp());
            formFragmentMembersInjector = FormFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.enrollFormPresenterProvider, surveyAdapterProvider);
            mileVikClassesProgramAdapterProvider = MileVikFactory.create(MembersInjectors.noOp());
            mileVikClassesProgramFragmentMembersInjector = MileVikMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.mileVikClassesProgramPresenterProvider, mileVikClassesProgramAdapterProvider);
            // Reads dalteVoPresenterProvider, which AppComponent2 sets in initExtra. It is
            // available because the AppComponent constructor finished both init methods before any
            // inner component can exist.
            dalteVoFragmentMembersInjector = SettingsFragmentInjector.create(dataManagerHolderProvider, AppComponent2.this.dalteVoPresenterProvider);
            mileVikDetailClassesProgramAdapterProvider = MileVikDetailFactory.create(MembersInjectors.noOp());
            mileVikDetailClassesProgramFragmentMembersInjector = MileVikDetailMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.mileVikDetailClassesProgramPresenterProvider, mileVikDetailClassesProgramAdapterProvider);
            // ClassesListPresenter_Factory, without the 2, fills the adapter provider. The
            // fragment's presenter comes from ClassesListPresenter_Factory2 at AppComponent level.
            classesListClassesAdapterProvider = ClassesListPresenter_Factory.create(MembersInjectors.noOp());
            classesListFragmentMembersInjector = ClassesListFragment_MembersInjector.create(dataManagerHolderProvider, AppComponent2.this.classesCourseListPresenterProvider, classesListClassesAdapterProvider);
            classDetail2ClassesAdapterProvider = NoArgFactory.create(MembersInjectors.noOp());
            classDetail2ClassDetailFragmentMembersInjector = UtilMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.classDetail2ClassDetailPresenterProvider, classDetail2ClassesAdapterProvider);
            classDetailClassesAdapterProvider = SimpleProvider.create(MembersInjectors.noOp());
            classDetailFragmentMembersInjector = ManagerMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.classDetailPresenterProvider, classDetailClassesAdapterProvider);
            courseListAdapterProvider = CourseListFactory.create(MembersInjectors.noOp());
            courseListFragmentMembersInjector = CourseListMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.courseListPresenterProvider, courseListAdapterProvider);
            // FileModelFactory supplies CourseDetailFragment's CourseDetailAdapter provider.
            courseDetailAdapterProvider = FileModelFactory.create(MembersInjectors.noOp());
            // Built directly from dataManagerProvider and shared by CourseDetailFragment and
            // CourseEnrollFragment. ActivityComponentImpl makes its own object from the same
            // factory (its materialFileListenerProvider). The two are separate instances, one per
            // component.
            materialFileListenerProvider = MaterialFileListenerFactory.create(AppComponent2.this.dataManagerProvider);
            // Needs courseDetailAdapterProvider and materialFileListenerProvider, both assigned
            // just above.
            courseDetailFragmentMembersInjector = MaterialFileInjector.create(dataManagerHolderProvider, AppComponent2.this.coursePresenterProvider, courseDetailAdapterProvider, materialFileListenerProvider);
            courseDetailEnrollAdapterProvider = CourseEnrollFactory.create(MembersInjectors.noOp());
            // Takes the same materialFileListenerProvider object as the CourseDetailFragment
            // binding, so it must also stay below that assignment.
            courseEnrollFragmentMembersInjector = CourseEnrollMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.courseEnrollPresenterProvider, courseDetailEnrollAdapterProvider, materialFileListenerProvider);
            surveySlotAdapterProvider = SurveySlotAdapterFactory.create(MembersInjectors.noOp());
            surveySlotFragmentMembersInjector = SurveySlotFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.survey2SurveyPresenterProvider, surveySlotAdapterProvider);
            // Reuses surveyAdapterProvider from the FormFragment binding instead of a Provider of
            // its own. The line for surveyAdapterProvider must stay above this one.
            surveyUploadFragmentMembersInjector = SurveyUploadFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.surveyUploadPresenterProvider, surveyAdapterProvider);
            // StandaloneSurveyFactory supplies the SurveyListAdapter provider for
            // SurveyListFragment.
            surveyListAdapterProvider = StandaloneSurveyFactory.create(MembersInjectors.noOp());
            surveyListFragmentMembersInjector = StandaloneSurveyMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.surveyStandalonePresenterProvider, surveyListAdapterProvider);
            listSolvoFenAdapterProvider = SolvoFenListViewModelFactory.create(MembersInjectors.noOp());
            solvoFenListFragmentMembersInjector = SolvoFenListFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.solvoFenListPresenterProvider, listSolvoFenAdapterProvider);
            solvoFenSourceAdapterProvider = ContentSourceViewModelFactory.create(MembersInjectors.noOp());
            solvoFenContentSourceFragmentMembersInjector = ContentSourceFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.contentSourceSolvoFenListPresenterProvider, solvoFenSourceAdapterProvider);
            // RequestPresenterFactory fills the PublicRequestAdapter provider. The list fragment's
            // presenter comes from RequestModelFactory at AppComponent level.
            requestPublicRequestAdapterProvider = RequestPresenterFactory.create(MembersInjectors.noOp());
            publicRequestListFragmentMembersInjector = RequestMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.publicRequestRequestFormPresenterProvider, requestPublicRequestAdapterProvider);
            // This InquiryPresenterFactory is the publicrequest.list.inquiry one, written in full,
            // and yields the InquiryAdapter provider. AppComponent's inquiryPresenterProvider uses
            // the app.inquiry.presenter class of the same simple name.
            inquiryAdapterProvider = com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.InquiryPresenterFactory.create(MembersInjectors.noOp());
            publicRequestInquiryFragmentMembersInjector = InquiryMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.publicRequestInquiryPresenterProvider, inquiryAdapterProvider);
            // DownloadHelperFactory fills the app.formquestion QuestionAdapter provider for
            // QuestionFormFragment.
            formQuestionAdapterProvider = DownloadHelperFactory.create(MembersInjectors.noOp());
            // This is the DownloadFileListener from the attachment package, as imported at the
            // top. ActivityComponentImpl's attachmentDownloadFileListenerProvider is a different
            // type with the same simple name, from attachment.download.
            downloadFileListenerProvider = DownloadFileListenerFactory.create(MembersInjectors.noOp(), AppComponent2.this.dataManagerProvider);
            // Needs formQuestionAdapterProvider and downloadFileListenerProvider, both assigned
            // above, plus AppComponent's uploadPresenterProvider.
            questionFormFragmentMembersInjector = DownloadFragmentInjector.create(dataManagerHolderProvider, AppComponent2.this.uploadPresenterProvider, formQuestionAdapterProvider, downloadFileListenerProvider);
            searchPagerAdapterProvider = SearchPagerAdapterFactory.create(MembersInjectors.noOp());
            searchResultsFragmentMembersInjector = SearchResultsFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.searchPagePresenterProvider, searchPagerAdapterProvider);
            searchResultAdapterProvider = SearchResultAdapterFactory.create(MembersInjectors.noOp());
            searchResultFragmentMembersInjector = SearchResultFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.contentSearchPresenterProvider, searchResultAdapterProvider);
            // Takes only dataManagerHolderProvider. LearningCenterFragment reads no AppComponent
            // field.
            learningCenterFragmentMembersInjector = ContentProviderPresenterMembersInjector.create(dataManagerHolderProvider);
            providerAboutFragmentMembersInjector = ProviderAboutFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.providerAboutPresenterProvider);
            contentHomeAdapterProvider = HomeAdapterFactory.create(MembersInjectors.noOp());
            // Trace for one ContentListFragment: dataManagerHolderProvider, then the cached
            // ContentPresenter from contentListContentPresenterProvider, then
            // contentHomeAdapterProvider, whose HomeAdapterFactory builds a new HomeAdapter.
            // Whether each get() runs depends on ContentListFragmentMembersInjector.
            contentListFragmentMembersInjector = ContentListFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.contentListContentPresenterProvider, contentHomeAdapterProvider);
            examDetailAdapterProvider = app.exam.detail.ExamDetailAdapterFactory.create(MembersInjectors.noOp());
            examDetailFragmentMembersInjector = app.exam.detail.ExamDetailFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.examDetailExamPresenterProvider, examDetailAdapterProvider);
            adapterExamDetailAdapterProvider = exam.adapter.ExamDetailAdapterFactory.create(MembersInjectors.noOp());
            adapterExamDetailFragmentMembersInjector = exam.adapter.ExamDetailFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.examDetailPresenterProvider, adapterExamDetailAdapterProvider);
            // ArenaProvider.of fills the arena QuestionAdapter provider. ExamQuestionFragment's
            // presenter comes from RoundProvider.of at AppComponent level.
            arenaQuestionAdapterProvider = ArenaProvider.of(MembersInjectors.noOp());
            examQuestionFragmentMembersInjector = ArenaMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.examQuestionPresenterProvider, arenaQuestionAdapterProvider);
            // ProviderFactory yields the MatchingQuestionAdapter provider used by
            // ExamHintFragment.
            matchingQuestionAdapterProvider = ProviderFactory.create(MembersInjectors.noOp());
            examHintFragmentMembersInjector = ExamHintFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.examPresenterProvider, matchingQuestionAdapterProvider);
            examListAdapterProvider = ExamListFactory.create(MembersInjectors.noOp());
            examListFragmentMembersInjector = ExamListMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.examListPresenterProvider, examListAdapterProvider);
            examAdapterProvider = ExamAdapterFactory.create(MembersInjectors.noOp());
            criteriaExamDetailFragmentMembersInjector = exam.criteria.ExamDetailFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.examCriteriaPresenterProvider, examAdapterProvider);
            // EnrollPresenterFactory fills the learningpath enroll EnrollAdapter provider here.
            // The presenter for the same fragment comes from EnrollRepositoryFactory.
            learningPathEnrollAdapterProvider = EnrollPresenterFactory.create(MembersInjectors.noOp());
            learningPathEnrollFragmentMembersInjector = EnrollFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.enrollPresenterProvider, learningPathEnrollAdapterProvider);
            // SessionStateFactory supplies app.learningpath2's adapter provider, while
            // SessionRepositoryFactory builds its presenter at AppComponent level.
            learningPath2LearningPathAdapterProvider = SessionStateFactory.create(MembersInjectors.noOp());
            learningPath2LearningPathFragmentMembersInjector = SessionControllerInjector.create(dataManagerHolderProvider, AppComponent2.this.learningPath2LearningPathPresenterProvider, learningPath2LearningPathAdapterProvider);
            // LearningPathListPresenterFactory fills the LearningPathListAdapter provider, not a
            // presenter.
            learningPathListAdapterProvider = LearningPathListPresenterFactory.create(MembersInjectors.noOp());
            learningPathListFragmentMembersInjector = LearningPathListFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.learningPathListPresenterProvider, learningPathListAdapterProvider);
            viewLearningPathFragmentMembersInjector = app.learningpath.view.LearningPathFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.viewLearningPathPresenterProvider);
            learningPath5LearningPathAdapterProvider = LearningPathAdapterFactory.create(MembersInjectors.noOp());
            learningPath5LearningPathFragmentMembersInjector = app.learningpath5.LearningPathFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.learningPath5LearningPathPresenterProvider, learningPath5LearningPathAdapterProvider);
            settingsLearningPathFragmentMembersInjector = SettingsMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.settingsLearningPathPresenterProvider);
            course2CourseContentAdapterProvider = app.course2.CourseContentAdapterFactory.create(MembersInjectors.noOp());
            // Trace for one LearningPathDetailFragment: the holder from dataManagerHolderProvider,
            // the presenter from the cached course2LearningPathPresenterProvider, then a new
            // CourseContentAdapter from CourseContentAdapterFactory.
            learningPathDetailFragmentMembersInjector = LearningPathDetailFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.course2LearningPathPresenterProvider, course2CourseContentAdapterProvider);
            messengerAdapterProvider = MessengerAdapterFactory.create(MembersInjectors.noOp());
            // Last binding of initMain. initExtra adds the remaining fragment bindings.
            liveChatFragmentMembersInjector = LiveChatFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.liveChatMessengerPresenterProvider, messengerAdapterProvider);
        }

        /**
         * Reads dataManagerHolderProvider from initMain, so it must run after initMain.
         */
        private void initExtra() {
            // LiveListViewModelFactory fills the LiveListAdapter provider for LiveListFragment.
            liveListAdapterProvider = LiveListViewModelFactory.create(MembersInjectors.noOp());
            liveListFragmentMembersInjector = LiveListFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.liveListPresenterProvider, liveListAdapterProvider);
            detail3EnrollAdapterProvider = ServiceProvider.of(MembersInjectors.noOp());
            // app.activity.detail3.ServiceMembersInjector, written in full because
            // app.activity.detail has a class of the same simple name, used on the next binding.
            activityDetailFragmentMembersInjector = app.activity.detail3.ServiceMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.activityChecklistPresenterProvider, detail3EnrollAdapterProvider);
            courseEnrollAdapterProvider = SimpleFactory.create(MembersInjectors.noOp());
            // SimpleFactory supplies ActivityInfoFragment's CourseEnrollAdapter provider, assigned
            // just above.
            activityInfoFragmentMembersInjector = app.activity.detail.ServiceMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.activityDetailPresenterProvider, courseEnrollAdapterProvider);
            // ActivityListPresenter_Factory, without the 2, fills the adapter provider. The
            // fragment's presenter is built by ActivityListPresenter_Factory2 in
            // AppComponent.initExtra.
            activityListAdapterProvider = ActivityListPresenter_Factory.create(MembersInjectors.noOp());
            activityListFragmentMembersInjector = ActivityListFragment_MembersInjector.create(dataManagerHolderProvider, AppComponent2.this.activityListPresenterProvider, activityListAdapterProvider);
            // ObviLinListPresenterFactory yields the ObviLinAdapter provider.
            // ObviLinListModelFactory builds the matching presenter at AppComponent level.
            obviLinAdapterProvider = ObviLinListPresenterFactory.create(MembersInjectors.noOp());
            obviLinListFragmentMembersInjector = ObviLinListFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.obviLinListPresenterProvider, obviLinAdapterProvider);
            // One object is both stored in obviLinDetailAdapter2Provider and passed on as Factory
            // to obviLinFragmentMembersInjector. The cast throws ClassCastException if
            // ObviLinDetailPresenterFactory.create(...) ever returns something that is not a
            // Factory. ActivityComponentImpl calls the same factory for its
            // obviLinDetailAdapter2Provider, but as a separate instance.
            Factory materialDetailFactory = (Factory) (obviLinDetailAdapter2Provider = ObviLinDetailPresenterFactory.create(MembersInjectors.noOp()));
            // Takes dataManagerHolderProvider and the ObviLinDetailPresenterFactory result, with no
            // AppComponent field.
            obviLinFragmentMembersInjector = ObviLinFragmentMembersInjector.create(dataManagerHolderProvider, materialDetailFactory);
            // Shares AppComponent.discussionPresenterProvider with ActivityComponentImpl's
            // DiscussionActivity binding (discussionActivityMembersInjector).
            discussionFragmentMembersInjector = ObviLinDiscussionFragmentMembersInjector.create(dataManagerHolderProvider, AppComponent2.this.discussionPresenterProvider);
        }

        /**
         * The inject methods do not follow the field order. Each body must call injectMembers on
         * the field built for that parameter type, here learningPathEnrollFragmentMembersInjector
         * for the learningpath.detail.enroll fragment.
         */
        @Override
        public void inject(LearningPathEnrollFragment fragment) {
            learningPathEnrollFragmentMembersInjector.injectMembers(fragment);
        }

        /**
         * Takes the app.mylibrary.ui fragment. The app.mylibrary fragment of the same simple name
         * is routed to myLibraryFragmentMembersInjector.
         */
        @Override
        public void inject(app.mylibrary.ui.MyLibraryFragment fragment) {
            uiMyLibraryFragmentMembersInjector.injectMembers(fragment);
        }

        /**
         * One of four LearningPathFragment overloads, here for app.learningpath.view. Each routes
         * to its own field built from a different presenter provider.
         */
        @Override
        public void inject(app.learningpath.view.LearningPathFragment fragment) {
            viewLearningPathFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(MoreFragment fragment) {
            moreFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ExamListFragment fragment) {
            examListFragmentMembersInjector.injectMembers(fragment);
        }

        /**
         * app.classdetail2 fragment. The app.classdetail type goes through
         * classDetailFragmentMembersInjector instead.
         */
        @Override
        public void inject(app.classdetail2.ClassDetailFragment fragment) {
            classDetail2ClassDetailFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(DalteVoFragment fragment) {
            dalteVoFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ExamQuestionFragment fragment) {
            examQuestionFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ProviderAboutFragment fragment) {
            providerAboutFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(MyLibraryContentFragment fragment) {
            myLibraryContentFragmentMembersInjector.injectMembers(fragment);
        }

        /**
         * The injector holds AppComponent's discussionPresenterProvider, a DoubleCheck. Any get()
         * from this fragment or from DiscussionActivity returns one DiscussionPresenter per
         * AppComponent2.
         */
        @Override
        public void inject(DiscussionFragment fragment) {
            discussionFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ProfileDashboardFragment fragment) {
            profileDashboardFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(LearningPathListFragment fragment) {
            learningPathListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ClassesListFragment fragment) {
            classesListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(LearningHistoryFragment fragment) {
            learningHistoryFragmentMembersInjector.injectMembers(fragment);
        }

        /**
         * exam.adapter fragment. The exam.criteria and app.exam.detail ExamDetailFragment
         * overloads use different injectors and presenters.
         */
        @Override
        public void inject(exam.adapter.ExamDetailFragment fragment) {
            adapterExamDetailFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(PublicRequestInquiryFragment fragment) {
            publicRequestInquiryFragmentMembersInjector.injectMembers(fragment);
        }

        /**
         * Its injector holds the same surveyAdapterProvider object as FormFragment's. That
         * provider is not cached here, so whether the two fragments get one adapter depends on
         * SurveyAdapterFactory.
         */
        @Override
        public void inject(SurveyUploadFragment fragment) {
            surveyUploadFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(MessageFragment fragment) {
            messageFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(exam.criteria.ExamDetailFragment fragment) {
            criteriaExamDetailFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(SearchResultFragment fragment) {
            searchResultFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(app.classdetail.ClassDetailFragment fragment) {
            classDetailFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(QuestionFormFragment fragment) {
            questionFormFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(app.mylibrary.MyLibraryFragment fragment) {
            myLibraryFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(app.learningpath2.LearningPathFragment fragment) {
            learningPath2LearningPathFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ActivityInfoFragment fragment) {
            activityInfoFragmentMembersInjector.injectMembers(fragment);
        }

        /**
         * menu.notification fragment. It and the notificationmessage one both use
         * menuNotificationPresenterProvider, while ui.notification uses
         * uiNotificationPresenterProvider.
         */
        @Override
        public void inject(com.talsazo.hrd.ui.main.menu.notification.NotificationFragment fragment) {
            menuNotificationFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ActivityDetailFragment fragment) {
            activityDetailFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ContentProviderListFragment fragment) {
            contentProviderListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(FormFragment fragment) {
            formFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(app.exam.detail.ExamDetailFragment fragment) {
            examDetailFragmentMembersInjector.injectMembers(fragment);
        }

        /**
         * Routes to LearningPathDetailFragmentMembersInjector, which sets dataManagerUtils,
         * presenter and adapter. Two fragments injected here share one presenter and get separate
         * adapters.
         */
        @Override
        public void inject(LearningPathDetailFragment fragment) {
            learningPathDetailFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(com.talsazo.hrd.ui.main.menu.notificationmessage.notification.NotificationFragment fragment) {
            notificationMessageNotificationFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(HomeFragment fragment) {
            homeFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(app.factory.settings.LearningPathFragment fragment) {
            settingsLearningPathFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(SolvoFenListFragment fragment) {
            solvoFenListFragmentMembersInjector.injectMembers(fragment);
        }

        /**
         * milevik.detail.type fragment. The milevik ClassesProgramFragment overload reads a
         * different presenter field.
         */
        @Override
        public void inject(com.talsazo.hrd.ui.main.content.main.milevik.detail.type.ClassesProgramFragment fragment) {
            mileVikDetailClassesProgramFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(SolvoFenContentSourceFragment fragment) {
            solvoFenContentSourceFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(DrabeVexListFragment fragment) {
            drabeVexListFragmentMembersInjector.injectMembers(fragment);
        }

        /**
         * CourseDetailFragment and CourseEnrollFragment injectors share this component's
         * materialFileListenerProvider object.
         */
        @Override
        public void inject(CourseDetailFragment fragment) {
            courseDetailFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ObviLinListFragment fragment) {
            obviLinListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(com.talsazo.hrd.ui.main.content.main.milevik.ClassesProgramFragment fragment) {
            mileVikClassesProgramFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(LearningCenterFragment fragment) {
            learningCenterFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(CourseListFragment fragment) {
            courseListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(LiveChatFragment fragment) {
            liveChatFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(InstructorListFragment fragment) {
            instructorListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(CourseEnrollFragment fragment) {
            courseEnrollFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ui.notification.NotificationFragment fragment) {
            uiNotificationFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(app.learningpath5.LearningPathFragment fragment) {
            learningPath5LearningPathFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(CategoryListFragment fragment) {
            categoryListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(PublicRequestListFragment fragment) {
            publicRequestListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(LiveListFragment fragment) {
            liveListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(SearchResultsFragment fragment) {
            searchResultsFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ExploreFragment fragment) {
            exploreFragmentMembersInjector.injectMembers(fragment);
        }

        /**
         * ContentListFragment's injector pairs the cached ContentPresenter with a HomeAdapter
         * provider that builds a new adapter per get().
         */
        @Override
        public void inject(ContentListFragment fragment) {
            contentListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(SurveyListFragment fragment) {
            surveyListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ExamHintFragment fragment) {
            examHintFragmentMembersInjector.injectMembers(fragment);
        }

        /**
         * The ObviLinFragment injector was built in initExtra from dataManagerHolderProvider and
         * materialDetailFactory only.
         */
        @Override
        public void inject(ObviLinFragment fragment) {
            obviLinFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(ActivityListFragment fragment) {
            activityListFragmentMembersInjector.injectMembers(fragment);
        }

        @Override
        public void inject(SurveySlotFragment fragment) {
            surveySlotFragmentMembersInjector.injectMembers(fragment);
        }

        /**
         * The module goes through Preconditions.checkNotNull. initMain must come before initExtra,
         * because initExtra reads dataManagerHolderProvider.
         */
        private FragmentComponentImpl(FragmentWrapper module) {
            FragmentWrapper checkedModule = Preconditions.checkNotNull(module);
            initMain();
            initExtra();
        }
    }

    /**
     * Per-call component for activities. Every activity binding takes languageSwitcherProvider,
     * screenCaptureGuardProvider and dataManagerHolderProvider first, usually followed by one
     * AppComponent field and sometimes a local Provider or a shared helper. Each inject method
     * hands its activity to the injectMembers method of exactly one MembersInjector field.
     */
    private final class ActivityComponentImpl implements ActivityInjector {
        /**
         * As in the fragment component, no local Provider here is wrapped in DoubleCheck. Caching
         * happens only in the AppComponent fields this class reads.
         */
        private MembersInjector<InstructorProfileActivity> instructorProfileActivityMembersInjector;
        private MembersInjector<SurveyFormActivity> surveyFormActivityMembersInjector;
        /**
         * A presenter provider local to this component and not cached. Each ActivityComponentImpl
         * has its own.
         */
        private Provider<SyncProgressPresenter> syncProgressPresenterProvider;
        /**
         * One of four instructor adapter providers here. The others are
         * listInstructorAdapterProvider, messengerInstructorAdapterProvider and
         * inspectorInstructorAdapterProvider, each from a different factory.
         */
        private Provider<InstructorListAdapter> instructorListAdapterProvider;
        private Provider<app.inject.solvofen.SolvoFenAdapter> solvoFenAdapterProvider;
        private Provider<SyncProgressAdapter> syncProgressAdapterProvider;
        private MembersInjector<InstructorListActivity> instructorListActivityMembersInjector;
        private MembersInjector<SolvoFenActivity> solvoFenActivityMembersInjector;
        private MembersInjector<SyncProgressActivity> syncProgressActivityMembersInjector;
        private Provider<CategoryDetailAdapter> categoryDetailAdapterProvider;
        private Provider<app.upload.EnrollAdapter> uploadEnrollAdapterProvider;
        private MembersInjector<SuperAdminActivity> superAdminActivityMembersInjector;
        private MembersInjector<NewCategoryDetailActivity> newCategoryDetailActivityMembersInjector;
        private Provider<com.talsazo.hrd.ui.main.content.minor.attachment.download.DownloadFileListener> attachmentDownloadFileListenerProvider;
        /**
         * An ObviLinDetailAdapter2 provider for ObviLinDetailActivity.
         * ObviLinDetailAdapterProvider below holds a different adapter type for
         * ObviLinArticleDetailActivity.
         */
        private Provider<ObviLinDetailAdapter2> obviLinDetailAdapter2Provider;
        private MembersInjector<ContentProviderDetailActivity> contentProviderDetailActivityMembersInjector;
        private MembersInjector<PublicRequestActivity> publicRequestActivityMembersInjector;
        private MembersInjector<ObviLinDetailActivity> obviLinDetailActivityMembersInjector;
        private MembersInjector<DrabeVexDetailActivity> drabeVexDetailActivityMembersInjector;
        private MembersInjector<PublicRequestListActivity> publicRequestListActivityMembersInjector;
        private Provider<ObviLinDetailAdapter> obviLinDetailAdapterProvider;
        private Provider<RelateMaterialAdapter> relateMaterialAdapterProvider;
        private Provider<publicrequest.PublicRequestAdapter> publicRequestAdapterProvider;
        private MembersInjector<ObviLinArticleDetailActivity> obviLinArticleDetailActivityMembersInjector;
        private MembersInjector<RelatedMaterialActivity> relatedMaterialActivityMembersInjector;
        private MembersInjector<ApprovalResultActivity> approvalResultActivityMembersInjector;
        private Provider<ReviewListAdapter> reviewListAdapterProvider;
        private Provider<LanguageAdapter> languageAdapterProvider;
        private MembersInjector<RequestFormActivity> requestFormActivityMembersInjector;
        private MembersInjector<NewReviewActivity> newReviewActivityMembersInjector;
        private MembersInjector<LanguageActivity> languageActivityMembersInjector;
        private Provider<LearnerAdapter> learnerAdapterProvider;
        private Provider<MyProfileAdapter> myProfileAdapterProvider;
        private MembersInjector<PageActivity> pageActivityMembersInjector;
        private MembersInjector<LearnerActivity> learnerActivityMembersInjector;
        private MembersInjector<MyProfileActivity> myProfileActivityMembersInjector;
        private MembersInjector<CourseDetailActivity> courseDetailActivityMembersInjector;
        private Provider<ExpenseSummaryAdapter> expenseSummaryAdapterProvider;
        /**
         * Binding for the myprofile.resetpassword ResetPasswordActivity.
         * loginResetPasswordActivityMembersInjector serves the login.reset class.
         */
        private MembersInjector<ResetPasswordActivity> myProfileResetPasswordActivityMembersInjector;
        private Provider<ReviewAdapter> reviewAdapterProvider;
        private MembersInjector<FormSummaryActivity> formSummaryActivityMembersInjector;
        private MembersInjector<DiscussionActivity> discussionActivityMembersInjector;
        private Provider<MaterialFileListener> materialFileListenerProvider;
        private MembersInjector<SearchActivity> searchActivityMembersInjector;
        private MembersInjector<CloudemyActivity> cloudemyActivityMembersInjector;
        private MembersInjector<ReviewActivity> reviewActivityMembersInjector;
        private MembersInjector<SearchSuggestionActivity> searchSuggestionActivityMembersInjector;
        private MembersInjector<ClassesProgramDetailActivity> classesProgramDetailActivityMembersInjector;
        private Provider<CalendarDayAdapter> calendarDayAdapterProvider;
        /**
         * Local presenter provider for ClassesDetailActivity, built without DoubleCheck, so two
         * activity components hold two separate providers.
         */
        private Provider<app.classes2.ClassesPresenter> classes2ClassesPresenterProvider;
        private MembersInjector<CalendarActivity> calendarActivityMembersInjector;
        private MembersInjector<ClassesDetailActivity> classesDetailActivityMembersInjector;
        private Provider<InboxAdapter> inboxAdapterProvider;
        private Provider<SessionAdapter> sessionAdapterProvider;
        private MembersInjector<InboxActivity> inboxActivityMembersInjector;
        private MembersInjector<SessionDetailActivity> sessionDetailActivityMembersInjector;
        private Provider<app.filter.FilterAdapter> filterAdapterProvider;
        private Provider<InformationAdapter> informationAdapterProvider;
        private MembersInjector<FilterActivity> filterActivityMembersInjector;
        private MembersInjector<InformationActivity> informationActivityMembersInjector;
        private Provider<FilterAdapter2> filterAdapter2Provider;
        private Provider<app.learning.CourseContentAdapter> learningCourseContentAdapterProvider;
        private MembersInjector<NewFilterActivity> newFilterActivityMembersInjector;
        private MembersInjector<MaterialActivity> materialActivityMembersInjector;
        private Provider<SubCategoryFilterAdapter> subCategoryFilterAdapterProvider;
        private MembersInjector<QRCodeActivity> qrCodeActivityMembersInjector;
        private MembersInjector<FilterSubcategoryActivity> filterSubcategoryActivityMembersInjector;
        /**
         * Per component, like screenCaptureGuardProvider and dataManagerHolderProvider. All three
         * are built from AppComponent's dataManagerProvider.
         */
        private Provider<LanguageSwitcher> languageSwitcherProvider;
        private Provider<CheckInAdapter> checkInAdapterProvider;
        private MembersInjector<PhotoDisplayActivity> photoDisplayActivityMembersInjector;
        private Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
        private MembersInjector<CheckInActivity> checkInActivityMembersInjector;
        private Provider<OnboardAdapter> onboardAdapterProvider;
        private Provider<DataManagerHolder> dataManagerHolderProvider;
        private Provider<ObsarenAdapter> obsarenAdapterProvider;
        private MembersInjector<OnboardActivity> onboardActivityMembersInjector;
        /**
         * Serves injectBase. Its injector takes the three shared helpers only.
         */
        private MembersInjector<BaseMvpActivity> baseMvpActivityMembersInjector;
        private MembersInjector<ObsarenActivity> obsarenActivityMembersInjector;
        private MembersInjector<ExamDetailActivity> examDetailActivityMembersInjector;
        private MembersInjector<SplashScreenActivity> splashScreenActivityMembersInjector;
        private MembersInjector<EnrollFormActivity> enrollFormActivityMembersInjector;
        private Provider<SectionAdapter> sectionAdapterProvider;
        private Provider<ApprovalResultAdapter> approvalResultAdapterProvider;
        private Provider<ScheduleAdapter> scheduleAdapterProvider;
        private MembersInjector<TestingActivity> testingActivityMembersInjector;
        private MembersInjector<ApproveFlowActivity> approveFlowActivityMembersInjector;
        private MembersInjector<ScheduleActivity> scheduleActivityMembersInjector;
        private MembersInjector<LearningPathDetailActivity> learningPathDetailActivityMembersInjector;
        private MembersInjector<LoginActivity> loginActivityMembersInjector;
        private Provider<LocationAdapter> locationAdapterProvider;
        private MembersInjector<LearningPathScheduleDetailActivity> learningPathScheduleDetailActivityMembersInjector;
        private MembersInjector<NewLoginActivity> newLoginActivityMembersInjector;
        private MembersInjector<LocationListActivity> locationListActivityMembersInjector;
        private MembersInjector<LiveActivity> liveActivityMembersInjector;
        private MembersInjector<ForgotPasswordActivity> forgotPasswordActivityMembersInjector;
        private Provider<DependencyAdapter> dependencyAdapterProvider;
        private Provider<LiveDetailAdapter> liveDetailAdapterProvider;
        private MembersInjector<NewForgotPasswordActivity> newForgotPasswordActivityMembersInjector;
        private MembersInjector<PrerequisiteActivity> prerequisiteActivityMembersInjector;
        private MembersInjector<LiveDetailActivity> liveDetailActivityMembersInjector;
        private MembersInjector<com.talsazo.hrd.ui.login.reset.ResetPasswordActivity> loginResetPasswordActivityMembersInjector;
        private Provider<SessionHeaderAdapter> sessionHeaderAdapterProvider;
        private Provider<LiveChatAdapter> liveChatAdapterProvider;
        private MembersInjector<NewResetPasswordActivity> newResetPasswordActivityMembersInjector;
        private MembersInjector<EnrollSessionActivity> enrollSessionActivityMembersInjector;
        private MembersInjector<LiveChatActivity> liveChatActivityMembersInjector;
        private MembersInjector<AccountLockActivity> accountLockActivityMembersInjector;
        /**
         * Local and uncached. CriteriaDetailActivity's presenter source belongs to this component
         * rather than to AppComponent2.
         */
        private Provider<CriteriaPresenter> criteriaPresenterProvider;
        private Provider<instructor.list.InstructorAdapter> listInstructorAdapterProvider;
        private Provider<RegisterFormAdapter> registerFormAdapterProvider;
        private Provider<CriteriaAdapter> criteriaAdapterProvider;
        private MembersInjector<MessageListActivity> messageListActivityMembersInjector;
        private MembersInjector<NewRegisterActivity> newRegisterActivityMembersInjector;
        private MembersInjector<CriteriaDetailActivity> criteriaDetailActivityMembersInjector;
        private Provider<MessageAdapter> messageAdapterProvider;
        private MembersInjector<ForgotPasswordResultActivity> forgotPasswordResultActivityMembersInjector;
        private Provider<MaterialAdapter> materialAdapterProvider;
        private MembersInjector<MessageChatActivity> messageChatActivityMembersInjector;
        private MembersInjector<NewForgotPasswordResultActivity> newForgotPasswordResultActivityMembersInjector;
        private MembersInjector<MaterialVdoAudioActivity> materialVdoAudioActivityMembersInjector;
        private Provider<instructor.messenger.InstructorAdapter> messengerInstructorAdapterProvider;
        private MembersInjector<ForgotPasswordOTPActivity> forgotPasswordOTPActivityMembersInjector;
        private Provider<DownloadFileListener> downloadFileListenerProvider;
        private MembersInjector<MessageInstructorActivity> messageInstructorActivityMembersInjector;
        private MembersInjector<NewForgotPasswordOTPActivity> newForgotPasswordOTPActivityMembersInjector;
        private MembersInjector<MaterialDocActivity> materialDocActivityMembersInjector;
        private MembersInjector<WebviewActivity> webviewActivityMembersInjector;
        private MembersInjector<MainActivity> mainActivityMembersInjector;
        private MembersInjector<MaterialWeblinkActivity> materialWeblinkActivityMembersInjector;
        private MembersInjector<ActivityDetailActivity> activityDetailActivityMembersInjector;
        private Provider<NewsUpdateListAdapter> newsUpdateListAdapterProvider;
        private MembersInjector<MaterialScormActivity> materialScormActivityMembersInjector;
        private Provider<app.injection.inspector.InstructorAdapter> inspectorInstructorAdapterProvider;
        private MembersInjector<NewsUpdateListActivity> newsUpdateListActivityMembersInjector;
        private Provider<SurveySlotAdapter> surveySlotAdapterProvider;
        private MembersInjector<InspectorListActivity> inspectorListActivityMembersInjector;
        private Provider<NewsUpdateAdapter> newsUpdateAdapterProvider;
        private MembersInjector<SurveyActivity> surveyActivityMembersInjector;
        private Provider<CheckListAdapter> checkListAdapterProvider;
        private MembersInjector<NewsUpdateDetailActivity> newsUpdateDetailActivityMembersInjector;
        private Provider<SurveyDetailAdapter> surveyDetailAdapterProvider;
        private MembersInjector<CheckListDetailActivity> checkListDetailActivityMembersInjector;
        private MembersInjector<InstructorDetailActivity> instructorDetailActivityMembersInjector;
        private MembersInjector<SurveyDetailActivity> surveyDetailActivityMembersInjector;
        private MembersInjector<LearningHistoryExportActivity> learningHistoryExportActivityMembersInjector;

        /**
         * languageSwitcherProvider, screenCaptureGuardProvider and dataManagerHolderProvider must
         * be the first three assignments. Almost every later line, here and in initExtra, passes
         * them along.
         */
        private void initMain() {
            // Not cached by this class. A second ActivityComponentImpl makes its own
            // languageSwitcherProvider, and the same holds for screenCaptureGuardProvider on the
            // next line.
            languageSwitcherProvider = LanguageSwitcherFactory.create(AppComponent2.this.dataManagerProvider);
            screenCaptureGuardProvider = ScreenCaptureGuardFactory.create(AppComponent2.this.dataManagerProvider);
            // dataManagerHolderProvider is stored and also passed on as Factory under the name
            // baseFactory. The cast throws ClassCastException if
            // DataManagerHolderFactory.create(...) does not return a Factory. Later lines pass
            // dataManagerHolderProvider itself, which is the same object.
            Factory baseFactory = (Factory) (dataManagerHolderProvider = DataManagerHolderFactory.create(AppComponent2.this.dataManagerProvider));
            // The binding for the base BaseMvpActivity type, used by injectBase. It takes only
            // languageSwitcherProvider, screenCaptureGuardProvider and the Factory view of
            // dataManagerHolderProvider, with no AppComponent field.
            baseMvpActivityMembersInjector = BaseMvpPresenter_MembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, baseFactory);
            // From here on, most lines follow the pattern languageSwitcherProvider,
            // screenCaptureGuardProvider, dataManagerHolderProvider, then one AppComponent field.
            splashScreenActivityMembersInjector = SplashScreenMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.startupPresenterProvider);
            // ApproveModelFactory fills the ApprovalResultAdapter provider used by
            // ApproveFlowActivity.
            approvalResultAdapterProvider = ApproveModelFactory.create(MembersInjectors.noOp());
            approveFlowActivityMembersInjector = ApproveFlowMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.approvePublicRequestPresenterProvider, approvalResultAdapterProvider);
            // LoginActivity reads loginPresenterProvider. NewLoginActivity reads
            // loginPresenter2Provider on the next line.
            loginActivityMembersInjector = LoginActivityInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.loginPresenterProvider);
            newLoginActivityMembersInjector = NewLoginActivityInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.loginPresenter2Provider);
            // ForgotPasswordActivity and NewForgotPasswordActivity both read
            // AppComponent.forgotPasswordPresenterProvider, so they share that provider. The same
            // holds for the two ResetPasswordActivity bindings
            // (authResetPasswordPresenterProvider), the two ForgotPasswordResultActivity bindings
            // (appForgotPasswordPresenterProvider), and the two ForgotPasswordOTPActivity bindings
            // (forgotPasswordOTPPresenterProvider).
            // LoginActivity and NewLoginActivity read different fields, loginPresenterProvider and
            // loginPresenter2Provider.
            forgotPasswordActivityMembersInjector = ForgotPasswordActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.forgotPasswordPresenterProvider);
            newForgotPasswordActivityMembersInjector = NewForgotPasswordActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.forgotPasswordPresenterProvider);
            loginResetPasswordActivityMembersInjector = auth.resetpassword.ResetPasswordActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.authResetPasswordPresenterProvider);
            newResetPasswordActivityMembersInjector = NewResetPasswordActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.authResetPasswordPresenterProvider);
            accountLockActivityMembersInjector = AccountLockMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.lockForgotPasswordPresenterProvider);
            // RegisterFormAdapterFactory supplies the adapter provider for NewRegisterActivity.
            registerFormAdapterProvider = RegisterFormAdapterFactory.create(MembersInjectors.noOp());
            newRegisterActivityMembersInjector = NewRegisterActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.registerPresenterProvider, registerFormAdapterProvider);
            forgotPasswordResultActivityMembersInjector = ForgotPasswordResultActivityInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.appForgotPasswordPresenterProvider);
            newForgotPasswordResultActivityMembersInjector = NewForgotPasswordResultActivityInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.appForgotPasswordPresenterProvider);
            forgotPasswordOTPActivityMembersInjector = ForgotPasswordOTPActivity_MembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.forgotPasswordOTPPresenterProvider);
            newForgotPasswordOTPActivityMembersInjector = NewForgotPasswordOTPActivity_MembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.forgotPasswordOTPPresenterProvider);
            // MainActivity's injector takes profilePresenterProvider, built from
            // com.talsazo.hrd.ui.main.ProfilePresenterFactory.
            mainActivityMembersInjector = MainActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.profilePresenterProvider);
            // NewsUpdateListFactory fills the adapter provider for NewsUpdateListActivity.
            newsUpdateListAdapterProvider = NewsUpdateListFactory.create(MembersInjectors.noOp());
            newsUpdateListActivityMembersInjector = NewsUpdateListMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.newsUpdateListPresenterProvider, newsUpdateListAdapterProvider);
            newsUpdateAdapterProvider = NewsUpdateAdapterFactory.create(MembersInjectors.noOp());
            newsUpdateDetailActivityMembersInjector = NewsUpdateDetailActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.newsUpdatePresenterProvider, newsUpdateAdapterProvider);
            instructorDetailActivityMembersInjector = InstructorDetailActivityInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.instructorProfilePresenterProvider);
            instructorProfileActivityMembersInjector = InstructorProfileActivityInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.instructor2InstructorProfilePresenterProvider);
            // Same factory that FragmentComponentImpl uses for its instructor list
            // (instructorListAdapterProvider), but a separate instance. Here it feeds the binding
            // for InstructorListActivity.
            instructorListAdapterProvider = InstructorListFactory.create(MembersInjectors.noOp());
            // Uses app.injection.instructor3.InstructorListMembersInjector, written in full, with
            // AppComponent's experiencePresenterProvider.
            instructorListActivityMembersInjector = app.injection.instructor3.InstructorListMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.experiencePresenterProvider, instructorListAdapterProvider);
            // NewCategoryDetailPresenter_Factory fills the CategoryDetailAdapter provider. The
            // presenter comes from CategoryDetailPresenter_Factory at AppComponent level.
            categoryDetailAdapterProvider = NewCategoryDetailPresenter_Factory.create(MembersInjectors.noOp());
            newCategoryDetailActivityMembersInjector = NewCategoryDetailActivity_MembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.categoryDetailPresenterProvider, categoryDetailAdapterProvider);
            contentProviderDetailActivityMembersInjector = ContentProviderDetailActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.contentProviderPresenterProvider);
            drabeVexDetailActivityMembersInjector = DrabeVexDetailMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.drabeVexPresenterProvider);
            relateMaterialAdapterProvider = RelateMaterialAdapterFactory.create(MembersInjectors.noOp());
            relatedMaterialActivityMembersInjector = RelatedMaterialActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.relateMaterialPresenterProvider, relateMaterialAdapterProvider);
            languageAdapterProvider = LanguageAdapterFactory.create(MembersInjectors.noOp());
            languageActivityMembersInjector = LanguageActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.languagePresenterProvider, languageAdapterProvider);
            pageActivityMembersInjector = PageActivity_MembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.informativeDetailPresenterProvider);
            // CourseDetailActivityMembersInjector sets locale, capture, dataManagerUtils and
            // presenter from these four providers, in that order.
            courseDetailActivityMembersInjector = CourseDetailActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.courseDetailPresenterProvider);
            // ReviewFactory supplies ReviewActivity's ReviewAdapter provider.
            reviewAdapterProvider = ReviewFactory.create(MembersInjectors.noOp());
            // Built directly from dataManagerProvider. It is shared by the bindings for
            // ReviewActivity, SessionDetailActivity, InformationActivity, MaterialActivity,
            // MaterialVdoAudioActivity and SurveyActivity. Every activity component gets its own
            // materialFileListenerProvider.
            materialFileListenerProvider = MaterialFileListenerFactory.create(AppComponent2.this.dataManagerProvider);
            // Needs reviewAdapterProvider and materialFileListenerProvider, both assigned just
            // above.
            reviewActivityMembersInjector = ReviewActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.reviewCourseReviewPresenterProvider, reviewAdapterProvider, materialFileListenerProvider);
            classesProgramDetailActivityMembersInjector = ClassesProgramDetailActivityInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.mileVikClassesPresenterProvider);
            // classes2ClassesPresenterProvider is stored and passed as classesDetailFactory, the
            // same object. classesDetailActivityMembersInjector takes it where other bindings take
            // an AppComponent field, so ClassesDetailActivity reads no AppComponent provider. The
            // cast throws ClassCastException if the result is not a Factory.
            Factory classesDetailFactory = (Factory) (classes2ClassesPresenterProvider = ClassesDetailPresenterFactory.create(MembersInjectors.noOp(), AppComponent2.this.dataManagerProvider));
            classesDetailActivityMembersInjector = ClassesDetailMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, classesDetailFactory);
            // SessionAdapterFactory fills the adapter provider for SessionDetailActivity.
            sessionAdapterProvider = SessionAdapterFactory.create(MembersInjectors.noOp());
            // Uses AppComponent.sessionPresenterProvider together with sessionAdapterProvider and
            // the shared materialFileListenerProvider. The line for materialFileListenerProvider
            // must stay above this one.
            sessionDetailActivityMembersInjector = SessionDetailActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.sessionPresenterProvider, sessionAdapterProvider, materialFileListenerProvider);
            // InformationAdapterFactory constructs a new InformationAdapter on every get().
            informationAdapterProvider = InformationAdapterFactory.create(MembersInjectors.noOp());
            // Trace for one InformationActivity: the three helpers, then the cached
            // app.coursereview presenter, a new InformationAdapter and a listener from the shared
            // materialFileListenerProvider, which goes to presenterFile.
            informationActivityMembersInjector = InformationActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.courseReviewPresenterProvider, informationAdapterProvider, materialFileListenerProvider);
            // app.learning.CourseContentAdapterFactory, distinct from the app.course2 factory the
            // fragment component uses for LearningPathDetailFragment.
            learningCourseContentAdapterProvider = app.learning.CourseContentAdapterFactory.create(MembersInjectors.noOp());
            // MaterialActivity takes sectionListPresenterProvider, the app.learning adapter
            // provider and the shared materialFileListenerProvider.
            materialActivityMembersInjector = MaterialActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.sectionListPresenterProvider, learningCourseContentAdapterProvider, materialFileListenerProvider);
            // QRCodeActivity reads checkIn3CheckInPresenterProvider, not the
            // checkInPresenterProvider used by CheckInActivity below.
            qrCodeActivityMembersInjector = QRCodeActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.checkIn3CheckInPresenterProvider);
            checkInAdapterProvider = CheckInAdapterFactory.create(MembersInjectors.noOp());
            checkInActivityMembersInjector = CheckInActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.checkInPresenterProvider, checkInAdapterProvider);
            obsarenAdapterProvider = ObsarenAdapterFactory.create(MembersInjectors.noOp());
            obsarenActivityMembersInjector = ObsarenActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.obsarenPresenterProvider, obsarenAdapterProvider);
            enrollFormActivityMembersInjector = EnrollFormActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.form3FormPresenterProvider);
            scheduleAdapterProvider = ScheduleAdapterFactory.create(MembersInjectors.noOp());
            scheduleActivityMembersInjector = ScheduleActivity_MembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.schedulePresenterProvider, scheduleAdapterProvider);
            // LocationListProvider.of fills the LocationAdapter provider. LocationProvider.of
            // builds the presenter at AppComponent level.
            locationAdapterProvider = LocationListProvider.of(MembersInjectors.noOp());
            locationListActivityMembersInjector = LocationListMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.locationPresenterProvider, locationAdapterProvider);
            // DependencyAdapterFactory builds a new DependencyAdapter per get().
            dependencyAdapterProvider = DependencyAdapterFactory.create(MembersInjectors.noOp());
            // PrerequisiteActivityMembersInjector puts the cached DependencyPresenter into
            // mPresenter and a fresh DependencyAdapter into mAdapter.
            prerequisiteActivityMembersInjector = PrerequisiteActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.dependencyPresenterProvider, dependencyAdapterProvider);
            // app.di.enroll.AdapterFactory supplies the SessionHeaderAdapter provider for
            // EnrollSessionActivity.
            sessionHeaderAdapterProvider = AdapterFactory.create(MembersInjectors.noOp());
            enrollSessionActivityMembersInjector = EnrollSessionMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.enrollSessionPresenterProvider, sessionHeaderAdapterProvider);
            // criteriaPresenterProvider is built straight from dataManagerProvider, not from an
            // AppComponent field. Together with criteriaAdapterProvider, it gives
            // CriteriaDetailActivity bindings that are local to this component.
            criteriaPresenterProvider = CriteriaPresenterFactory.create(MembersInjectors.noOp(), AppComponent2.this.dataManagerProvider);
            // criteriaAdapterProvider is stored and passed as criteriaFactory, the same object. The
            // cast throws ClassCastException if the result is not a Factory.
            Factory criteriaFactory = (Factory) (criteriaAdapterProvider = CriteriaHelperFactory.create(MembersInjectors.noOp()));
            // Takes the local criteriaPresenterProvider and criteriaFactory. Both are assigned
            // directly above.
            criteriaDetailActivityMembersInjector = CriteriaDetailMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, criteriaPresenterProvider, criteriaFactory);
            // MaterialAdapterFactory fills the provider that MaterialVdoAudioActivity's injector
            // receives next.
            materialAdapterProvider = MaterialAdapterFactory.create(MembersInjectors.noOp());
            // Takes materialFileListenerProvider and materialAdapterProvider plus a fresh
            // PlayerControllerFactory.create() result. The TestingActivity, LiveActivity,
            // LiveChatActivity and ObviLinDetailActivity bindings each make their own
            // PlayerControllerFactory.create() call rather than sharing one.
            materialVdoAudioActivityMembersInjector = MaterialVdoAudioActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.videoPresenterProvider, materialFileListenerProvider, materialAdapterProvider,
                    PlayerControllerFactory.create());
            // Read by materialDocActivityMembersInjector below and by
            // obviLinDetailActivityMembersInjector in initExtra. This is one reason initMain must
            // run before initExtra. Same factory as the fragment component's
            // downloadFileListenerProvider, but a separate instance.
            downloadFileListenerProvider = DownloadFileListenerFactory.create(MembersInjectors.noOp(), AppComponent2.this.dataManagerProvider);
            // Reads downloadFileListenerProvider, assigned just above.
            materialDocActivityMembersInjector = MaterialDocActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.materialDownloadPresenterProvider, downloadFileListenerProvider);
            materialWeblinkActivityMembersInjector = MaterialWeblinkActivityInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.weblinkSlotDetailPresenterProvider);
            materialScormActivityMembersInjector = MaterialScormActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.slotDetailPresenterProvider);
            // Same factory as the fragment component's surveySlotAdapterProvider for
            // SurveySlotFragment, but this instance feeds the SurveyActivity binding together with
            // materialFileListenerProvider.
            surveySlotAdapterProvider = SurveySlotAdapterFactory.create(MembersInjectors.noOp());
            surveyActivityMembersInjector = SurveyActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.appSurvey2SurveyPresenterProvider, materialFileListenerProvider, surveySlotAdapterProvider);
            // app.inject.survey.SurveyPresenterFactory fills the SurveyDetailAdapter provider, not
            // a presenter.
            surveyDetailAdapterProvider = app.inject.survey.SurveyPresenterFactory.create(MembersInjectors.noOp());
            surveyDetailActivityMembersInjector = SurveyDetailActivityInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.surveyDetailPresenterProvider, surveyDetailAdapterProvider);
            surveyFormActivityMembersInjector = SurveyFormActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.injectionSurveyPresenterProvider);
            // SolvoFenProvider.of fills the adapter provider for SolvoFenActivity.
            // LessonProvider.of builds its presenter at AppComponent level.
            solvoFenAdapterProvider = SolvoFenProvider.of(MembersInjectors.noOp());
            solvoFenActivityMembersInjector = SolvoFenMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.solvoFenPresenterProvider, solvoFenAdapterProvider);
            // EmptyFactory supplies the app.upload EnrollAdapter provider for
            // PublicRequestActivity.
            uploadEnrollAdapterProvider = EmptyFactory.create(MembersInjectors.noOp());
            // The DownloadFileListener from the attachment.download package, a different type
            // from downloadFileListenerProvider's despite the same simple name. It is shared by the
            // bindings for PublicRequestActivity, CheckListDetailActivity and
            // LearningHistoryExportActivity, and the last two are assigned in initExtra.
            attachmentDownloadFileListenerProvider = DownloadFileListenerProvider.create(MembersInjectors.noOp(), AppComponent2.this.dataManagerProvider);
            // Needs uploadEnrollAdapterProvider and attachmentDownloadFileListenerProvider, both
            // assigned above.
            publicRequestActivityMembersInjector = PublicRequestActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.solvoFenUploadPresenterProvider, uploadEnrollAdapterProvider, attachmentDownloadFileListenerProvider);
            publicRequestListActivityMembersInjector = PublicRequestListActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.inquiryPresenterProvider);
            // PublicRequestAdapterFactory fills the publicrequest adapter provider for
            // ApprovalResultActivity.
            publicRequestAdapterProvider = PublicRequestAdapterFactory.create(MembersInjectors.noOp());
            approvalResultActivityMembersInjector = ApprovalResultActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.publicRequestPresenterProvider, publicRequestAdapterProvider);
            requestFormActivityMembersInjector = RequestFormActivityInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.formPresenterProvider);
            // LearnerStateFactory supplies the LearnerAdapter provider.
            learnerAdapterProvider = LearnerStateFactory.create(MembersInjectors.noOp());
            learnerActivityMembersInjector = LearnerActivityInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.learnerListPresenterProvider, learnerAdapterProvider);
            // SummaryHelperFactory fills the ExpenseSummaryAdapter provider for
            // FormSummaryActivity.
            expenseSummaryAdapterProvider = SummaryHelperFactory.create(MembersInjectors.noOp());
            formSummaryActivityMembersInjector = FormSummaryMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.summaryRequestFormPresenterProvider, expenseSummaryAdapterProvider);
            searchActivityMembersInjector = SearchActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.uiSearchPresenterProvider);
            searchSuggestionActivityMembersInjector = SearchSuggestionActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.searchPresenterProvider);
            calendarDayAdapterProvider = CalendarDayAdapterFactory.create(MembersInjectors.noOp());
            calendarActivityMembersInjector = CalendarActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.calendarPresenterProvider, calendarDayAdapterProvider);
            // InboxPresenterFactory fills the InboxAdapter provider. InboxModelFactory builds the
            // presenter at AppComponent level.
            inboxAdapterProvider = InboxPresenterFactory.create(MembersInjectors.noOp());
            inboxActivityMembersInjector = InboxActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.inboxPresenterProvider, inboxAdapterProvider);
            filterAdapterProvider = FilterAdapterFactory.create(MembersInjectors.noOp());
            // Last binding of initMain.
            filterActivityMembersInjector = FilterActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.appFilterPresenterProvider, filterAdapterProvider);
        }

        /**
         * Reads languageSwitcherProvider, screenCaptureGuardProvider and dataManagerHolderProvider,
         * plus downloadFileListenerProvider and attachmentDownloadFileListenerProvider, all set in
         * initMain. It must therefore run second.
         */
        private void initExtra() {
            // FilterAdapter2Factory supplies NewFilterActivity's adapter provider.
            filterAdapter2Provider = FilterAdapter2Factory.create(MembersInjectors.noOp());
            newFilterActivityMembersInjector = NewFilterActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.filterPresenter2Provider, filterAdapter2Provider);
            // FilterFactory fills the SubCategoryFilterAdapter provider.
            subCategoryFilterAdapterProvider = FilterFactory.create(MembersInjectors.noOp());
            filterSubcategoryActivityMembersInjector = FilterSubcategoryActivityInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.filterPresenterProvider, subCategoryFilterAdapterProvider);
            photoDisplayActivityMembersInjector = PhotoDisplayActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.photoDisplayPresenterProvider);
            // OnboardPresenterFactory fills the OnboardAdapter provider. OnboardRepositoryFactory
            // builds the presenter.
            onboardAdapterProvider = OnboardPresenterFactory.create(MembersInjectors.noOp());
            onboardActivityMembersInjector = OnboardActivityInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.onboardPresenterProvider, onboardAdapterProvider);
            examDetailActivityMembersInjector = ExamDetailActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.exam2ExamPresenterProvider);
            // ExamTestingFactory yields the SectionAdapter provider used by TestingActivity.
            sectionAdapterProvider = ExamTestingFactory.create(MembersInjectors.noOp());
            // The testing binding takes sectionAdapterProvider and a fresh
            // PlayerControllerFactory.create() result in addition to the usual arguments.
            testingActivityMembersInjector = ExamTestingMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.examTestingPresenterProvider, sectionAdapterProvider, PlayerControllerFactory.create());
            learningPathDetailActivityMembersInjector = LearningPathDetailMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.uiLearningPathPresenterProvider);
            learningPathScheduleDetailActivityMembersInjector = LearningPathScheduleDetailActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.learningPath4LearningPathPresenterProvider);
            // LiveActivity takes no adapter provider, only its presenter and a
            // PlayerControllerFactory.create() result.
            liveActivityMembersInjector = LiveMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.liveSessionPresenterProvider, PlayerControllerFactory.create());
            // LiveDetailViewModelFactory fills the LiveDetailAdapter provider.
            liveDetailAdapterProvider = LiveDetailViewModelFactory.create(MembersInjectors.noOp());
            liveDetailActivityMembersInjector = LiveDetailActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.liveDetailPresenterProvider, liveDetailAdapterProvider);
            // LiveChatPresenterFactory fills the LiveChatAdapter provider.
            // LiveChatViewModelFactory builds the presenter at AppComponent level.
            liveChatAdapterProvider = LiveChatPresenterFactory.create(MembersInjectors.noOp());
            liveChatActivityMembersInjector = LiveChatActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.liveChatPresenterProvider, liveChatAdapterProvider, PlayerControllerFactory.create());
            // instructor.list.InstructorAdapterFactory. The instructor.messenger factory of the
            // same simple name is used a few lines down.
            listInstructorAdapterProvider = instructor.list.InstructorAdapterFactory.create(MembersInjectors.noOp());
            messageListActivityMembersInjector = MessageListActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.instructorPresenterProvider, listInstructorAdapterProvider);
            // ChatPresenterFactory fills the MessageAdapter provider. ChatRepositoryFactory builds
            // the presenter.
            messageAdapterProvider = ChatPresenterFactory.create(MembersInjectors.noOp());
            messageChatActivityMembersInjector = MessageChatActivityInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.chatMessengerPresenterProvider, messageAdapterProvider);
            messengerInstructorAdapterProvider = instructor.messenger.InstructorAdapterFactory.create(MembersInjectors.noOp());
            messageInstructorActivityMembersInjector = MessageInstructorActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.instructorMessengerPresenterProvider, messengerInstructorAdapterProvider);
            webviewActivityMembersInjector = WebviewActivity_MembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.questionPresenterProvider);
            activityDetailActivityMembersInjector = ActivityDetailMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.detail2ActivityDetailPresenterProvider);
            // InspectorListPresenterFactory fills the inspector InstructorAdapter provider.
            inspectorInstructorAdapterProvider = InspectorListPresenterFactory.create(MembersInjectors.noOp());
            inspectorListActivityMembersInjector = InspectorListActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.instructorChecklistPresenterProvider, inspectorInstructorAdapterProvider);
            // ProvidesCPresenterFactory fills the CheckListAdapter provider.
            checkListAdapterProvider = ProvidesCPresenterFactory.create(MembersInjectors.noOp());
            // Reuses attachmentDownloadFileListenerProvider from initMain, the same object
            // PublicRequestActivity's injector holds.
            checkListDetailActivityMembersInjector = CheckListDetailActivityInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.checklistUploadPresenterProvider, checkListAdapterProvider, attachmentDownloadFileListenerProvider);
            // Also takes attachmentDownloadFileListenerProvider from initMain.
            learningHistoryExportActivityMembersInjector = LearningHistoryExportActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.dataPresenterProvider, attachmentDownloadFileListenerProvider);
            // Built from dataManagerProvider directly. With syncProgressAdapterProvider, it serves
            // SyncProgressActivity, which reads no AppComponent field.
            syncProgressPresenterProvider = SyncProgressPresenterFactory.create(MembersInjectors.noOp(), AppComponent2.this.dataManagerProvider);
            // syncProgressAdapterProvider is stored and passed as syncProgressFactory, the same
            // object. The cast throws ClassCastException if the result is not a Factory.
            Factory syncProgressFactory = (Factory) (syncProgressAdapterProvider = SyncProgressAdapterFactory.create(MembersInjectors.noOp()));
            syncProgressActivityMembersInjector = SyncProgressActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, syncProgressPresenterProvider, syncProgressFactory);
            // SuperAdminActivity's injector receives logoutPresenterProvider.
            superAdminActivityMembersInjector = SuperAdminMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.logoutPresenterProvider);
            // Same factory as the fragment component's obviLinDetailAdapter2Provider, but a
            // separate instance used only by obviLinDetailActivityMembersInjector below.
            obviLinDetailAdapter2Provider = ObviLinDetailPresenterFactory.create(MembersInjectors.noOp());
            // Takes AppComponent.obviLinDetailPresenterProvider, the shared
            // downloadFileListenerProvider from initMain, obviLinDetailAdapter2Provider and a fresh
            // PlayerControllerFactory.create() result. Both downloadFileListenerProvider and
            // obviLinDetailAdapter2Provider must be assigned before this line.
            obviLinDetailActivityMembersInjector = ObviLinDetailActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.obviLinDetailPresenterProvider, downloadFileListenerProvider, obviLinDetailAdapter2Provider, PlayerControllerFactory.create());
            // ObviLinHelperFactory fills the ObviLinDetailAdapter provider for the article
            // activity.
            obviLinDetailAdapterProvider = ObviLinHelperFactory.create(MembersInjectors.noOp());
            obviLinArticleDetailActivityMembersInjector = ObviLinArticleDetailActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.obviLinDetailPresenter2Provider, obviLinDetailAdapterProvider);
            // ModelFactory supplies the ReviewListAdapter provider for NewReviewActivity.
            reviewListAdapterProvider = ModelFactory.create(MembersInjectors.noOp());
            newReviewActivityMembersInjector = NewReviewActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.reviewListPresenterProvider, reviewListAdapterProvider);
            // MyProfileFactory fills the MyProfileAdapter provider.
            myProfileAdapterProvider = MyProfileFactory.create(MembersInjectors.noOp());
            myProfileActivityMembersInjector = MyProfileActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.myProfilePresenterProvider, myProfileAdapterProvider);
            // Written in full because the login reset package has a
            // ResetPasswordActivityMembersInjector too, used in initMain.
            myProfileResetPasswordActivityMembersInjector = com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword.ResetPasswordActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.myProfileResetPasswordPresenterProvider);
            // Reads the same AppComponent discussionPresenterProvider as the fragment component's
            // discussion binding.
            discussionActivityMembersInjector = DiscussionActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.discussionPresenterProvider);
            // CloudemyActivity reads AppComponent.domainCheckPresenterProvider.
            cloudemyActivityMembersInjector = CloudemyActivityMembersInjector.create(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, AppComponent2.this.domainCheckPresenterProvider);
        }

        @Override
        public void inject(LearnerActivity activity) {
            learnerActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(MaterialVdoAudioActivity activity) {
            materialVdoAudioActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(PublicRequestActivity activity) {
            publicRequestActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(SessionDetailActivity activity) {
            sessionDetailActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(InstructorProfileActivity activity) {
            instructorProfileActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(MainActivity activity) {
            mainActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(DrabeVexDetailActivity activity) {
            drabeVexDetailActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(RelatedMaterialActivity activity) {
            relatedMaterialActivityMembersInjector.injectMembers(activity);
        }

        /**
         * Its injector holds only component-local presenter and adapter providers. Two activity
         * components give two separate presenter sources.
         */
        @Override
        public void inject(SyncProgressActivity activity) {
            syncProgressActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(MessageListActivity activity) {
            messageListActivityMembersInjector.injectMembers(activity);
        }

        /**
         * Takes the base BaseMvpActivity type. Its binding, baseMvpActivityMembersInjector, is the
         * only activity binding that reads no AppComponent field.
         */
        @Override
        public void injectBase(BaseMvpActivity activity) {
            baseMvpActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(LocationListActivity activity) {
            locationListActivityMembersInjector.injectMembers(activity);
        }

        /**
         * Trace: PrerequisiteActivityMembersInjector fills locale, capture, dataManagerUtils, then
         * the cached DependencyPresenter and a new DependencyAdapter.
         */
        @Override
        public void inject(PrerequisiteActivity activity) {
            prerequisiteActivityMembersInjector.injectMembers(activity);
        }

        /**
         * NewResetPasswordActivity and login.reset ResetPasswordActivity share
         * authResetPasswordPresenterProvider, so both get one cached presenter per AppComponent2.
         */
        @Override
        public void inject(NewResetPasswordActivity activity) {
            newResetPasswordActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(NewRegisterActivity activity) {
            newRegisterActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(ApprovalResultActivity activity) {
            approvalResultActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(ScheduleActivity activity) {
            scheduleActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(ForgotPasswordResultActivity activity) {
            forgotPasswordResultActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(LoginActivity activity) {
            loginActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(WebviewActivity activity) {
            webviewActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(ForgotPasswordOTPActivity activity) {
            forgotPasswordOTPActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(MaterialDocActivity activity) {
            materialDocActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(ObviLinDetailActivity activity) {
            obviLinDetailActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(FilterSubcategoryActivity activity) {
            filterSubcategoryActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(ReviewActivity activity) {
            reviewActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(SurveyFormActivity activity) {
            surveyFormActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(SearchActivity activity) {
            searchActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(NewForgotPasswordResultActivity activity) {
            newForgotPasswordResultActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(ObviLinArticleDetailActivity activity) {
            obviLinArticleDetailActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(TestingActivity activity) {
            testingActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(InstructorDetailActivity activity) {
            instructorDetailActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(MessageChatActivity activity) {
            messageChatActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(RequestFormActivity activity) {
            requestFormActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(InspectorListActivity activity) {
            inspectorListActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(NewForgotPasswordOTPActivity activity) {
            newForgotPasswordOTPActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(ObsarenActivity activity) {
            obsarenActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(MyProfileActivity activity) {
            myProfileActivityMembersInjector.injectMembers(activity);
        }

        /**
         * Backed by the local criteriaPresenterProvider. Unlike most bindings, its presenter is
         * not cached at AppComponent level.
         */
        @Override
        public void inject(CriteriaDetailActivity activity) {
            criteriaDetailActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(ContentProviderDetailActivity activity) {
            contentProviderDetailActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(LearningHistoryExportActivity activity) {
            learningHistoryExportActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(EnrollSessionActivity activity) {
            enrollSessionActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(PhotoDisplayActivity activity) {
            photoDisplayActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(NewForgotPasswordActivity activity) {
            newForgotPasswordActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(MaterialScormActivity activity) {
            materialScormActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(SearchSuggestionActivity activity) {
            searchSuggestionActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(NewsUpdateListActivity activity) {
            newsUpdateListActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(SplashScreenActivity activity) {
            splashScreenActivityMembersInjector.injectMembers(activity);
        }

        /**
         * Takes the ResetPasswordActivity from myprofile.resetpassword, which is the imported one.
         * The login.reset ResetPasswordActivity goes through its own inject method and field
         * loginResetPasswordActivityMembersInjector instead.
         */
        @Override
        public void inject(ResetPasswordActivity activity) {
            myProfileResetPasswordActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(MaterialWeblinkActivity activity) {
            materialWeblinkActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(SurveyActivity activity) {
            surveyActivityMembersInjector.injectMembers(activity);
        }

        /**
         * Routes to InformationActivityMembersInjector, which sets six fields, ending with
         * presenterFile.
         */
        @Override
        public void inject(InformationActivity activity) {
            informationActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(ApproveFlowActivity activity) {
            approveFlowActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(SuperAdminActivity activity) {
            superAdminActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(LearningPathScheduleDetailActivity activity) {
            learningPathScheduleDetailActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(LearningPathDetailActivity activity) {
            learningPathDetailActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(PublicRequestListActivity activity) {
            publicRequestListActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(LanguageActivity activity) {
            languageActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(NewReviewActivity activity) {
            newReviewActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(NewFilterActivity activity) {
            newFilterActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(ExamDetailActivity activity) {
            examDetailActivityMembersInjector.injectMembers(activity);
        }

        /**
         * Takes the login.reset ResetPasswordActivity, written with its full name because the
         * imported simple name refers to the myprofile.resetpassword class used by
         * myProfileResetPasswordActivityMembersInjector.
         */
        @Override
        public void inject(com.talsazo.hrd.ui.login.reset.ResetPasswordActivity activity) {
            loginResetPasswordActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(NewsUpdateDetailActivity activity) {
            newsUpdateDetailActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(FormSummaryActivity activity) {
            formSummaryActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(ActivityDetailActivity activity) {
            activityDetailActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(LiveChatActivity activity) {
            liveChatActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(CalendarActivity activity) {
            calendarActivityMembersInjector.injectMembers(activity);
        }

        /**
         * The injector holds classesDetailFactory, a component-local provider, so
         * ClassesDetailActivity instances from different activity components draw on different
         * providers.
         */
        @Override
        public void inject(ClassesDetailActivity activity) {
            classesDetailActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(InboxActivity activity) {
            inboxActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(SurveyDetailActivity activity) {
            surveyDetailActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(AccountLockActivity activity) {
            accountLockActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(InstructorListActivity activity) {
            instructorListActivityMembersInjector.injectMembers(activity);
        }

        /**
         * CourseDetailActivityMembersInjector fills four fields, with the presenter taken from
         * AppComponent's cached courseDetailPresenterProvider.
         */
        @Override
        public void inject(CourseDetailActivity activity) {
            courseDetailActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(QRCodeActivity activity) {
            qrCodeActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(LiveActivity activity) {
            liveActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(LiveDetailActivity activity) {
            liveDetailActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(ClassesProgramDetailActivity activity) {
            classesProgramDetailActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(ForgotPasswordActivity activity) {
            forgotPasswordActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(OnboardActivity activity) {
            onboardActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(NewCategoryDetailActivity activity) {
            newCategoryDetailActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(CloudemyActivity activity) {
            cloudemyActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(SolvoFenActivity activity) {
            solvoFenActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(PageActivity activity) {
            pageActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(FilterActivity activity) {
            filterActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(NewLoginActivity activity) {
            newLoginActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(MessageInstructorActivity activity) {
            messageInstructorActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(CheckInActivity activity) {
            checkInActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(DiscussionActivity activity) {
            discussionActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(EnrollFormActivity activity) {
            enrollFormActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(MaterialActivity activity) {
            materialActivityMembersInjector.injectMembers(activity);
        }

        @Override
        public void inject(CheckListDetailActivity activity) {
            checkListDetailActivityMembersInjector.injectMembers(activity);
        }

        /**
         * The module goes through Preconditions.checkNotNull. initMain must run before initExtra,
         * because initExtra reads languageSwitcherProvider, screenCaptureGuardProvider,
         * dataManagerHolderProvider, downloadFileListenerProvider and
         * attachmentDownloadFileListenerProvider.
         */
        private ActivityComponentImpl(ActivityWrapper module) {
            ActivityWrapper checkedModule = Preconditions.checkNotNull(module);
            initMain();
            initExtra();
        }
    }

    /**
     * Collects the single app.di.DataManagerProvider that AppComponent needs. Values are only
     * stored here until build() runs.
     */
    public static final class Builder {
        /**
         * Null until setApplicationComponent succeeds. build() reads it, and the component keeps
         * it inside the nested DataManagerProvider.
         */
        private app.di.DataManagerProvider dependency;

        /**
         * A later call replaces the stored value. The value is passed through
         * Preconditions.checkNotNull before it is kept.
         */
        public Builder setApplicationComponent(app.di.DataManagerProvider dependency) {
            // A null argument throws here before the assignment, so any earlier stored value stays
            // in place.
            this.dependency = Preconditions.checkNotNull(dependency);
            return this;
        }

        /**
         * Each call builds a new AppComponent with its own provider fields, all backed by the same
         * stored app.di.DataManagerProvider.
         */
        public AppComponent build() {
            // Covers a Builder whose setApplicationComponent was never called. Without this check,
            // the nested adapter would hold null and the first DataManager lookup would fail with
            // NullPointerException.
            if (this.dependency == null) {
                // The message is the canonical name of app.di.DataManagerProvider followed by "
                // must be set".
                throw new IllegalStateException(app.di.DataManagerProvider.class.getCanonicalName() + " must be set");
            }
            // The builder keeps its dependency, so a second build() gives an independent
            // AppComponent2 with its own DoubleCheck caches. Presenters are not shared between the
            // two.
            return new AppComponent2(this);
        }

        /**
         * Private, so AppComponent2.builder() is the only way to obtain a Builder.
         */
        private Builder() {
        }
    }

}
