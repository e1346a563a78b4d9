/*
 * Fills the locale, capture, data manager holder and presenter fields of a
 * LearningPathScheduleDetailActivity from providers captured at construction, with a presenter of
 * this package's LearningPathPresenter type. Each injectMembers call asks every provider once, in
 * that order, and writes the results directly into the activity.
 */
package app.learningpath4;

import com.talsazo.hrd.ui.main.content.main.learningpathschedule.LearningPathScheduleDetailActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of LearningPathScheduleDetailActivity, one get() per field on every call.
 */
public final class LearningPathScheduleDetailActivityMembersInjector implements MembersInjector<LearningPathScheduleDetailActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    /**
     * Supplies the LearningPathPresenter set as the activity's presenter, fetched only during
     * injectMembers.
     */
    private final Provider<LearningPathPresenter> presenterProvider;

    /**
     * Providers are kept as given; none is called here, and a null one fails only when its field
     * is reached.
     */
    public LearningPathScheduleDetailActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<LearningPathPresenter> presenterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LearningPathScheduleDetailActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<LearningPathPresenter> presenterProvider) {
        return new LearningPathScheduleDetailActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(LearningPathScheduleDetailActivity instance) {
        // Null input fails here, before any provider runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A provider that throws leaves the fields above it assigned.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
