/*
 * Fills four fields of a CourseDetailActivity in a fixed order, locale, capture, dataManagerUtils
 * and then presenter, with one get() on the matching provider for each. AppComponent2's
 * ActivityComponentImpl builds one injector per component from its own languageSwitcherProvider,
 * screenCaptureGuardProvider and dataManagerHolderProvider, plus AppComponent's
 * courseDetailPresenterProvider. That last provider is a DoubleCheck, so every
 * CourseDetailActivity injected through any component of one AppComponent2 receives the same
 * CourseDetailPresenter.
 */
package app.course;

import com.talsazo.hrd.ui.main.content.main.course.detail.CourseDetailActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of CourseDetailActivity, one get() per field on every call.
 */
public final class CourseDetailActivityMembersInjector implements MembersInjector<CourseDetailActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<CourseDetailPresenter> presenterProvider;

    public CourseDetailActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<CourseDetailPresenter> presenterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CourseDetailActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<CourseDetailPresenter> presenterProvider) {
        return new CourseDetailActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(CourseDetailActivity instance) {
        // A null activity is rejected before any provider is asked, so no provider work is done
        // for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set one after another. If a later get() throws, the fields above it keep
        // their new values and the rest keep whatever they held before.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
