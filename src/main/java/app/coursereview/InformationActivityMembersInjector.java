/*
 * Injects six fields into an InformationActivity in a fixed order: locale, capture,
 * dataManagerUtils, presenter, adapter and presenterFile. ActivityComponentImpl supplies its own
 * languageSwitcherProvider, screenCaptureGuardProvider and dataManagerHolderProvider,
 * AppComponent's courseReviewPresenterProvider, an InformationAdapterFactory and the component's
 * shared materialFileListenerProvider. The presenter is cached by DoubleCheck at AppComponent
 * level, while each injection asks InformationAdapterFactory for a new InformationAdapter.
 */
package app.coursereview;

import com.talsazo.hrd.ui.main.content.minor.information.InformationActivity;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of InformationActivity, one get() per field on every call.
 */
public final class InformationActivityMembersInjector implements MembersInjector<InformationActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<CourseReviewPresenter> presenterProvider;
    private final Provider<InformationAdapter> adapterProvider;
    /**
     * Its value is written to the activity field presenterFile, the last assignment in
     * injectMembers.
     */
    private final Provider<MaterialFileListener> materialFileListenerProvider;

    public InformationActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<CourseReviewPresenter> presenterProvider, Provider<InformationAdapter> adapterProvider, Provider<MaterialFileListener> materialFileListenerProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
        this.materialFileListenerProvider = materialFileListenerProvider;
    }

    public static MembersInjector<InformationActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<CourseReviewPresenter> presenterProvider, Provider<InformationAdapter> adapterProvider, Provider<MaterialFileListener> materialFileListenerProvider) {
        return new InformationActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider, materialFileListenerProvider);
    }

    @Override
    public void injectMembers(InformationActivity instance) {
        // Rejects null before any provider is touched, so no get() runs for a null activity.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignments run in declaration order. A throw from one get() leaves the earlier fields
        // set and the later ones untouched.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
        instance.presenterFile = materialFileListenerProvider.get();
    }
}
