package app.di

import com.talsazo.hrd.ui.main.category.list.CategoryListFragment
import com.talsazo.hrd.ui.main.content.main.activity.list.ActivityListFragment
import com.talsazo.hrd.ui.main.content.main.classes.list.classes.ClassesListFragment
import com.talsazo.hrd.ui.main.content.main.milevik.ClassesProgramFragment
import com.talsazo.hrd.ui.main.content.main.course.detail.enroll.CourseEnrollFragment
import com.talsazo.hrd.ui.main.content.main.course.list.CourseListFragment
import com.talsazo.hrd.ui.main.content.main.exam.list.ExamListFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion.DiscussionFragment
import com.talsazo.hrd.ui.main.content.main.obvilin.list.ObviLinListFragment
import com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll.LearningPathEnrollFragment
import com.talsazo.hrd.ui.main.content.main.learningpath.list.LearningPathListFragment
import com.talsazo.hrd.ui.main.content.main.live.list.LiveListFragment
import com.talsazo.hrd.ui.main.content.main.solvofen.list.SolvoFenListFragment
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.PublicRequestInquiryFragment
import com.talsazo.hrd.ui.main.content.main.publicrequest.list.request.PublicRequestListFragment
import com.talsazo.hrd.ui.main.content.minor.survey.standalone.SurveyListFragment
import com.talsazo.hrd.ui.main.contentprovider.list.ContentProviderListFragment
import com.talsazo.hrd.ui.main.instructor.list.InstructorListFragment
import com.talsazo.hrd.ui.main.drabevex.list.DrabeVexListFragment
import com.talsazo.hrd.ui.main.menu.more.MoreFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.content.MyLibraryContentFragment
import com.talsazo.hrd.ui.main.menu.mylibrary.history.LearningHistoryFragment
import com.talsazo.hrd.ui.main.menu.notification.NotificationFragment
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.MessageFragment
import com.talsazo.hrd.ui.main.search.viewpager.SearchResultFragment
import com.talsazo.hrd.ui.main.search.viewpager.SearchResultsFragment

/**
 * Unlike ActivityInjector, several names here are overloaded. injectExamDetail and
 * injectLearningPath take three different classes each. injectClassDetail, injectMyLibrary and
 * injectNotification take two each. Kotlin picks the overload from the argument's static type at
 * compile time. A call through a variable typed as a shared supertype, or an unqualified name that
 * resolves to a different import, either fails to compile or reaches another overload.
 */
interface FragmentInjector {
    fun injectLearningPathEnroll(fragment: LearningPathEnrollFragment)

    /**
     * This overload takes app.mylibrary.ui.MyLibraryFragment. Another injectMyLibrary takes
     * app.mylibrary.MyLibraryFragment.
     */
    fun injectMyLibrary(fragment: app.mylibrary.ui.MyLibraryFragment)

    fun injectLearningPathTab(fragment: app.learningpath.view.LearningPathTabFragment)

    fun injectMoreMenu(fragment: MoreFragment)

    fun injectExamList(fragment: ExamListFragment)

    /**
     * This overload takes the classdetail2 class. Another injectClassDetail takes
     * app.classdetail.ClassDetailFragment.
     */
    fun injectClassDetail(fragment: app.classdetail2.ClassDetailFragment)

    fun injectDalteVo(fragment: app.daltevo.DalteVoFragment)

    fun injectExamQuestion(fragment: app.inject.arena.ExamQuestionFragment)

    fun injectProviderAbout(fragment: app.provider.ProviderAboutFragment)

    fun injectMyLibraryContent(fragment: MyLibraryContentFragment)

    fun injectObviLinDiscussion(fragment: DiscussionFragment)

    fun injectProfileDashboard(fragment: app.competency.ProfileDashboardFragment)

    fun injectLearningPathList(fragment: LearningPathListFragment)

    fun injectClassesList(fragment: ClassesListFragment)

    fun injectMyLibraryHistory(fragment: LearningHistoryFragment)

    /**
     * This is one of three injectExamDetail overloads, told apart only by package: exam.adapter,
     * exam.criteria and app.exam.detail. Keep all three fully qualified.
     */
    fun injectExamDetail(fragment: exam.adapter.ExamDetailFragment)

    fun injectInquiryList(fragment: PublicRequestInquiryFragment)

    fun injectSection(fragment: app.section.SectionFragment)

    fun injectMessage(fragment: MessageFragment)

    fun injectExamDetail(fragment: exam.criteria.ExamDetailFragment)

    /**
     * SearchResultFragment and SearchResultsFragment are different classes that differ by one
     * letter. This method takes the singular one, and injectSearchPager takes the plural one.
     */
    fun injectSearchViewPager(fragment: SearchResultFragment)

    fun injectClassDetail(fragment: app.classdetail.ClassDetailFragment)

    fun injectQuestionForm(fragment: app.formquestion.QuestionFormFragment)

    fun injectMyLibrary(fragment: app.mylibrary.MyLibraryFragment)

    /**
     * This is one of three injectLearningPath overloads, for the learningpath2, factory.settings
     * and learningpath5 classes.
     */
    fun injectLearningPath(fragment: app.learningpath2.LearningPathFragment)

    fun injectActivityInfo(fragment: app.activity.detail.ActivityInfoFragment)

    /**
     * This overload takes the imported menu.notification class, and another injectNotification
     * takes ui.notification.NotificationFragment. The NotificationFragment under
     * notificationmessage.notification has a separate name, injectNotificationList, rather than a
     * third overload.
     */
    fun injectNotification(fragment: NotificationFragment)

    fun injectActivityDetail(fragment: app.activity.detail3.ActivityDetailFragment)

    fun injectContentProviderList(fragment: ContentProviderListFragment)

    fun injectForm(fragment: app.enroll.FormFragment)

    fun injectExamDetail(fragment: app.exam.detail.ExamDetailFragment)

    fun injectLearningPathDetail(fragment: app.course2.LearningPathDetailFragment)

    fun injectNotificationList(fragment: com.talsazo.hrd.ui.main.menu.notificationmessage.notification.NotificationFragment)

    fun injectHome(fragment: app.factory.admin.HomeFragment)

    fun injectLearningPath(fragment: app.factory.settings.LearningPathFragment)

    fun injectSolvoFenList(fragment: SolvoFenListFragment)

    /**
     * This is a second ClassesProgramFragment, from milevik.detail.type, with its own method
     * name. The imported milevik.ClassesProgramFragment goes to injectMileVik.
     */
    fun injectMileVikDetailType(fragment: com.talsazo.hrd.ui.main.content.main.milevik.detail.type.ClassesProgramFragment)

    /**
     * This is a second SolvoFenListFragment, from the contentsource package. The imported
     * one goes to injectSolvoFenList.
     */
    fun injectContentSource(fragment: com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource.SolvoFenListFragment)

    fun injectDrabeVexList(fragment: DrabeVexListFragment)

    fun injectCourseDetail(fragment: app.course.fragment.CourseDetailFragment)

    fun injectObviLinList(fragment: ObviLinListFragment)

    fun injectMileVik(fragment: ClassesProgramFragment)

    fun injectLearningCenter(fragment: app.contentprovider.LearningCenterFragment)

    fun injectCourseList(fragment: CourseListFragment)

    fun injectLiveChat(fragment: live.chat.LiveChatFragment)

    fun injectInstructorList(fragment: InstructorListFragment)

    fun injectCourseEnroll(fragment: CourseEnrollFragment)

    fun injectNotification(fragment: ui.notification.NotificationFragment)

    fun injectLearningPath(fragment: app.learningpath5.LearningPathFragment)

    fun injectCategoryList(fragment: CategoryListFragment)

    fun injectRequestList(fragment: PublicRequestListFragment)

    fun injectLiveList(fragment: LiveListFragment)

    fun injectSearchPager(fragment: SearchResultsFragment)

    fun injectExplore(fragment: app.explore.adapter.ExploreFragment)

    fun injectContentList(fragment: app.content.list.ContentListFragment)

    fun injectSurveyStandalone(fragment: SurveyListFragment)

    fun injectExamHint(fragment: exam.ExamHintFragment)

    fun injectObviLin(fragment: app.obvilin.ui.ObviLinFragment)

    fun injectActivityList(fragment: ActivityListFragment)

    fun injectSurveySlot(fragment: survey2.SurveySlotFragment)
}
