/*
 * Declares one overload named inject per fragment class; each takes that fragment and returns
 * nothing. Unlike ActivityInjector, there is no separately named entry for a base type. An
 * instance comes from AppComponent.createFragmentInjector, given a FragmentWrapper. Many fragments
 * share a simple name across packages, so most parameters carry their full package, and the
 * compiler tells the overloads apart by that declared type.
 */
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
 * Several simple names appear more than once. NotificationFragment occurs three times: the
 * imported menu.notification class, plus notificationmessage.notification and ui.notification.
 * ExamDetailFragment occurs three times (exam.adapter, exam.criteria, app.exam.detail),
 * LearningPathFragment four times, and MyLibraryFragment and ClassDetailFragment twice each.
 * Dropping a package prefix would either bind the name to the imported class, duplicating its
 * signature, or leave an unresolved name; in both cases the interface stops compiling.
 */
interface FragmentInjector {
    fun inject(fragment: LearningPathEnrollFragment)

    fun inject(fragment: app.mylibrary.ui.MyLibraryFragment)

    fun inject(fragment: app.learningpath.view.LearningPathFragment)

    fun inject(fragment: MoreFragment)

    fun inject(fragment: ExamListFragment)

    fun inject(fragment: app.classdetail2.ClassDetailFragment)

    fun inject(fragment: app.daltevo.DalteVoFragment)

    fun inject(fragment: app.inject.arena.ExamQuestionFragment)

    fun inject(fragment: app.provider.ProviderAboutFragment)

    fun inject(fragment: MyLibraryContentFragment)

    fun inject(fragment: DiscussionFragment)

    fun inject(fragment: app.competency.ProfileDashboardFragment)

    fun inject(fragment: LearningPathListFragment)

    fun inject(fragment: ClassesListFragment)

    fun inject(fragment: LearningHistoryFragment)

    fun inject(fragment: exam.adapter.ExamDetailFragment)

    fun inject(fragment: PublicRequestInquiryFragment)

    fun inject(fragment: app.survey.upload.SurveyUploadFragment)

    fun inject(fragment: MessageFragment)

    fun inject(fragment: exam.criteria.ExamDetailFragment)

    fun inject(fragment: SearchResultFragment)

    fun inject(fragment: app.classdetail.ClassDetailFragment)

    fun inject(fragment: app.formquestion.QuestionFormFragment)

    fun inject(fragment: app.mylibrary.MyLibraryFragment)

    fun inject(fragment: app.learningpath2.LearningPathFragment)

    fun inject(fragment: app.activity.detail.ActivityInfoFragment)

    fun inject(fragment: NotificationFragment)

    fun inject(fragment: app.activity.detail3.ActivityDetailFragment)

    fun inject(fragment: ContentProviderListFragment)

    fun inject(fragment: app.enroll.FormFragment)

    fun inject(fragment: app.exam.detail.ExamDetailFragment)

    fun inject(fragment: app.course2.LearningPathDetailFragment)

    fun inject(fragment: com.talsazo.hrd.ui.main.menu.notificationmessage.notification.NotificationFragment)

    fun inject(fragment: app.factory.admin.HomeFragment)

    fun inject(fragment: app.factory.settings.LearningPathFragment)

    /**
     * Takes the imported solvofen.list.SolvoFenListFragment. SolvoFenContentSourceFragment, from
     * the contentsource subpackage, is a differently named type with its own overload, also named
     * inject.
     */
    fun inject(fragment: SolvoFenListFragment)

    /**
     * This is a second ClassesProgramFragment, from milevik.detail.type, with its own method
     * name. The imported milevik.ClassesProgramFragment goes to injectMileVik.
     */
    fun inject(fragment: com.talsazo.hrd.ui.main.content.main.milevik.detail.type.ClassesProgramFragment)

    /**
     * This is a second SolvoFenListFragment, from the contentsource package. The imported
     * one goes to injectSolvoFenList.
     */
    fun inject(fragment: com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource.SolvoFenContentSourceFragment)

    fun inject(fragment: DrabeVexListFragment)

    fun inject(fragment: app.course.fragment.CourseDetailFragment)

    fun inject(fragment: ObviLinListFragment)

    /**
     * Takes the imported milevik.ClassesProgramFragment. The milevik.detail.type class of the same
     * simple name is declared above with its full package, and it is also named inject, so the
     * package of the argument's declared type decides which overload runs.
     */
    fun inject(fragment: ClassesProgramFragment)

    fun inject(fragment: app.contentprovider.LearningCenterFragment)

    fun inject(fragment: CourseListFragment)

    fun inject(fragment: live.chat.LiveChatFragment)

    fun inject(fragment: InstructorListFragment)

    fun inject(fragment: CourseEnrollFragment)

    fun inject(fragment: ui.notification.NotificationFragment)

    fun inject(fragment: app.learningpath5.LearningPathFragment)

    fun inject(fragment: CategoryListFragment)

    fun inject(fragment: PublicRequestListFragment)

    fun inject(fragment: LiveListFragment)

    fun inject(fragment: SearchResultsFragment)

    fun inject(fragment: app.explore.adapter.ExploreFragment)

    fun inject(fragment: app.content.list.ContentListFragment)

    fun inject(fragment: SurveyListFragment)

    fun inject(fragment: exam.ExamHintFragment)

    fun inject(fragment: app.obvilin.ui.ObviLinFragment)

    fun inject(fragment: ActivityListFragment)

    /**
     * Adding a fragment means one more overload here and a matching method in every non-abstract
     * class implementing this interface, which otherwise fails to compile.
     */
    fun inject(fragment: survey2.SurveySlotFragment)
}
