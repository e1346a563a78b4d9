package app.di;

import app.classdetail.s_2;

import app.coursereview.o_2;

import com.talsazo.hrd.data.DataManager;
import com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity;
import com.talsazo.hrd.ui.login.LoginActivity;
import com.talsazo.hrd.ui.login.NewLoginActivity;
import com.talsazo.hrd.ui.login.forgot.ForgotPasswordActivity;
import com.talsazo.hrd.ui.login.forgot.NewForgotPasswordActivity;
import com.talsazo.hrd.ui.login.forgot.otp.ForgotPasswordOTPActivity;
import com.talsazo.hrd.ui.login.forgot.otp.NewForgotPasswordOTPActivity;
import com.talsazo.hrd.ui.login.forgot.otp.m0_2;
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
import com.talsazo.hrd.ui.main.content.main.course.detail.enroll.z_2;
import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity;
import com.talsazo.hrd.ui.main.content.main.exam.testing.TestingActivity;
import com.talsazo.hrd.ui.main.content.main.exam.testing.d4_2;
import com.talsazo.hrd.ui.main.content.main.exam.testing.e4_2;
import com.talsazo.hrd.ui.main.content.main.exam.testing.f4_2;
import com.talsazo.hrd.ui.main.content.main.exam.testing.h4_2;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinArticleDetailActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailActivity;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.a1_2;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.c2_2;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.d2_2;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.y0_2;
import com.talsazo.hrd.ui.main.content.main.obvilin.detail.z0_2;
import com.talsazo.hrd.ui.main.content.main.obvilin.list.v_2;
import com.talsazo.hrd.ui.main.content.main.learningpath.detail.LearningPathDetailActivity;
import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity;
import com.talsazo.hrd.ui.main.content.main.live.detail.LiveDetailActivity;
import com.talsazo.hrd.ui.main.content.main.live.list.p_2;
import com.talsazo.hrd.ui.main.content.main.live.livechat.LiveChatActivity;
import com.talsazo.hrd.ui.main.content.main.live.livechat.f0_2;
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
import com.talsazo.hrd.ui.main.content.minor.discussion.d0_2;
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
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.n0_2;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.o0_2;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink.MaterialWeblinkActivity;
import com.talsazo.hrd.ui.main.content.minor.myprofile.MyProfileActivity;
import com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword.ResetPasswordActivity;
import com.talsazo.hrd.ui.main.content.minor.prerequisite.PrerequisiteActivity;
import com.talsazo.hrd.ui.main.content.minor.review.NewReviewActivity;
import com.talsazo.hrd.ui.main.content.minor.review.ReviewActivity;
import com.talsazo.hrd.ui.main.content.minor.review.g_2;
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
import com.talsazo.hrd.ui.main.menu.notificationmessage.message.q_2;
import com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity;
import com.talsazo.hrd.ui.main.qrcode.QRCodeActivity;
import com.talsazo.hrd.ui.main.relatematerial.RelatedMaterialActivity;
import com.talsazo.hrd.ui.main.search.SearchActivity;
import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity;
import com.talsazo.hrd.ui.main.search.viewpager.w_2;
import com.talsazo.hrd.ui.main.webview.WebviewActivity;

import app.login.g0_2;
import app.login.h0_2;
import app.login.s1_2;

import app.classdetail2.a0_2;
import app.classdetail2.b0_2;

import app.injection.summary.n_2;

import app.explore.adapter.h_2;

import app.certificate.x_2;

import app.course.fragment.r_2;

import app.course2.e0_2;

import app.learningpath5.l_2;

import ui.section.j_2;

import app.session2.k_2;

import ui.material.y_2;

import app.competency.u_2;

import app.di.enroll.m_2;

import app.survey2.t_2;

import app.activity.w2_2;
import app.activity.x2_2;

import app.inject.survey.i0_2;
import app.inject.survey.j0_2;

import app.activity.detail3.u0_2;
import app.activity.detail3.v0_2;

import app.form3.r1_2;

import app.checkin3.i_2;

import app.injection.survey.u2_2;
import app.injection.survey.v2_2;
import dagger.MembersInjector;
import dagger.internal.DoubleCheck;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.internal.Preconditions;
import javax.inject.Provider;

/**
 * Root object graph for the app. It can only be built through Builder, which refuses to build
 * without an x2.b_2. The constructor fills every provider field once, initMain first and then
 * initExtra. No shown code writes these fields again. FragmentComponentImpl and
 * ActivityComponentImpl are inner classes that read these fields when they are constructed. So
 * every inner component made by a() or b() on the same AppComponent uses the same
 * AppComponent-level objects.
 */
public final class AppComponent implements x2.c_2 {

    /**
     * Adapts x2.b_2 to a tf.a_2 of DataManager. Nothing is cached here: every get() asks the
     * dependency again. Whether callers see the same DataManager each time therefore depends only
     * on what x2.b_2.a() returns.
     */
    private static class DataManagerProvider implements Provider<DataManager> {
        private final x2.b_2 dependency;

        DataManagerProvider(x2.b_2 dependency) {
            this.dependency = dependency;
        }

        @Override
        public DataManager get() {
            // The message states the rule for this accessor: dependency.a() must not yield null.
            return Preconditions.checkNotNull(this.dependency.a(), "Cannot return null from a non-@Nullable component method");
        }
    }

    /**
     * Root of every binding in this file. Each field below, and most fields in both inner
     * components, is built from it directly or through another field that was. Because of that, it
     * must be assigned before anything else.
     */
    private Provider<DataManager> dataManagerProvider;
    /**
     * Declared order interleaves the names (A, A0, A1, B, ...) and has no effect. Only assignment
     * order counts. initMain sets dataManagerProvider and b through V0, and initExtra sets W0
     * through I1. A new field must be assigned in one of the two, or inner components that read it
     * will pick up null.
     */
    private Provider<k_2> A;
    private Provider<g_2> A0;
    private Provider<l_2> A1;
    private Provider<o_2> B;
    private Provider<com.talsazo.hrd.ui.main.content.minor.myprofile.l_2> B0;
    private Provider<l6.e_2> B1;
    private Provider<j_2> C;
    private Provider<com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword.k_2> C0;
    private Provider<e0_2> C1;
    private Provider<i_2> D;
    private Provider<d0_2> D0;
    private Provider<m8.o_2> D1;
    private Provider<f4.f_2> E;
    private Provider<q3.e_2> E0;
    private Provider<p_2> E1;
    private Provider<x_2> F;
    private Provider<la.o_2> F0;
    private Provider<u0_2> F1;
    private Provider<r1_2> G;
    private Provider<h_2> G0;
    private Provider<a4.d0_2> G1;
    private Provider<n4.d_2> H;
    private Provider<pb.e_2> H0;
    private Provider<com.talsazo.hrd.ui.main.content.main.activity.list.p_2> H1;
    private Provider<x4.e_2> I;
    private Provider<rb.j_2> I0;
    private Provider<v_2> I1;
    private Provider<j9.x_2> J;
    private Provider<com.talsazo.hrd.ui.main.menu.notification.l_2> J0;
    private Provider<m_2> K;
    private Provider<sb.c_2> K0;
    private Provider<n0_2> L;
    private Provider<com.talsazo.hrd.ui.main.menu.more.k_2> L0;
    private Provider<y_2> M;
    private Provider<com.talsazo.hrd.ui.main.category.list.k_2> M0;
    private Provider<t8.j_2> N;
    private Provider<com.talsazo.hrd.ui.main.instructor.list.m_2> N0;
    private Provider<s8.k_2> O;
    private Provider<com.talsazo.hrd.ui.main.contentprovider.list.l_2> O0;
    private Provider<t_2> P;
    private Provider<com.talsazo.hrd.ui.main.drabevex.list.l_2> P0;
    private Provider<i0_2> Q;
    private Provider<q_2> Q0;
    private Provider<u2_2> R;
    private Provider<com.talsazo.hrd.ui.main.menu.mylibrary.content.t_2> R0;
    private Provider<x6.g_2> S;
    private Provider<u_2> S0;
    private Provider<a7.t_2> T;
    private Provider<com.talsazo.hrd.ui.main.menu.mylibrary.history.i_2> T0;
    private Provider<i7.e_2> U;
    private Provider<y7.e_2> U0;
    private Provider<b7.o_2> V;
    private Provider<com.talsazo.hrd.ui.main.content.main.milevik.h_2> V0;
    private Provider<e7.l_2> W;
    private Provider<g5.c_2> W0;
    private Provider<g7.j_2> X;
    private Provider<com.talsazo.hrd.ui.main.content.main.milevik.detail.type.k_2> X0;
    private Provider<n_2> Y;
    private Provider<com.talsazo.hrd.ui.main.content.main.classes.list.classes.p_2> Y0;
    private Provider<ac.i_2> Z;
    private Provider<a0_2> Z0;
    private Provider<bc.l_2> a0;
    private Provider<s_2> a1;
    private Provider<d3.k_2> b;
    private Provider<m3.q_2> b0;
    private Provider<com.talsazo.hrd.ui.main.content.main.course.list.p_2> b1;
    private Provider<l7.j_2> c;
    private Provider<com.talsazo.hrd.ui.main.content.minor.inbox.g_2> c0;
    private Provider<r_2> c1;
    private Provider<g0_2> d;
    private Provider<da.o_2> d0;
    private Provider<z_2> d1;
    private Provider<e3.r1_2> e;
    private Provider<da.v_2> e0;
    private Provider<w9.e_2> e1;
    private Provider<f3.f_2> f;
    private Provider<ea.f_2> f0;
    private Provider<a8.g_2> f1;
    private Provider<k3.p_2> g;
    private Provider<xb.c_2> g0;
    private Provider<com.talsazo.hrd.ui.main.content.minor.survey.standalone.p_2> g1;
    private Provider<h3.f_2> h;
    private Provider<t6.l_2> h0;
    private Provider<com.talsazo.hrd.ui.main.content.main.solvofen.list.p_2> h1;
    private Provider<i3.m_2> i;
    private Provider<o5.t_2> i0;
    private Provider<com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource.i_2> i1;
    private Provider<g3.i_2> j;
    private Provider<d4_2> j0;
    private Provider<com.talsazo.hrd.ui.main.content.main.publicrequest.list.request.p_2> j1;
    private Provider<com.talsazo.hrd.ui.login.forgot.otp.u_2> k;
    private Provider<d6.h_2> k0;
    private Provider<com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.s_2> k1;
    private Provider<l3.m_2> l;
    private Provider<k6.f_2> l0;
    private Provider<f7.g_2> l1;
    private Provider<com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.g_2> m;
    private Provider<l8.m_2> m0;
    private Provider<w_2> m1;
    private Provider<db.f_2> n;
    private Provider<com.talsazo.hrd.ui.main.content.main.live.detail.i_2> n0;
    private Provider<com.talsazo.hrd.ui.main.search.viewpager.j_2> n1;
    private Provider<fa.g_2> o;
    private Provider<f0_2> o0;
    private Provider<aa.g_2> o1;
    private Provider<ga.d_2> p;
    private Provider<wb.d_2> p0;
    private Provider<ba.k_2> p1;
    private Provider<h8.b_2> q;
    private Provider<tb.p_2> q0;
    private Provider<s5.x_2> q1;
    private Provider<com.talsazo.hrd.ui.main.category.detail.j_2> r;
    private Provider<vb.i_2> r0;
    private Provider<p5.x_2> r1;
    private Provider<z9.e_2> s;
    private Provider<mc.b_2> s0;
    private Provider<x5.f_2> s1;
    private Provider<ha.e_2> t;
    private Provider<r3.p_2> t0;
    private Provider<y5.d_2> t1;
    private Provider<com.talsazo.hrd.ui.main.relatematerial.v_2> u;
    private Provider<z3.q_2> u0;
    private Provider<com.talsazo.hrd.ui.main.content.main.exam.list.p_2> u1;
    private Provider<mb.h_2> v;
    private Provider<w2_2> v0;
    private Provider<u5.n_2> v1;
    private Provider<nb.e_2> w;
    private Provider<k8.i_2> w0;
    private Provider<com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll.l_2> w1;
    private Provider<i5.r_2> x;
    private Provider<la.w_2> x0;
    private Provider<g6.h_2> x1;
    private Provider<com.talsazo.hrd.ui.main.content.minor.review.u_2> y;
    private Provider<c2_2> y0;
    private Provider<com.talsazo.hrd.ui.main.content.main.learningpath.list.r_2> y1;
    private Provider<f5.j_2> z;
    private Provider<com.talsazo.hrd.ui.main.content.main.obvilin.detail.s_2> z0;
    private Provider<i6.c_2> z1;

    /**
     * The only way to get a Builder, because its constructor is private.
     */
    public static Builder builder() {
        return new Builder();
    }

    /**
     * Apart from dataManagerProvider, no line here reads a field set by another line. So the lines
     * after the first may be reordered freely. Each line makes its own ke.c_2.b() call rather than
     * sharing one result.
     */
    private void initMain(Builder builder) {
        // Must stay the first statement. Every later line in initMain and initExtra passes this
        // field on, and would otherwise pass null.
        dataManagerProvider = new DataManagerProvider(builder.dependency);
        b = DoubleCheck.provider(d3.l_2.a(MembersInjectors.noOp(), dataManagerProvider));
        c = DoubleCheck.provider(l7.k_2.a(MembersInjectors.noOp(), dataManagerProvider));
        d = DoubleCheck.provider(h0_2.a(MembersInjectors.noOp(), dataManagerProvider));
        e = DoubleCheck.provider(s1_2.a(MembersInjectors.noOp(), dataManagerProvider));
        f = DoubleCheck.provider(f3.g_2.a(MembersInjectors.noOp(), dataManagerProvider));
        g = DoubleCheck.provider(k3.q_2.a(MembersInjectors.noOp(), dataManagerProvider));
        h = DoubleCheck.provider(h3.g_2.a(MembersInjectors.noOp(), dataManagerProvider));
        i = DoubleCheck.provider(i3.n_2.a(MembersInjectors.noOp(), dataManagerProvider));
        j = DoubleCheck.provider(g3.j_2.a(MembersInjectors.noOp(), dataManagerProvider));
        k = DoubleCheck.provider(com.talsazo.hrd.ui.login.forgot.otp.v_2.a(MembersInjectors.noOp(), dataManagerProvider));
        l = DoubleCheck.provider(l3.n_2.a(MembersInjectors.noOp(), dataManagerProvider));
        m = DoubleCheck.provider(com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.h_2.a(MembersInjectors.noOp(), dataManagerProvider));
        n = DoubleCheck.provider(db.g_2.a(MembersInjectors.noOp(), dataManagerProvider));
        o = DoubleCheck.provider(fa.h_2.a(MembersInjectors.noOp(), dataManagerProvider));
        p = DoubleCheck.provider(ga.e_2.a(MembersInjectors.noOp(), dataManagerProvider));
        q = DoubleCheck.provider(h8.c_2.a(MembersInjectors.noOp(), dataManagerProvider));
        r = DoubleCheck.provider(com.talsazo.hrd.ui.main.category.detail.k_2.a(MembersInjectors.noOp(), dataManagerProvider));
        s = DoubleCheck.provider(z9.f_2.a(MembersInjectors.noOp(), dataManagerProvider));
        t = DoubleCheck.provider(ha.f_2.a(MembersInjectors.noOp(), dataManagerProvider));
        u = DoubleCheck.provider(com.talsazo.hrd.ui.main.relatematerial.w_2.a(MembersInjectors.noOp(), dataManagerProvider));
        v = DoubleCheck.provider(mb.i_2.a(MembersInjectors.noOp(), dataManagerProvider));
        w = DoubleCheck.provider(nb.f_2.a(MembersInjectors.noOp(), dataManagerProvider));
        x = DoubleCheck.provider(i5.s_2.a(MembersInjectors.noOp(), dataManagerProvider));
        y = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.minor.review.v_2.a(MembersInjectors.noOp(), dataManagerProvider));
        z = DoubleCheck.provider(f5.k_2.a(MembersInjectors.noOp(), dataManagerProvider));
        A = DoubleCheck.provider(q4.l_2.a(MembersInjectors.noOp(), dataManagerProvider));
        B = DoubleCheck.provider(b8.p_2.a(MembersInjectors.noOp(), dataManagerProvider));
        C = DoubleCheck.provider(p8.k_2.a(MembersInjectors.noOp(), dataManagerProvider));
        D = DoubleCheck.provider(yb.j_2.a(MembersInjectors.noOp(), dataManagerProvider));
        E = DoubleCheck.provider(f4.g_2.a(MembersInjectors.noOp(), dataManagerProvider));
        F = DoubleCheck.provider(k4.y_2.a(MembersInjectors.noOp(), dataManagerProvider));
        G = DoubleCheck.provider(x7.s1_2.a(MembersInjectors.noOp(), dataManagerProvider));
        H = DoubleCheck.provider(n4.e_2.a(MembersInjectors.noOp(), dataManagerProvider));
        I = DoubleCheck.provider(x4.f_2.a(MembersInjectors.noOp(), dataManagerProvider));
        J = DoubleCheck.provider(j9.y_2.a(MembersInjectors.noOp(), dataManagerProvider));
        K = DoubleCheck.provider(r9.n_2.a(MembersInjectors.noOp(), dataManagerProvider));
        L = DoubleCheck.provider(o0_2.a(MembersInjectors.noOp(), dataManagerProvider));
        M = DoubleCheck.provider(q8.z_2.a(MembersInjectors.noOp(), dataManagerProvider));
        N = DoubleCheck.provider(t8.k_2.a(MembersInjectors.noOp(), dataManagerProvider));
        O = DoubleCheck.provider(s8.l_2.a(MembersInjectors.noOp(), dataManagerProvider));
        P = DoubleCheck.provider(s9.u_2.a(MembersInjectors.noOp(), dataManagerProvider));
        Q = DoubleCheck.provider(j0_2.a(MembersInjectors.noOp(), dataManagerProvider));
        R = DoubleCheck.provider(v2_2.a(MembersInjectors.noOp(), dataManagerProvider));
        S = DoubleCheck.provider(x6.h_2.a(MembersInjectors.noOp(), dataManagerProvider));
        T = DoubleCheck.provider(a7.u_2.a(MembersInjectors.noOp(), dataManagerProvider));
        U = DoubleCheck.provider(i7.f_2.a(MembersInjectors.noOp(), dataManagerProvider));
        V = DoubleCheck.provider(b7.p_2.a(MembersInjectors.noOp(), dataManagerProvider));
        W = DoubleCheck.provider(e7.m_2.a(MembersInjectors.noOp(), dataManagerProvider));
        X = DoubleCheck.provider(g7.k_2.a(MembersInjectors.noOp(), dataManagerProvider));
        Y = DoubleCheck.provider(h7.o_2.a(MembersInjectors.noOp(), dataManagerProvider));
        Z = DoubleCheck.provider(ac.j_2.a(MembersInjectors.noOp(), dataManagerProvider));
        a0 = DoubleCheck.provider(bc.m_2.a(MembersInjectors.noOp(), dataManagerProvider));
        b0 = DoubleCheck.provider(m3.r_2.a(MembersInjectors.noOp(), dataManagerProvider));
        c0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.minor.inbox.h_2.a(MembersInjectors.noOp(), dataManagerProvider));
        d0 = DoubleCheck.provider(da.p_2.a(MembersInjectors.noOp(), dataManagerProvider));
        e0 = DoubleCheck.provider(da.w_2.a(MembersInjectors.noOp(), dataManagerProvider));
        f0 = DoubleCheck.provider(ea.g_2.a(MembersInjectors.noOp(), dataManagerProvider));
        g0 = DoubleCheck.provider(xb.d_2.a(MembersInjectors.noOp(), dataManagerProvider));
        h0 = DoubleCheck.provider(t6.m_2.a(MembersInjectors.noOp(), dataManagerProvider));
        i0 = DoubleCheck.provider(o5.u_2.a(MembersInjectors.noOp(), dataManagerProvider));
        j0 = DoubleCheck.provider(e4_2.a(MembersInjectors.noOp(), dataManagerProvider));
        k0 = DoubleCheck.provider(d6.i_2.a(MembersInjectors.noOp(), dataManagerProvider));
        l0 = DoubleCheck.provider(k6.g_2.a(MembersInjectors.noOp(), dataManagerProvider));
        m0 = DoubleCheck.provider(l8.n_2.a(MembersInjectors.noOp(), dataManagerProvider));
        n0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.live.detail.j_2.a(MembersInjectors.noOp(), dataManagerProvider));
        o0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.live.livechat.g0_2.a(MembersInjectors.noOp(), dataManagerProvider));
        p0 = DoubleCheck.provider(wb.e_2.a(MembersInjectors.noOp(), dataManagerProvider));
        q0 = DoubleCheck.provider(tb.q_2.a(MembersInjectors.noOp(), dataManagerProvider));
        r0 = DoubleCheck.provider(vb.j_2.a(MembersInjectors.noOp(), dataManagerProvider));
        s0 = DoubleCheck.provider(mc.c_2.a(MembersInjectors.noOp(), dataManagerProvider));
        t0 = DoubleCheck.provider(r3.q_2.a(MembersInjectors.noOp(), dataManagerProvider));
        u0 = DoubleCheck.provider(z3.r_2.a(MembersInjectors.noOp(), dataManagerProvider));
        v0 = DoubleCheck.provider(x2_2.a(MembersInjectors.noOp(), dataManagerProvider));
        w0 = DoubleCheck.provider(k8.j_2.a(MembersInjectors.noOp(), dataManagerProvider));
        // Read only by ActivityComponentImpl, for SuperAdminActivity (its field D1). Changing this
        // binding affects that screen.
        x0 = DoubleCheck.provider(la.x_2.a(MembersInjectors.noOp(), dataManagerProvider));
        y0 = DoubleCheck.provider(d2_2.a(MembersInjectors.noOp(), dataManagerProvider));
        z0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.obvilin.detail.t_2.a(MembersInjectors.noOp(), dataManagerProvider));
        A0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.minor.review.h_2.a(MembersInjectors.noOp(), dataManagerProvider));
        B0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.minor.myprofile.m_2.a(MembersInjectors.noOp(), dataManagerProvider));
        C0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword.l_2.a(MembersInjectors.noOp(), dataManagerProvider));
        // Shared by both inner component types. FragmentComponentImpl uses it for its discussion
        // fragment (i1), and ActivityComponentImpl uses it for DiscussionActivity (N1).
        D0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.minor.discussion.e0_2.a(MembersInjectors.noOp(), dataManagerProvider));
        E0 = DoubleCheck.provider(q3.f_2.a(MembersInjectors.noOp(), dataManagerProvider));
        // Read by FragmentComponentImpl for the la.c_2 fragment (its field c). The la.x_2 line is
        // a separate field, x0.
        F0 = DoubleCheck.provider(la.p_2.a(MembersInjectors.noOp(), dataManagerProvider));
        G0 = DoubleCheck.provider(ia.i_2.a(MembersInjectors.noOp(), dataManagerProvider));
        H0 = DoubleCheck.provider(pb.f_2.a(MembersInjectors.noOp(), dataManagerProvider));
        I0 = DoubleCheck.provider(rb.k_2.a(MembersInjectors.noOp(), dataManagerProvider));
        // Two fragment bindings read this one field: notification.e_2 (i) and
        // notificationmessage.notification.b_2 (u). A change here reaches both.
        J0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.menu.notification.m_2.a(MembersInjectors.noOp(), dataManagerProvider));
        K0 = DoubleCheck.provider(sb.d_2.a(MembersInjectors.noOp(), dataManagerProvider));
        L0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.menu.more.l_2.a(MembersInjectors.noOp(), dataManagerProvider));
        M0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.category.list.l_2.a(MembersInjectors.noOp(), dataManagerProvider));
        N0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.instructor.list.n_2.a(MembersInjectors.noOp(), dataManagerProvider));
        O0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.contentprovider.list.m_2.a(MembersInjectors.noOp(), dataManagerProvider));
        P0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.drabevex.list.m_2.a(MembersInjectors.noOp(), dataManagerProvider));
        Q0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.menu.notificationmessage.message.r_2.a(MembersInjectors.noOp(), dataManagerProvider));
        R0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.menu.mylibrary.content.u_2.a(MembersInjectors.noOp(), dataManagerProvider));
        S0 = DoubleCheck.provider(qb.v_2.a(MembersInjectors.noOp(), dataManagerProvider));
        T0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.menu.mylibrary.history.j_2.a(MembersInjectors.noOp(), dataManagerProvider));
        U0 = DoubleCheck.provider(y7.f_2.a(MembersInjectors.noOp(), dataManagerProvider));
        V0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.milevik.i_2.a(MembersInjectors.noOp(), dataManagerProvider));
    }

    /**
     * Same pattern as initMain for fields W0 to I1. It relies on dataManagerProvider, so it must
     * run after initMain.
     */
    private void initExtra(Builder builder) {
        W0 = DoubleCheck.provider(g5.d_2.a(MembersInjectors.noOp(), dataManagerProvider));
        X0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.milevik.detail.type.l_2.a(MembersInjectors.noOp(), dataManagerProvider));
        Y0 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.classes.list.classes.q_2.a(MembersInjectors.noOp(), dataManagerProvider));
        Z0 = DoubleCheck.provider(b0_2.a(MembersInjectors.noOp(), dataManagerProvider));
        a1 = DoubleCheck.provider(a5.t_2.a(MembersInjectors.noOp(), dataManagerProvider));
        b1 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.course.list.q_2.a(MembersInjectors.noOp(), dataManagerProvider));
        c1 = DoubleCheck.provider(l5.s_2.a(MembersInjectors.noOp(), dataManagerProvider));
        d1 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.course.detail.enroll.a0_2.a(MembersInjectors.noOp(), dataManagerProvider));
        e1 = DoubleCheck.provider(w9.f_2.a(MembersInjectors.noOp(), dataManagerProvider));
        f1 = DoubleCheck.provider(a8.h_2.a(MembersInjectors.noOp(), dataManagerProvider));
        g1 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.minor.survey.standalone.q_2.a(MembersInjectors.noOp(), dataManagerProvider));
        h1 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.solvofen.list.q_2.a(MembersInjectors.noOp(), dataManagerProvider));
        i1 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource.j_2.a(MembersInjectors.noOp(), dataManagerProvider));
        j1 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.publicrequest.list.request.q_2.a(MembersInjectors.noOp(), dataManagerProvider));
        k1 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.t_2.a(MembersInjectors.noOp(), dataManagerProvider));
        l1 = DoubleCheck.provider(f7.h_2.a(MembersInjectors.noOp(), dataManagerProvider));
        m1 = DoubleCheck.provider(com.talsazo.hrd.ui.main.search.viewpager.x_2.a(MembersInjectors.noOp(), dataManagerProvider));
        n1 = DoubleCheck.provider(com.talsazo.hrd.ui.main.search.viewpager.k_2.a(MembersInjectors.noOp(), dataManagerProvider));
        o1 = DoubleCheck.provider(aa.h_2.a(MembersInjectors.noOp(), dataManagerProvider));
        p1 = DoubleCheck.provider(ba.l_2.a(MembersInjectors.noOp(), dataManagerProvider));
        q1 = DoubleCheck.provider(s5.y_2.a(MembersInjectors.noOp(), dataManagerProvider));
        r1 = DoubleCheck.provider(p5.y_2.a(MembersInjectors.noOp(), dataManagerProvider));
        s1 = DoubleCheck.provider(x5.g_2.a(MembersInjectors.noOp(), dataManagerProvider));
        t1 = DoubleCheck.provider(y5.e_2.a(MembersInjectors.noOp(), dataManagerProvider));
        u1 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.exam.list.q_2.a(MembersInjectors.noOp(), dataManagerProvider));
        v1 = DoubleCheck.provider(u5.o_2.a(MembersInjectors.noOp(), dataManagerProvider));
        w1 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll.m_2.a(MembersInjectors.noOp(), dataManagerProvider));
        x1 = DoubleCheck.provider(g6.i_2.a(MembersInjectors.noOp(), dataManagerProvider));
        y1 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.learningpath.list.s_2.a(MembersInjectors.noOp(), dataManagerProvider));
        z1 = DoubleCheck.provider(i6.d_2.a(MembersInjectors.noOp(), dataManagerProvider));
        A1 = DoubleCheck.provider(o6.m_2.a(MembersInjectors.noOp(), dataManagerProvider));
        B1 = DoubleCheck.provider(l6.f_2.a(MembersInjectors.noOp(), dataManagerProvider));
        C1 = DoubleCheck.provider(m6.f0_2.a(MembersInjectors.noOp(), dataManagerProvider));
        D1 = DoubleCheck.provider(m8.p_2.a(MembersInjectors.noOp(), dataManagerProvider));
        E1 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.live.list.q_2.a(MembersInjectors.noOp(), dataManagerProvider));
        F1 = DoubleCheck.provider(v0_2.a(MembersInjectors.noOp(), dataManagerProvider));
        G1 = DoubleCheck.provider(a4.e0_2.a(MembersInjectors.noOp(), dataManagerProvider));
        H1 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.activity.list.q_2.a(MembersInjectors.noOp(), dataManagerProvider));
        I1 = DoubleCheck.provider(com.talsazo.hrd.ui.main.content.main.obvilin.list.w_2.a(MembersInjectors.noOp(), dataManagerProvider));
    }

    /**
     * Each call builds a new FragmentComponentImpl and rebuilds all of its own fields. The
     * AppComponent fields it reads are the ones already held here, so they are shared across all
     * fragment components.
     */
    @Override
    public f_2 a(y2.g_2 module) {
        return new FragmentComponentImpl(module);
    }

    /**
     * Each call builds a new ActivityComponentImpl with a fresh set of its own fields, such as a,
     * b, c and O. The AppComponent-level fields it reads are shared with every other component
     * from this AppComponent.
     */
    @Override
    public a_2 b(y2.a_2 module) {
        return new ActivityComponentImpl(module);
    }

    /**
     * Order matters. initExtra assigns W0 to I1 through dataManagerProvider, which initMain sets
     * on its first line. Swapping the two calls would pass a null dataManagerProvider to every
     * factory in initExtra.
     */
    private AppComponent(Builder builder) {
        initMain(builder);
        initExtra(builder);
    }

    /**
     * Per-call component for fragments. Most bindings come in pairs: a tf.a_2 built from
     * ke.c_2.b(), then a je.a_2 built from `a`, one AppComponent field and that tf.a_2. Each
     * interface method hands its fragment to the f method of exactly one je.a_2 field. The method
     * names do not follow the field names, so the pairing shown in each method body is the mapping
     * to keep right.
     */
    private final class FragmentComponentImpl implements f_2 {
        private Provider<qb.a_2> A;
        private Provider<x5.a_2> A0;
        private MembersInjector<qb.d_2> B;
        private MembersInjector<x5.d_2> B0;
        private Provider<com.talsazo.hrd.ui.main.menu.mylibrary.history.a_2> C;
        private Provider<r2.a_2> C0;
        private MembersInjector<com.talsazo.hrd.ui.main.menu.mylibrary.history.e_2> D;
        private MembersInjector<y5.b_2> D0;
        private Provider<m9.a_2> E;
        private Provider<com.talsazo.hrd.ui.main.content.main.exam.list.a_2> E0;
        private MembersInjector<y7.a_2> F;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.exam.list.d_2> F0;
        private Provider<com.talsazo.hrd.ui.main.content.main.milevik.a_2> G;
        private Provider<u5.a_2> G0;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.milevik.d_2> H;
        private MembersInjector<u5.f_2> H0;
        private MembersInjector<g5.a_2> I;
        private Provider<com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll.a_2> I0;
        private Provider<com.talsazo.hrd.ui.main.content.main.milevik.detail.type.b_2> J;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll.d_2> J0;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.milevik.detail.type.e_2> K;
        private Provider<g6.a_2> K0;
        private Provider<com.talsazo.hrd.ui.main.content.main.classes.list.classes.a_2> L;
        private MembersInjector<g6.d_2> L0;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.classes.list.classes.d_2> M;
        private Provider<com.talsazo.hrd.ui.main.content.main.learningpath.list.a_2> M0;
        private Provider<e4.a_2> N;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.learningpath.list.d_2> N0;
        private MembersInjector<e4.e_2> O;
        private MembersInjector<i6.a_2> O0;
        private Provider<a5.a_2> P;
        private Provider<o6.a_2> P0;
        private MembersInjector<a5.f_2> Q;
        private MembersInjector<o6.d_2> Q0;
        private Provider<com.talsazo.hrd.ui.main.content.main.course.list.a_2> R;
        private MembersInjector<l6.a_2> R0;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.course.list.d_2> S;
        private Provider<m6.a_2> S0;
        private Provider<l5.a_2> T;
        private MembersInjector<m6.c_2> T0;
        private Provider<MaterialFileListener> U;
        private Provider<m8.a_2> U0;
        private MembersInjector<l5.f_2> V;
        private MembersInjector<m8.c_2> V0;
        private Provider<com.talsazo.hrd.ui.main.content.main.course.detail.enroll.a_2> W;
        private Provider<com.talsazo.hrd.ui.main.content.main.live.list.a_2> W0;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.course.detail.enroll.e_2> X;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.live.list.d_2> X0;
        private Provider<w9.a_2> Y;
        private Provider<x3.a_2> Y0;
        private MembersInjector<w9.c_2> Z;
        private MembersInjector<x3.e_2> Z0;
        private Provider<com.talsazo.hrd.util.j_2> a;
        private MembersInjector<a8.a_2> a0;
        private Provider<a4.a_2> a1;
        private Provider<la.a_2> b;
        private Provider<com.talsazo.hrd.ui.main.content.minor.survey.standalone.a_2> b0;
        private MembersInjector<a4.f_2> b1;
        private MembersInjector<la.c_2> c;
        private MembersInjector<com.talsazo.hrd.ui.main.content.minor.survey.standalone.d_2> c0;
        private Provider<com.talsazo.hrd.ui.main.content.main.activity.list.a_2> c1;
        private Provider<ia.a_2> d;
        private Provider<com.talsazo.hrd.ui.main.content.main.solvofen.list.a_2> d0;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.activity.list.d_2> d1;
        private MembersInjector<ia.c_2> e;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.solvofen.list.d_2> e0;
        private Provider<com.talsazo.hrd.ui.main.content.main.obvilin.list.a_2> e1;
        private MembersInjector<pb.a_2> f;
        private Provider<com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource.a_2> f0;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.obvilin.list.d_2> f1;
        private MembersInjector<rb.b_2> g;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource.e_2> g0;
        private Provider<z0_2> g1;
        private Provider<com.talsazo.hrd.ui.main.menu.notification.a_2> h;
        private Provider<com.talsazo.hrd.ui.main.content.main.publicrequest.list.request.a_2> h0;
        private MembersInjector<b6.r_2> h1;
        private MembersInjector<com.talsazo.hrd.ui.main.menu.notification.e_2> i;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.publicrequest.list.request.h_2> i0;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion.c_2> i1;
        private MembersInjector<sb.a_2> j;
        private Provider<com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.a_2> j0;
        private Provider<com.talsazo.hrd.ui.main.menu.more.a_2> k;
        private MembersInjector<com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.i_2> k0;
        private MembersInjector<com.talsazo.hrd.ui.main.menu.more.e_2> l;
        private Provider<f7.a_2> l0;
        private Provider<com.talsazo.hrd.ui.main.category.list.b_2> m;
        private Provider<DownloadFileListener> m0;
        private MembersInjector<com.talsazo.hrd.ui.main.category.list.e_2> n;
        private MembersInjector<f7.c_2> n0;
        private Provider<com.talsazo.hrd.ui.main.instructor.list.a_2> o;
        private Provider<com.talsazo.hrd.ui.main.search.viewpager.l_2> o0;
        private MembersInjector<com.talsazo.hrd.ui.main.instructor.list.e_2> p;
        private MembersInjector<com.talsazo.hrd.ui.main.search.viewpager.o_2> p0;
        private Provider<com.talsazo.hrd.ui.main.contentprovider.list.a_2> q;
        private Provider<com.talsazo.hrd.ui.main.search.viewpager.a_2> q0;
        private MembersInjector<com.talsazo.hrd.ui.main.contentprovider.list.f_2> r;
        private MembersInjector<com.talsazo.hrd.ui.main.search.viewpager.d_2> r0;
        private Provider<com.talsazo.hrd.ui.main.drabevex.list.b_2> s;
        private MembersInjector<z9.h_2> s0;
        private MembersInjector<com.talsazo.hrd.ui.main.drabevex.list.f_2> t;
        private MembersInjector<aa.a_2> t0;
        private MembersInjector<com.talsazo.hrd.ui.main.menu.notificationmessage.notification.b_2> u;
        private Provider<ba.a_2> u0;
        private Provider<com.talsazo.hrd.ui.main.menu.notificationmessage.message.a_2> v;
        private MembersInjector<ba.c_2> v0;
        private MembersInjector<com.talsazo.hrd.ui.main.menu.notificationmessage.message.j_2> w;
        private Provider<s5.a_2> w0;
        private Provider<com.talsazo.hrd.ui.main.menu.mylibrary.content.a_2> x;
        private MembersInjector<s5.f_2> x0;
        private Provider<com.talsazo.hrd.ui.main.menu.mylibrary.content.c_2> y;
        private Provider<p5.a_2> y0;
        private MembersInjector<com.talsazo.hrd.ui.main.menu.mylibrary.content.l_2> z;
        private MembersInjector<p5.f_2> z0;

        /**
         * `a` is assigned first, and nearly every later line reads it. This method reads
         * AppComponent fields from both its initMain and initExtra (F0 to V0 and W0 to D1). They
         * are all set by now, because this class can only be built through a() on a fully
         * constructed AppComponent.
         */
        private void initMain() {
            // Must stay first in this method. Every je.a_2 below takes `a` as its first argument,
            // and the one for z9.h_2 (s0) takes nothing else.
            a = com.talsazo.hrd.util.k_2.a(AppComponent.this.dataManagerProvider);
            b = la.b_2.a(MembersInjectors.noOp());
            c = la.d_2.a(a, AppComponent.this.F0, b);
            d = ia.b_2.a(MembersInjectors.noOp());
            e = ia.d_2.a(a, AppComponent.this.G0, d);
            // f, g, j, I, t0, O0 and R0 have no separate tf.a_2 partner. Each is built from `a`
            // plus one AppComponent field only.
            f = pb.b_2.a(a, AppComponent.this.H0);
            g = rb.c_2.a(a, AppComponent.this.I0);
            h = com.talsazo.hrd.ui.main.menu.notification.c_2.a(MembersInjectors.noOp());
            i = com.talsazo.hrd.ui.main.menu.notification.f_2.a(a, AppComponent.this.J0, h);
            j = sb.b_2.a(a, AppComponent.this.K0);
            k = com.talsazo.hrd.ui.main.menu.more.b_2.a(MembersInjectors.noOp());
            l = com.talsazo.hrd.ui.main.menu.more.f_2.a(a, AppComponent.this.L0, k);
            m = com.talsazo.hrd.ui.main.category.list.c_2.a(MembersInjectors.noOp());
            n = com.talsazo.hrd.ui.main.category.list.f_2.a(a, AppComponent.this.M0, m);
            o = com.talsazo.hrd.ui.main.instructor.list.c_2.a(MembersInjectors.noOp());
            p = com.talsazo.hrd.ui.main.instructor.list.f_2.a(a, AppComponent.this.N0, o);
            q = com.talsazo.hrd.ui.main.contentprovider.list.d_2.a(MembersInjectors.noOp());
            r = com.talsazo.hrd.ui.main.contentprovider.list.g_2.a(a, AppComponent.this.O0, q);
            s = com.talsazo.hrd.ui.main.drabevex.list.d_2.a(MembersInjectors.noOp());
            t = com.talsazo.hrd.ui.main.drabevex.list.g_2.a(a, AppComponent.this.P0, s);
            // Shares both AppComponent.J0 and `h` with `i` above. Two different fragment types
            // therefore get the same AppComponent provider and, within one fragment component, the
            // same `h` object. `h` must be assigned before both lines.
            u = com.talsazo.hrd.ui.main.menu.notificationmessage.notification.c_2.a(a, AppComponent.this.J0, h);
            v = com.talsazo.hrd.ui.main.menu.notificationmessage.message.c_2.a(MembersInjectors.noOp());
            w = com.talsazo.hrd.ui.main.menu.notificationmessage.message.k_2.a(a, AppComponent.this.Q0, v);
            x = com.talsazo.hrd.ui.main.menu.mylibrary.content.b_2.a(MembersInjectors.noOp());
            y = com.talsazo.hrd.ui.main.menu.mylibrary.content.e_2.a(MembersInjectors.noOp());
            z = com.talsazo.hrd.ui.main.menu.mylibrary.content.m_2.a(a, AppComponent.this.R0, x, y);
            A = qb.b_2.a(MembersInjectors.noOp());
            B = qb.e_2.a(a, AppComponent.this.S0, A);
            C = com.talsazo.hrd.ui.main.menu.mylibrary.history.c_2.a(MembersInjectors.noOp());
            D = com.talsazo.hrd.ui.main.menu.mylibrary.history.f_2.a(a, AppComponent.this.T0, C);
            // E is built once and passed to two bindings: F for y7.a_2 and a0 for a8.a_2.
            // Replacing E changes both. It must be assigned before both.
            E = m9.b_2.a(MembersInjectors.noOp());
            F = y7.b_2.a(a, AppComponent.this.U0, E);
            G = com.talsazo.hrd.ui.main.content.main.milevik.b_2.a(MembersInjectors.noOp());
            H = com.talsazo.hrd.ui.main.content.main.milevik.e_2.a(a, AppComponent.this.V0, G);
            I = g5.b_2.a(a, AppComponent.this.W0);
            J = com.talsazo.hrd.ui.main.content.main.milevik.detail.type.c_2.a(MembersInjectors.noOp());
            K = com.talsazo.hrd.ui.main.content.main.milevik.detail.type.f_2.a(a, AppComponent.this.X0, J);
            L = com.talsazo.hrd.ui.main.content.main.classes.list.classes.b_2.a(MembersInjectors.noOp());
            M = com.talsazo.hrd.ui.main.content.main.classes.list.classes.e_2.a(a, AppComponent.this.Y0, L);
            N = e4.b_2.a(MembersInjectors.noOp());
            O = e4.f_2.a(a, AppComponent.this.Z0, N);
            P = a5.b_2.a(MembersInjectors.noOp());
            Q = a5.g_2.a(a, AppComponent.this.a1, P);
            R = com.talsazo.hrd.ui.main.content.main.course.list.b_2.a(MembersInjectors.noOp());
            S = com.talsazo.hrd.ui.main.content.main.course.list.e_2.a(a, AppComponent.this.b1, R);
            T = l5.b_2.a(MembersInjectors.noOp());
            // U is built directly from dataManagerProvider and shared by V (l5.f_2) and X
            // (course.detail.enroll.e_2). ActivityComponentImpl makes its own object from the same
            // factory (its O). The two are separate instances, one per component.
            U = r8.a_2.a(AppComponent.this.dataManagerProvider);
            V = l5.g_2.a(a, AppComponent.this.c1, T, U);
            W = com.talsazo.hrd.ui.main.content.main.course.detail.enroll.b_2.a(MembersInjectors.noOp());
            X = com.talsazo.hrd.ui.main.content.main.course.detail.enroll.f_2.a(a, AppComponent.this.d1, W, U);
            Y = w9.b_2.a(MembersInjectors.noOp());
            Z = w9.d_2.a(a, AppComponent.this.e1, Y);
            // a0 reuses E from the y7 binding instead of a tf.a_2 of its own. The line for E must
            // stay above this one.
            a0 = a8.b_2.a(a, AppComponent.this.f1, E);
            b0 = com.talsazo.hrd.ui.main.content.minor.survey.standalone.b_2.a(MembersInjectors.noOp());
            c0 = com.talsazo.hrd.ui.main.content.minor.survey.standalone.e_2.a(a, AppComponent.this.g1, b0);
            d0 = com.talsazo.hrd.ui.main.content.main.solvofen.list.b_2.a(MembersInjectors.noOp());
            e0 = com.talsazo.hrd.ui.main.content.main.solvofen.list.e_2.a(a, AppComponent.this.h1, d0);
            f0 = com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource.c_2.a(MembersInjectors.noOp());
            g0 = com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource.f_2.a(a, AppComponent.this.i1, f0);
            h0 = com.talsazo.hrd.ui.main.content.main.publicrequest.list.request.c_2.a(MembersInjectors.noOp());
            i0 = com.talsazo.hrd.ui.main.content.main.publicrequest.list.request.i_2.a(a, AppComponent.this.j1, h0);
            j0 = com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.f_2.a(MembersInjectors.noOp());
            k0 = com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.j_2.a(a, AppComponent.this.k1, j0);
            l0 = f7.b_2.a(MembersInjectors.noOp());
            // This m0 is the DownloadFileListener from the attachment package, as imported at the
            // top. ActivityComponentImpl's E0 is a different type with the same simple name, from
            // attachment.download.
            m0 = m7.d_2.a(MembersInjectors.noOp(), AppComponent.this.dataManagerProvider);
            n0 = f7.d_2.a(a, AppComponent.this.l1, l0, m0);
            o0 = com.talsazo.hrd.ui.main.search.viewpager.m_2.a(MembersInjectors.noOp());
            p0 = com.talsazo.hrd.ui.main.search.viewpager.p_2.a(a, AppComponent.this.m1, o0);
            q0 = com.talsazo.hrd.ui.main.search.viewpager.b_2.a(MembersInjectors.noOp());
            r0 = com.talsazo.hrd.ui.main.search.viewpager.e_2.a(a, AppComponent.this.n1, q0);
            // s0 takes only `a`. The z9.h_2 fragment reads no AppComponent field.
            s0 = z9.i_2.a(a);
            t0 = aa.b_2.a(a, AppComponent.this.o1);
            u0 = ba.b_2.a(MembersInjectors.noOp());
            v0 = ba.d_2.a(a, AppComponent.this.p1, u0);
            w0 = s5.b_2.a(MembersInjectors.noOp());
            x0 = s5.g_2.a(a, AppComponent.this.q1, w0);
            y0 = p5.b_2.a(MembersInjectors.noOp());
            z0 = p5.g_2.a(a, AppComponent.this.r1, y0);
            A0 = x5.b_2.a(MembersInjectors.noOp());
            B0 = x5.e_2.a(a, AppComponent.this.s1, A0);
            C0 = r2.b_2.a(MembersInjectors.noOp());
            D0 = y5.c_2.a(a, AppComponent.this.t1, C0);
            E0 = com.talsazo.hrd.ui.main.content.main.exam.list.b_2.a(MembersInjectors.noOp());
            F0 = com.talsazo.hrd.ui.main.content.main.exam.list.e_2.a(a, AppComponent.this.u1, E0);
            G0 = u5.b_2.a(MembersInjectors.noOp());
            H0 = u5.g_2.a(a, AppComponent.this.v1, G0);
            I0 = com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll.b_2.a(MembersInjectors.noOp());
            J0 = com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll.e_2.a(a, AppComponent.this.w1, I0);
            K0 = g6.b_2.a(MembersInjectors.noOp());
            L0 = g6.e_2.a(a, AppComponent.this.x1, K0);
            M0 = com.talsazo.hrd.ui.main.content.main.learningpath.list.b_2.a(MembersInjectors.noOp());
            N0 = com.talsazo.hrd.ui.main.content.main.learningpath.list.e_2.a(a, AppComponent.this.y1, M0);
            O0 = i6.b_2.a(a, AppComponent.this.z1);
            P0 = o6.b_2.a(MembersInjectors.noOp());
            Q0 = o6.e_2.a(a, AppComponent.this.A1, P0);
            R0 = l6.b_2.a(a, AppComponent.this.B1);
            S0 = m6.b_2.a(MembersInjectors.noOp());
            T0 = m6.d_2.a(a, AppComponent.this.C1, S0);
            U0 = m8.b_2.a(MembersInjectors.noOp());
            V0 = m8.d_2.a(a, AppComponent.this.D1, U0);
        }

        /**
         * Reads `a` from initMain, so it must run after initMain.
         */
        private void initExtra() {
            W0 = com.talsazo.hrd.ui.main.content.main.live.list.b_2.a(MembersInjectors.noOp());
            X0 = com.talsazo.hrd.ui.main.content.main.live.list.e_2.a(a, AppComponent.this.E1, W0);
            Y0 = x3.b_2.a(MembersInjectors.noOp());
            Z0 = x3.f_2.a(a, AppComponent.this.F1, Y0);
            a1 = a4.b_2.a(MembersInjectors.noOp());
            b1 = a4.g_2.a(a, AppComponent.this.G1, a1);
            c1 = com.talsazo.hrd.ui.main.content.main.activity.list.b_2.a(MembersInjectors.noOp());
            d1 = com.talsazo.hrd.ui.main.content.main.activity.list.e_2.a(a, AppComponent.this.H1, c1);
            e1 = com.talsazo.hrd.ui.main.content.main.obvilin.list.b_2.a(MembersInjectors.noOp());
            f1 = com.talsazo.hrd.ui.main.content.main.obvilin.list.e_2.a(a, AppComponent.this.I1, e1);
            // One object is both stored in g1 and passed on as ke.b_2 to h1. The cast throws
            // ClassCastException if a1_2.a(...) ever returns something that is not a ke.b_2.
            // ActivityComponentImpl calls the same factory for its E1, but as a separate instance.
            Factory materialDetailFactory = (Factory) (g1 = a1_2.a(MembersInjectors.noOp()));
            // h1 takes `a` and the a1_2 result, with no AppComponent field.
            h1 = b6.s_2.a(a, materialDetailFactory);
            // Shares AppComponent.D0 with ActivityComponentImpl's DiscussionActivity binding (N1).
            i1 = com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion.d_2.a(a, AppComponent.this.D0);
        }

        /**
         * The interface names are single letters and do not match field names. Each body must call
         * f on the field built for that parameter type, here J0 for the learningpath.detail.enroll
         * fragment.
         */
        @Override
        public void A(com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll.d_2 fragment) {
            J0.f(fragment);
        }

        @Override
        public void B(pb.a_2 fragment) {
            f.f(fragment);
        }

        @Override
        public void C(i6.a_2 fragment) {
            O0.f(fragment);
        }

        @Override
        public void D(com.talsazo.hrd.ui.main.menu.more.e_2 fragment) {
            l.f(fragment);
        }

        @Override
        public void E(com.talsazo.hrd.ui.main.content.main.exam.list.d_2 fragment) {
            F0.f(fragment);
        }

        @Override
        public void F(e4.e_2 fragment) {
            O.f(fragment);
        }

        @Override
        public void G(g5.a_2 fragment) {
            I.f(fragment);
        }

        @Override
        public void H(x5.d_2 fragment) {
            B0.f(fragment);
        }

        @Override
        public void I(aa.a_2 fragment) {
            t0.f(fragment);
        }

        @Override
        public void J(com.talsazo.hrd.ui.main.menu.mylibrary.content.l_2 fragment) {
            z.f(fragment);
        }

        @Override
        public void K(com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion.c_2 fragment) {
            i1.f(fragment);
        }

        @Override
        public void L(qb.d_2 fragment) {
            B.f(fragment);
        }

        @Override
        public void M(com.talsazo.hrd.ui.main.content.main.learningpath.list.d_2 fragment) {
            N0.f(fragment);
        }

        @Override
        public void N(com.talsazo.hrd.ui.main.content.main.classes.list.classes.d_2 fragment) {
            M.f(fragment);
        }

        @Override
        public void O(com.talsazo.hrd.ui.main.menu.mylibrary.history.e_2 fragment) {
            D.f(fragment);
        }

        @Override
        public void P(p5.f_2 fragment) {
            z0.f(fragment);
        }

        @Override
        public void Q(com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry.i_2 fragment) {
            k0.f(fragment);
        }

        @Override
        public void R(a8.a_2 fragment) {
            a0.f(fragment);
        }

        @Override
        public void S(com.talsazo.hrd.ui.main.menu.notificationmessage.message.j_2 fragment) {
            w.f(fragment);
        }

        @Override
        public void T(u5.f_2 fragment) {
            H0.f(fragment);
        }

        @Override
        public void U(com.talsazo.hrd.ui.main.search.viewpager.d_2 fragment) {
            r0.f(fragment);
        }

        @Override
        public void V(a5.f_2 fragment) {
            Q.f(fragment);
        }

        @Override
        public void W(f7.c_2 fragment) {
            n0.f(fragment);
        }

        @Override
        public void X(rb.b_2 fragment) {
            g.f(fragment);
        }

        @Override
        public void Y(g6.d_2 fragment) {
            L0.f(fragment);
        }

        @Override
        public void Z(a4.f_2 fragment) {
            b1.f(fragment);
        }

        @Override
        public void a(com.talsazo.hrd.ui.main.menu.notification.e_2 fragment) {
            i.f(fragment);
        }

        @Override
        public void a0(x3.e_2 fragment) {
            Z0.f(fragment);
        }

        @Override
        public void b(com.talsazo.hrd.ui.main.contentprovider.list.f_2 fragment) {
            r.f(fragment);
        }

        @Override
        public void b0(y7.a_2 fragment) {
            F.f(fragment);
        }

        @Override
        public void c(s5.f_2 fragment) {
            x0.f(fragment);
        }

        @Override
        public void c0(m6.c_2 fragment) {
            T0.f(fragment);
        }

        @Override
        public void d(com.talsazo.hrd.ui.main.menu.notificationmessage.notification.b_2 fragment) {
            u.f(fragment);
        }

        @Override
        public void d0(la.c_2 fragment) {
            c.f(fragment);
        }

        @Override
        public void e(l6.a_2 fragment) {
            R0.f(fragment);
        }

        @Override
        public void e0(com.talsazo.hrd.ui.main.content.main.solvofen.list.d_2 fragment) {
            e0.f(fragment);
        }

        @Override
        public void injectMembers(com.talsazo.hrd.ui.main.content.main.milevik.detail.type.e_2 fragment) {
            K.f(fragment);
        }

        @Override
        public void f0(com.talsazo.hrd.ui.main.content.main.solvofen.list.contentsource.e_2 fragment) {
            g0.f(fragment);
        }

        @Override
        public void g(com.talsazo.hrd.ui.main.drabevex.list.f_2 fragment) {
            t.f(fragment);
        }

        @Override
        public void g0(l5.f_2 fragment) {
            V.f(fragment);
        }

        @Override
        public void h(com.talsazo.hrd.ui.main.content.main.obvilin.list.d_2 fragment) {
            f1.f(fragment);
        }

        @Override
        public void h0(com.talsazo.hrd.ui.main.content.main.milevik.d_2 fragment) {
            H.f(fragment);
        }

        @Override
        public void i(z9.h_2 fragment) {
            s0.f(fragment);
        }

        @Override
        public void j(com.talsazo.hrd.ui.main.content.main.course.list.d_2 fragment) {
            S.f(fragment);
        }

        @Override
        public void k(m8.c_2 fragment) {
            V0.f(fragment);
        }

        @Override
        public void l(com.talsazo.hrd.ui.main.instructor.list.e_2 fragment) {
            p.f(fragment);
        }

        @Override
        public void m(com.talsazo.hrd.ui.main.content.main.course.detail.enroll.e_2 fragment) {
            X.f(fragment);
        }

        @Override
        public void n(sb.a_2 fragment) {
            j.f(fragment);
        }

        @Override
        public void o(o6.d_2 fragment) {
            Q0.f(fragment);
        }

        @Override
        public void p(com.talsazo.hrd.ui.main.category.list.e_2 fragment) {
            n.f(fragment);
        }

        @Override
        public void q(com.talsazo.hrd.ui.main.content.main.publicrequest.list.request.h_2 fragment) {
            i0.f(fragment);
        }

        @Override
        public void r(com.talsazo.hrd.ui.main.content.main.live.list.d_2 fragment) {
            X0.f(fragment);
        }

        @Override
        public void s(com.talsazo.hrd.ui.main.search.viewpager.o_2 fragment) {
            p0.f(fragment);
        }

        @Override
        public void t(ia.c_2 fragment) {
            e.f(fragment);
        }

        @Override
        public void u(ba.c_2 fragment) {
            v0.f(fragment);
        }

        @Override
        public void v(com.talsazo.hrd.ui.main.content.minor.survey.standalone.d_2 fragment) {
            c0.f(fragment);
        }

        @Override
        public void w(y5.b_2 fragment) {
            D0.f(fragment);
        }

        @Override
        public void x(b6.r_2 fragment) {
            h1.f(fragment);
        }

        @Override
        public void y(com.talsazo.hrd.ui.main.content.main.activity.list.d_2 fragment) {
            d1.f(fragment);
        }

        @Override
        public void z(w9.c_2 fragment) {
            Z.f(fragment);
        }

        /**
         * The module goes through ke.d_2.a. initMain must come before initExtra, because initExtra
         * reads `a`.
         */
        private FragmentComponentImpl(y2.g_2 module) {
            y2.g_2 checkedModule = Preconditions.checkNotNull(module);
            initMain();
            initExtra();
        }
    }

    /**
     * Per-call component for activities. Every activity binding takes a, b and c first, usually
     * followed by one AppComponent field and sometimes a local tf.a_2 or a shared helper. Each
     * interface method hands its activity to the f method of exactly one je.a_2 field.
     */
    private final class ActivityComponentImpl implements a_2 {
        private MembersInjector<InstructorProfileActivity> A;
        private MembersInjector<SurveyFormActivity> A0;
        private Provider<c5.j_2> A1;
        private Provider<com.talsazo.hrd.ui.main.instructor.list.a_2> B;
        private Provider<x6.c_2> B0;
        private Provider<c5.b_2> B1;
        private MembersInjector<InstructorListActivity> C;
        private MembersInjector<SolvoFenActivity> C0;
        private MembersInjector<SyncProgressActivity> C1;
        private Provider<com.talsazo.hrd.ui.main.category.detail.c_2> D;
        private Provider<a7.b_2> D0;
        private MembersInjector<SuperAdminActivity> D1;
        private MembersInjector<NewCategoryDetailActivity> E;
        private Provider<com.talsazo.hrd.ui.main.content.minor.attachment.download.DownloadFileListener> E0;
        private Provider<z0_2> E1;
        private MembersInjector<ContentProviderDetailActivity> F;
        private MembersInjector<PublicRequestActivity> F0;
        private MembersInjector<ObviLinDetailActivity> F1;
        private MembersInjector<DrabeVexDetailActivity> G;
        private MembersInjector<PublicRequestListActivity> G0;
        private Provider<com.talsazo.hrd.ui.main.content.main.obvilin.detail.b_2> G1;
        private Provider<com.talsazo.hrd.ui.main.relatematerial.d_2> H;
        private Provider<b7.b_2> H0;
        private MembersInjector<ObviLinArticleDetailActivity> H1;
        private MembersInjector<RelatedMaterialActivity> I;
        private MembersInjector<ApprovalResultActivity> I0;
        private Provider<a6.g_2> I1;
        private Provider<mb.c_2> J;
        private MembersInjector<RequestFormActivity> J0;
        private MembersInjector<NewReviewActivity> J1;
        private MembersInjector<LanguageActivity> K;
        private Provider<g7.e_2> K0;
        private Provider<com.talsazo.hrd.ui.main.content.minor.myprofile.d_2> K1;
        private MembersInjector<PageActivity> L;
        private MembersInjector<LearnerActivity> L0;
        private MembersInjector<MyProfileActivity> L1;
        private MembersInjector<CourseDetailActivity> M;
        private Provider<h7.d_2> M0;
        private MembersInjector<ResetPasswordActivity> M1;
        private Provider<com.talsazo.hrd.ui.main.content.minor.review.l_2> N;
        private MembersInjector<FormSummaryActivity> N0;
        private MembersInjector<DiscussionActivity> N1;
        private Provider<MaterialFileListener> O;
        private MembersInjector<SearchActivity> O0;
        private MembersInjector<CloudemyActivity> O1;
        private MembersInjector<ReviewActivity> P;
        private MembersInjector<SearchSuggestionActivity> P0;
        private MembersInjector<ClassesProgramDetailActivity> Q;
        private Provider<m3.g_2> Q0;
        private Provider<d4.y_2> R;
        private MembersInjector<CalendarActivity> R0;
        private MembersInjector<ClassesDetailActivity> S;
        private Provider<com.talsazo.hrd.ui.main.content.minor.inbox.c_2> S0;
        private Provider<q4.b_2> T;
        private MembersInjector<InboxActivity> T0;
        private MembersInjector<SessionDetailActivity> U;
        private Provider<da.d_2> U0;
        private Provider<b8.b_2> V;
        private MembersInjector<FilterActivity> V0;
        private MembersInjector<InformationActivity> W;
        private Provider<da.t_2> W0;
        private Provider<u8.a_2> X;
        private MembersInjector<NewFilterActivity> X0;
        private MembersInjector<MaterialActivity> Y;
        private Provider<ea.d_2> Y0;
        private MembersInjector<QRCodeActivity> Z;
        private MembersInjector<FilterSubcategoryActivity> Z0;
        private Provider<com.talsazo.hrd.util.f0_2> a;
        private Provider<f4.b_2> a0;
        private MembersInjector<PhotoDisplayActivity> a1;
        private Provider<com.talsazo.hrd.util.e_2> b;
        private MembersInjector<CheckInActivity> b0;
        private Provider<t6.b_2> b1;
        private Provider<com.talsazo.hrd.util.j_2> c;
        private Provider<k4.b_2> c0;
        private MembersInjector<OnboardActivity> c1;
        private MembersInjector<com.talsazo.hrd.ui.base.mvp.h_2> d;
        private MembersInjector<ObsarenActivity> d0;
        private MembersInjector<ExamDetailActivity> d1;
        private MembersInjector<SplashScreenActivity> e;
        private MembersInjector<EnrollFormActivity> e0;
        private Provider<f4_2> e1;
        private Provider<l7.b_2> f;
        private Provider<y4.a_2> f0;
        private MembersInjector<TestingActivity> f1;
        private MembersInjector<ApproveFlowActivity> g;
        private MembersInjector<ScheduleActivity> g0;
        private MembersInjector<LearningPathDetailActivity> g1;
        private MembersInjector<LoginActivity> h;
        private Provider<x4.c_2> h0;
        private MembersInjector<LearningPathScheduleDetailActivity> h1;
        private MembersInjector<NewLoginActivity> i;
        private MembersInjector<LocationListActivity> i0;
        private MembersInjector<LiveActivity> i1;
        private MembersInjector<ForgotPasswordActivity> j;
        private Provider<j9.b_2> j0;
        private Provider<com.talsazo.hrd.ui.main.content.main.live.detail.c_2> j1;
        private MembersInjector<NewForgotPasswordActivity> k;
        private MembersInjector<PrerequisiteActivity> k0;
        private MembersInjector<LiveDetailActivity> k1;
        private MembersInjector<com.talsazo.hrd.ui.login.reset.ResetPasswordActivity> l;
        private Provider<r9.d_2> l0;
        private Provider<com.talsazo.hrd.ui.main.content.main.live.livechat.v_2> l1;
        private MembersInjector<NewResetPasswordActivity> m;
        private MembersInjector<EnrollSessionActivity> m0;
        private MembersInjector<LiveChatActivity> m1;
        private MembersInjector<AccountLockActivity> n;
        private Provider<com.talsazo.hrd.ui.main.criteria.t_2> n0;
        private Provider<wb.b_2> n1;
        private Provider<i3.b_2> o;
        private Provider<com.talsazo.hrd.ui.main.criteria.d_2> o0;
        private MembersInjector<MessageListActivity> o1;
        private MembersInjector<NewRegisterActivity> p;
        private MembersInjector<CriteriaDetailActivity> p0;
        private Provider<tb.e_2> p1;
        private MembersInjector<ForgotPasswordResultActivity> q;
        private Provider<b9.a_2> q0;
        private MembersInjector<MessageChatActivity> q1;
        private MembersInjector<NewForgotPasswordResultActivity> r;
        private MembersInjector<MaterialVdoAudioActivity> r0;
        private Provider<vb.b_2> r1;
        private MembersInjector<ForgotPasswordOTPActivity> s;
        private Provider<DownloadFileListener> s0;
        private MembersInjector<MessageInstructorActivity> s1;
        private MembersInjector<NewForgotPasswordOTPActivity> t;
        private MembersInjector<MaterialDocActivity> t0;
        private MembersInjector<WebviewActivity> t1;
        private MembersInjector<MainActivity> u;
        private MembersInjector<MaterialWeblinkActivity> u0;
        private MembersInjector<ActivityDetailActivity> u1;
        private Provider<com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.c_2> v;
        private MembersInjector<MaterialScormActivity> v0;
        private Provider<z3.b_2> v1;
        private MembersInjector<NewsUpdateListActivity> w;
        private Provider<w9.a_2> w0;
        private MembersInjector<InspectorListActivity> w1;
        private Provider<db.b_2> x;
        private MembersInjector<SurveyActivity> x0;
        private Provider<t3.c_2> x1;
        private MembersInjector<NewsUpdateDetailActivity> y;
        private Provider<t9.e_2> y0;
        private MembersInjector<CheckListDetailActivity> y1;
        private MembersInjector<InstructorDetailActivity> z;
        private MembersInjector<SurveyDetailActivity> z0;
        private MembersInjector<LearningHistoryExportActivity> z1;

        /**
         * a, b and c must be the first three assignments. Almost every later line, here and in
         * initExtra, passes them along.
         */
        private void initMain() {
            a = com.talsazo.hrd.util.g0_2.a(AppComponent.this.dataManagerProvider);
            b = com.talsazo.hrd.util.f_2.a(AppComponent.this.dataManagerProvider);
            // c is stored and also passed on as ke.b_2 under the name baseFactory. The cast throws
            // ClassCastException if k_2.a(...) does not return a ke.b_2. Later lines pass c
            // itself, which is the same object.
            Factory baseFactory = (Factory) (c = com.talsazo.hrd.util.k_2.a(AppComponent.this.dataManagerProvider));
            // The binding for the base mvp.h_2 type, used by method F. It takes only a, b and the
            // ke.b_2 view of c, with no AppComponent field.
            d = com.talsazo.hrd.ui.base.mvp.i_2.a(a, b, baseFactory);
            // From here on, most lines follow the pattern a, b, c, then one AppComponent field.
            e = d3.b_2.a(a, b, c, AppComponent.this.b);
            f = l7.c_2.a(MembersInjectors.noOp());
            g = l7.a_2.a(a, b, c, AppComponent.this.c, f);
            h = e3.p_2.a(a, b, c, AppComponent.this.d);
            i = e3.a1_2.a(a, b, c, AppComponent.this.e);
            // j and k both read AppComponent.f, so ForgotPasswordActivity and
            // NewForgotPasswordActivity share that provider. The same holds for l and m
            // (AppComponent.g), q and r (AppComponent.j), and s and t (AppComponent.k). h and i
            // read different fields, d and e.
            j = f3.c_2.a(a, b, c, AppComponent.this.f);
            k = f3.l_2.a(a, b, c, AppComponent.this.f);
            l = k3.k_2.a(a, b, c, AppComponent.this.g);
            m = k3.f_2.a(a, b, c, AppComponent.this.g);
            n = h3.c_2.a(a, b, c, AppComponent.this.h);
            o = i3.c_2.a(MembersInjectors.noOp());
            p = i3.a_2.a(a, b, c, AppComponent.this.i, o);
            q = g3.f_2.a(a, b, c, AppComponent.this.j);
            r = g3.r_2.a(a, b, c, AppComponent.this.j);
            s = com.talsazo.hrd.ui.login.forgot.otp.p_2.a(a, b, c, AppComponent.this.k);
            t = m0_2.a(a, b, c, AppComponent.this.k);
            u = l3.c_2.a(a, b, c, AppComponent.this.l);
            v = com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.d_2.a(MembersInjectors.noOp());
            w = com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list.b_2.a(a, b, c, AppComponent.this.m, v);
            x = db.c_2.a(MembersInjectors.noOp());
            y = db.a_2.a(a, b, c, AppComponent.this.n, x);
            z = fa.b_2.a(a, b, c, AppComponent.this.o);
            A = ga.a_2.a(a, b, c, AppComponent.this.p);
            // Same factory that FragmentComponentImpl uses for its instructor list (o), but a
            // separate instance. Here it feeds the h8.a_2 binding for InstructorListActivity.
            B = com.talsazo.hrd.ui.main.instructor.list.c_2.a(MembersInjectors.noOp());
            C = h8.a_2.a(a, b, c, AppComponent.this.q, B);
            D = com.talsazo.hrd.ui.main.category.detail.d_2.a(MembersInjectors.noOp());
            E = com.talsazo.hrd.ui.main.category.detail.b_2.a(a, b, c, AppComponent.this.r, D);
            F = z9.a_2.a(a, b, c, AppComponent.this.s);
            G = ha.a_2.a(a, b, c, AppComponent.this.t);
            H = com.talsazo.hrd.ui.main.relatematerial.e_2.a(MembersInjectors.noOp());
            I = com.talsazo.hrd.ui.main.relatematerial.c_2.a(a, b, c, AppComponent.this.u, H);
            J = mb.e_2.a(MembersInjectors.noOp());
            K = mb.b_2.a(a, b, c, AppComponent.this.v, J);
            L = nb.b_2.a(a, b, c, AppComponent.this.w);
            M = i5.a_2.a(a, b, c, AppComponent.this.x);
            N = com.talsazo.hrd.ui.main.content.minor.review.m_2.a(MembersInjectors.noOp());
            // O is built directly from dataManagerProvider. It is shared by P (ReviewActivity), U
            // (SessionDetailActivity), W (InformationActivity), Y (MaterialActivity), r0
            // (MaterialVdoAudioActivity) and x0 (SurveyActivity). Every activity component gets
            // its own O.
            O = r8.a_2.a(AppComponent.this.dataManagerProvider);
            P = com.talsazo.hrd.ui.main.content.minor.review.k_2.a(a, b, c, AppComponent.this.y, N, O);
            Q = f5.e_2.a(a, b, c, AppComponent.this.z);
            // R is stored and passed as classesDetailFactory, the same object. S takes it where
            // other bindings take an AppComponent field, so ClassesDetailActivity reads no
            // AppComponent provider. The cast throws ClassCastException if the result is not a
            // ke.b_2.
            Factory classesDetailFactory = (Factory) (R = d4.z_2.a(MembersInjectors.noOp(), AppComponent.this.dataManagerProvider));
            S = d4.b_2.a(a, b, c, classesDetailFactory);
            T = q4.c_2.a(MembersInjectors.noOp());
            // U uses AppComponent.A together with T and the shared O. The line for O must stay
            // above this one.
            U = q4.a_2.a(a, b, c, AppComponent.this.A, T, O);
            V = b8.c_2.a(MembersInjectors.noOp());
            W = b8.a_2.a(a, b, c, AppComponent.this.B, V, O);
            X = u8.b_2.a(MembersInjectors.noOp());
            Y = p8.a_2.a(a, b, c, AppComponent.this.C, X, O);
            Z = yb.b_2.a(a, b, c, AppComponent.this.D);
            a0 = f4.c_2.a(MembersInjectors.noOp());
            b0 = f4.a_2.a(a, b, c, AppComponent.this.E, a0);
            c0 = k4.c_2.a(MembersInjectors.noOp());
            d0 = k4.a_2.a(a, b, c, AppComponent.this.F, c0);
            e0 = x7.c_2.a(a, b, c, AppComponent.this.G);
            f0 = y4.b_2.a(MembersInjectors.noOp());
            g0 = n4.a_2.a(a, b, c, AppComponent.this.H, f0);
            h0 = x4.d_2.a(MembersInjectors.noOp());
            i0 = x4.a_2.a(a, b, c, AppComponent.this.I, h0);
            j0 = j9.c_2.a(MembersInjectors.noOp());
            k0 = j9.a_2.a(a, b, c, AppComponent.this.J, j0);
            l0 = r9.e_2.a(MembersInjectors.noOp());
            m0 = r9.c_2.a(a, b, c, AppComponent.this.K, l0);
            // n0 is built straight from dataManagerProvider, not from an AppComponent field.
            // Together with o0, it gives CriteriaDetailActivity bindings that are local to this
            // component.
            n0 = com.talsazo.hrd.ui.main.criteria.u_2.a(MembersInjectors.noOp(), AppComponent.this.dataManagerProvider);
            // o0 is stored and passed as criteriaFactory, the same object. The cast throws
            // ClassCastException if the result is not a ke.b_2.
            Factory criteriaFactory = (Factory) (o0 = com.talsazo.hrd.ui.main.criteria.e_2.a(MembersInjectors.noOp()));
            p0 = com.talsazo.hrd.ui.main.criteria.c_2.a(a, b, c, n0, criteriaFactory);
            q0 = b9.b_2.a(MembersInjectors.noOp());
            // r0 takes O and q0 plus a fresh c3.f_2.a() result. f1, i1, m1 and F1 each make their
            // own c3.f_2.a() call rather than sharing one.
            r0 = com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo.h_2.a(a, b, c, AppComponent.this.L, O, q0,
                    c3.f_2.a());
            // s0 is read by t0 below and by F1 in initExtra. This is one reason initMain must run
            // before initExtra. Same factory as the fragment component's m0, but a separate
            // instance.
            s0 = m7.d_2.a(MembersInjectors.noOp(), AppComponent.this.dataManagerProvider);
            t0 = q8.a_2.a(a, b, c, AppComponent.this.M, s0);
            u0 = t8.a_2.a(a, b, c, AppComponent.this.N);
            v0 = s8.b_2.a(a, b, c, AppComponent.this.O);
            // Same factory as the fragment component's Y for w9, but this instance feeds x0
            // (SurveyActivity) together with O.
            w0 = w9.b_2.a(MembersInjectors.noOp());
            x0 = s9.a_2.a(a, b, c, AppComponent.this.P, O, w0);
            y0 = t9.f_2.a(MembersInjectors.noOp());
            z0 = t9.d_2.a(a, b, c, AppComponent.this.Q, y0);
            A0 = z7.c_2.a(a, b, c, AppComponent.this.R);
            B0 = x6.d_2.a(MembersInjectors.noOp());
            C0 = x6.b_2.a(a, b, c, AppComponent.this.S, B0);
            D0 = a7.c_2.a(MembersInjectors.noOp());
            // E0 is the DownloadFileListener from the attachment.download package, a different
            // type from s0 despite the same simple name. It is shared by F0
            // (PublicRequestActivity), y1 (CheckListDetailActivity) and z1
            // (LearningHistoryExportActivity), and the last two are assigned in initExtra.
            E0 = n7.a_2.a(MembersInjectors.noOp(), AppComponent.this.dataManagerProvider);
            F0 = a7.a_2.a(a, b, c, AppComponent.this.T, D0, E0);
            G0 = i7.a_2.a(a, b, c, AppComponent.this.U);
            H0 = b7.c_2.a(MembersInjectors.noOp());
            I0 = b7.a_2.a(a, b, c, AppComponent.this.V, H0);
            J0 = e7.c_2.a(a, b, c, AppComponent.this.W);
            K0 = g7.g_2.a(MembersInjectors.noOp());
            L0 = g7.d_2.a(a, b, c, AppComponent.this.X, K0);
            M0 = h7.e_2.a(MembersInjectors.noOp());
            N0 = h7.c_2.a(a, b, c, AppComponent.this.Y, M0);
            O0 = ac.b_2.a(a, b, c, AppComponent.this.Z);
            P0 = bc.i_2.a(a, b, c, AppComponent.this.a0);
            Q0 = m3.h_2.a(MembersInjectors.noOp());
            R0 = m3.f_2.a(a, b, c, AppComponent.this.b0, Q0);
            S0 = com.talsazo.hrd.ui.main.content.minor.inbox.d_2.a(MembersInjectors.noOp());
            T0 = com.talsazo.hrd.ui.main.content.minor.inbox.b_2.a(a, b, c, AppComponent.this.c0, S0);
            U0 = da.e_2.a(MembersInjectors.noOp());
            V0 = da.c_2.a(a, b, c, AppComponent.this.d0, U0);
        }

        /**
         * Reads a, b and c, plus s0 and E0, all set in initMain. It must therefore run second.
         */
        private void initExtra() {
            W0 = da.u_2.a(MembersInjectors.noOp());
            X0 = da.s_2.a(a, b, c, AppComponent.this.e0, W0);
            Y0 = ea.e_2.a(MembersInjectors.noOp());
            Z0 = ea.c_2.a(a, b, c, AppComponent.this.f0, Y0);
            a1 = xb.b_2.a(a, b, c, AppComponent.this.g0);
            b1 = t6.c_2.a(MembersInjectors.noOp());
            c1 = t6.a_2.a(a, b, c, AppComponent.this.h0, b1);
            d1 = o5.a_2.a(a, b, c, AppComponent.this.i0);
            e1 = h4_2.a(MembersInjectors.noOp());
            // The testing binding takes e1 and a fresh c3.f_2.a() result in addition to the usual
            // arguments.
            f1 = com.talsazo.hrd.ui.main.content.main.exam.testing.g_2.a(a, b, c, AppComponent.this.j0, e1, c3.f_2.a());
            g1 = d6.a_2.a(a, b, c, AppComponent.this.k0);
            h1 = k6.a_2.a(a, b, c, AppComponent.this.l0);
            i1 = l8.c_2.a(a, b, c, AppComponent.this.m0, c3.f_2.a());
            j1 = com.talsazo.hrd.ui.main.content.main.live.detail.d_2.a(MembersInjectors.noOp());
            k1 = com.talsazo.hrd.ui.main.content.main.live.detail.b_2.a(a, b, c, AppComponent.this.n0, j1);
            l1 = com.talsazo.hrd.ui.main.content.main.live.livechat.w_2.a(MembersInjectors.noOp());
            m1 = com.talsazo.hrd.ui.main.content.main.live.livechat.t_2.a(a, b, c, AppComponent.this.o0, l1, c3.f_2.a());
            n1 = wb.c_2.a(MembersInjectors.noOp());
            o1 = wb.a_2.a(a, b, c, AppComponent.this.p0, n1);
            p1 = tb.f_2.a(MembersInjectors.noOp());
            q1 = tb.d_2.a(a, b, c, AppComponent.this.q0, p1);
            r1 = vb.d_2.a(MembersInjectors.noOp());
            s1 = vb.a_2.a(a, b, c, AppComponent.this.r0, r1);
            t1 = mc.a_2.a(a, b, c, AppComponent.this.s0);
            u1 = r3.a_2.a(a, b, c, AppComponent.this.t0);
            v1 = z3.d_2.a(MembersInjectors.noOp());
            w1 = z3.a_2.a(a, b, c, AppComponent.this.u0, v1);
            x1 = t3.d_2.a(MembersInjectors.noOp());
            y1 = t3.b_2.a(a, b, c, AppComponent.this.v0, x1, E0);
            z1 = k8.h_2.a(a, b, c, AppComponent.this.w0, E0);
            // A1 is built from dataManagerProvider directly. With B1, it serves
            // SyncProgressActivity, which reads no AppComponent field.
            A1 = c5.k_2.a(MembersInjectors.noOp(), AppComponent.this.dataManagerProvider);
            // B1 is stored and passed as syncProgressFactory, the same object. The cast throws
            // ClassCastException if the result is not a ke.b_2.
            Factory syncProgressFactory = (Factory) (B1 = c5.c_2.a(MembersInjectors.noOp()));
            C1 = c5.a_2.a(a, b, c, A1, syncProgressFactory);
            D1 = la.t_2.a(a, b, c, AppComponent.this.x0);
            // Same factory as the fragment component's g1, but a separate instance used only by F1
            // below.
            E1 = a1_2.a(MembersInjectors.noOp());
            // F1 takes AppComponent.y0, the shared s0 from initMain, E1 and a fresh c3.f_2.a()
            // result. Both s0 and E1 must be assigned before this line.
            F1 = y0_2.a(a, b, c, AppComponent.this.y0, s0, E1, c3.f_2.a());
            G1 = com.talsazo.hrd.ui.main.content.main.obvilin.detail.c_2.a(MembersInjectors.noOp());
            H1 = com.talsazo.hrd.ui.main.content.main.obvilin.detail.a_2.a(a, b, c, AppComponent.this.z0, G1);
            I1 = a6.h_2.a(MembersInjectors.noOp());
            J1 = com.talsazo.hrd.ui.main.content.minor.review.b_2.a(a, b, c, AppComponent.this.A0, I1);
            K1 = com.talsazo.hrd.ui.main.content.minor.myprofile.e_2.a(MembersInjectors.noOp());
            L1 = com.talsazo.hrd.ui.main.content.minor.myprofile.c_2.a(a, b, c, AppComponent.this.B0, K1);
            M1 = com.talsazo.hrd.ui.main.content.minor.myprofile.resetpassword.h_2.a(a, b, c, AppComponent.this.C0);
            N1 = com.talsazo.hrd.ui.main.content.minor.discussion.d_2.a(a, b, c, AppComponent.this.D0);
            // CloudemyActivity reads AppComponent.E0. Despite the same name, this is a different
            // field from the local E0 above.
            O1 = q3.b_2.a(a, b, c, AppComponent.this.E0);
        }

        @Override
        public void A(LearnerActivity activity) {
            L0.f(activity);
        }

        @Override
        public void A0(MaterialVdoAudioActivity activity) {
            r0.f(activity);
        }

        @Override
        public void B(PublicRequestActivity activity) {
            F0.f(activity);
        }

        @Override
        public void B0(SessionDetailActivity activity) {
            U.f(activity);
        }

        @Override
        public void C(InstructorProfileActivity activity) {
            A.f(activity);
        }

        @Override
        public void C0(MainActivity activity) {
            u.f(activity);
        }

        @Override
        public void D(DrabeVexDetailActivity activity) {
            G.f(activity);
        }

        @Override
        public void D0(RelatedMaterialActivity activity) {
            I.f(activity);
        }

        @Override
        public void E(SyncProgressActivity activity) {
            C1.f(activity);
        }

        @Override
        public void E0(MessageListActivity activity) {
            o1.f(activity);
        }

        /**
         * Takes the base mvp.h_2 type. Its binding, d, is the only activity binding that reads no
         * AppComponent field.
         */
        @Override
        public void F(com.talsazo.hrd.ui.base.mvp.h_2 activity) {
            d.f(activity);
        }

        @Override
        public void F0(LocationListActivity activity) {
            i0.f(activity);
        }

        @Override
        public void G(PrerequisiteActivity activity) {
            k0.f(activity);
        }

        @Override
        public void G0(NewResetPasswordActivity activity) {
            m.f(activity);
        }

        @Override
        public void H(NewRegisterActivity activity) {
            p.f(activity);
        }

        @Override
        public void H0(ApprovalResultActivity activity) {
            I0.f(activity);
        }

        @Override
        public void I(ScheduleActivity activity) {
            g0.f(activity);
        }

        @Override
        public void I0(ForgotPasswordResultActivity activity) {
            q.f(activity);
        }

        @Override
        public void J(LoginActivity activity) {
            h.f(activity);
        }

        @Override
        public void J0(WebviewActivity activity) {
            t1.f(activity);
        }

        @Override
        public void K(ForgotPasswordOTPActivity activity) {
            s.f(activity);
        }

        @Override
        public void K0(MaterialDocActivity activity) {
            t0.f(activity);
        }

        @Override
        public void L(ObviLinDetailActivity activity) {
            F1.f(activity);
        }

        @Override
        public void L0(FilterSubcategoryActivity activity) {
            Z0.f(activity);
        }

        @Override
        public void M(ReviewActivity activity) {
            P.f(activity);
        }

        @Override
        public void N(SurveyFormActivity activity) {
            A0.f(activity);
        }

        @Override
        public void O(SearchActivity activity) {
            O0.f(activity);
        }

        @Override
        public void P(NewForgotPasswordResultActivity activity) {
            r.f(activity);
        }

        @Override
        public void Q(ObviLinArticleDetailActivity activity) {
            H1.f(activity);
        }

        @Override
        public void R(TestingActivity activity) {
            f1.f(activity);
        }

        @Override
        public void S(InstructorDetailActivity activity) {
            z.f(activity);
        }

        @Override
        public void T(MessageChatActivity activity) {
            q1.f(activity);
        }

        @Override
        public void U(RequestFormActivity activity) {
            J0.f(activity);
        }

        @Override
        public void V(InspectorListActivity activity) {
            w1.f(activity);
        }

        @Override
        public void W(NewForgotPasswordOTPActivity activity) {
            t.f(activity);
        }

        @Override
        public void X(ObsarenActivity activity) {
            d0.f(activity);
        }

        @Override
        public void Y(MyProfileActivity activity) {
            L1.f(activity);
        }

        @Override
        public void Z(CriteriaDetailActivity activity) {
            p0.f(activity);
        }

        @Override
        public void a(ContentProviderDetailActivity activity) {
            F.f(activity);
        }

        @Override
        public void a0(LearningHistoryExportActivity activity) {
            z1.f(activity);
        }

        @Override
        public void b(EnrollSessionActivity activity) {
            m0.f(activity);
        }

        @Override
        public void b0(PhotoDisplayActivity activity) {
            a1.f(activity);
        }

        @Override
        public void c(NewForgotPasswordActivity activity) {
            k.f(activity);
        }

        @Override
        public void c0(MaterialScormActivity activity) {
            v0.f(activity);
        }

        @Override
        public void d(SearchSuggestionActivity activity) {
            P0.f(activity);
        }

        @Override
        public void d0(NewsUpdateListActivity activity) {
            w.f(activity);
        }

        @Override
        public void e(SplashScreenActivity activity) {
            e.f(activity);
        }

        /**
         * Takes the ResetPasswordActivity from myprofile.resetpassword, which is the imported one.
         * The login.reset ResetPasswordActivity goes through method l and field l instead.
         */
        @Override
        public void e0(ResetPasswordActivity activity) {
            M1.f(activity);
        }

        @Override
        public void injectMembers(MaterialWeblinkActivity activity) {
            u0.f(activity);
        }

        @Override
        public void f0(SurveyActivity activity) {
            x0.f(activity);
        }

        @Override
        public void g(InformationActivity activity) {
            W.f(activity);
        }

        @Override
        public void g0(ApproveFlowActivity activity) {
            g.f(activity);
        }

        @Override
        public void h(SuperAdminActivity activity) {
            D1.f(activity);
        }

        @Override
        public void h0(LearningPathScheduleDetailActivity activity) {
            h1.f(activity);
        }

        @Override
        public void i(LearningPathDetailActivity activity) {
            g1.f(activity);
        }

        @Override
        public void i0(PublicRequestListActivity activity) {
            G0.f(activity);
        }

        @Override
        public void j(LanguageActivity activity) {
            K.f(activity);
        }

        @Override
        public void j0(NewReviewActivity activity) {
            J1.f(activity);
        }

        @Override
        public void k(NewFilterActivity activity) {
            X0.f(activity);
        }

        @Override
        public void k0(ExamDetailActivity activity) {
            d1.f(activity);
        }

        /**
         * Takes the login.reset ResetPasswordActivity, written with its full name because the
         * imported simple name refers to the myprofile.resetpassword class used by e0.
         */
        @Override
        public void l(com.talsazo.hrd.ui.login.reset.ResetPasswordActivity activity) {
            l.f(activity);
        }

        @Override
        public void l0(NewsUpdateDetailActivity activity) {
            y.f(activity);
        }

        @Override
        public void m(FormSummaryActivity activity) {
            N0.f(activity);
        }

        @Override
        public void m0(ActivityDetailActivity activity) {
            u1.f(activity);
        }

        @Override
        public void n(LiveChatActivity activity) {
            m1.f(activity);
        }

        @Override
        public void n0(CalendarActivity activity) {
            R0.f(activity);
        }

        @Override
        public void o(ClassesDetailActivity activity) {
            S.f(activity);
        }

        @Override
        public void o0(InboxActivity activity) {
            T0.f(activity);
        }

        @Override
        public void p(SurveyDetailActivity activity) {
            z0.f(activity);
        }

        @Override
        public void p0(AccountLockActivity activity) {
            n.f(activity);
        }

        @Override
        public void q(InstructorListActivity activity) {
            C.f(activity);
        }

        @Override
        public void q0(CourseDetailActivity activity) {
            M.f(activity);
        }

        @Override
        public void r(QRCodeActivity activity) {
            Z.f(activity);
        }

        @Override
        public void r0(LiveActivity activity) {
            i1.f(activity);
        }

        @Override
        public void s(LiveDetailActivity activity) {
            k1.f(activity);
        }

        @Override
        public void s0(ClassesProgramDetailActivity activity) {
            Q.f(activity);
        }

        @Override
        public void t(ForgotPasswordActivity activity) {
            j.f(activity);
        }

        @Override
        public void t0(OnboardActivity activity) {
            c1.f(activity);
        }

        @Override
        public void u(NewCategoryDetailActivity activity) {
            E.f(activity);
        }

        @Override
        public void u0(CloudemyActivity activity) {
            O1.f(activity);
        }

        @Override
        public void v(SolvoFenActivity activity) {
            C0.f(activity);
        }

        @Override
        public void v0(PageActivity activity) {
            L.f(activity);
        }

        @Override
        public void w(FilterActivity activity) {
            V0.f(activity);
        }

        @Override
        public void w0(NewLoginActivity activity) {
            i.f(activity);
        }

        @Override
        public void x(MessageInstructorActivity activity) {
            s1.f(activity);
        }

        @Override
        public void x0(CheckInActivity activity) {
            b0.f(activity);
        }

        @Override
        public void y(DiscussionActivity activity) {
            N1.f(activity);
        }

        @Override
        public void y0(EnrollFormActivity activity) {
            e0.f(activity);
        }

        @Override
        public void z(MaterialActivity activity) {
            Y.f(activity);
        }

        @Override
        public void z0(CheckListDetailActivity activity) {
            y1.f(activity);
        }

        /**
         * The module goes through ke.d_2.a. initMain must run before initExtra, because initExtra
         * reads a, b, c, s0 and E0.
         */
        private ActivityComponentImpl(y2.a_2 module) {
            y2.a_2 checkedModule = Preconditions.checkNotNull(module);
            initMain();
            initExtra();
        }
    }

    /**
     * Collects the single x2.b_2 that AppComponent needs. Values are only stored here until
     * build() runs.
     */
    public static final class Builder {
        private x2.b_2 dependency;

        /**
         * A later call replaces the stored value. The value is passed through ke.d_2.a before it
         * is kept.
         */
        public Builder dependency(x2.b_2 dependency) {
            this.dependency = Preconditions.checkNotNull(dependency);
            return this;
        }

        /**
         * Each call builds a new AppComponent with its own provider fields, all backed by the same
         * stored x2.b_2.
         */
        public x2.c_2 build() {
            // Without this check, a missing dependency would only show up later, when
            // DataManagerProvider.get() dereferences a null field. Failing here names the missing
            // type at build time instead.
            if (this.dependency == null) {
                throw new IllegalStateException(x2.b_2.class.getCanonicalName() + " must be set");
            }
            return new AppComponent(this);
        }

        /**
         * Private, so builder() is the only entry point.
         */
        private Builder() {
        }
    }

}
