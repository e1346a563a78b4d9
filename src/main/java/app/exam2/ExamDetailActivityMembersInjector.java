/*
 * Sets the four injected fields of an ExamDetailActivity from providers supplied once at
 * construction. The constructor and create only capture the providers without calling them. Each
 * injectMembers call then asks every provider for a value and writes it straight into the
 * activity's fields, so the activity must already exist and be non-null before injection.
 */
package app.exam2;

import com.talsazo.hrd.ui.main.content.main.exam.detail.ExamDetailActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of ExamDetailActivity, one get() per field on every call.
 */
public final class ExamDetailActivityMembersInjector implements MembersInjector<ExamDetailActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    /**
     * Supplies the ExamPresenter written to the activity's presenter field; no presenter is looked
     * up until injectMembers runs.
     */
    private final Provider<ExamPresenter> presenterProvider;

    public ExamDetailActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ExamPresenter> presenterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ExamDetailActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ExamPresenter> presenterProvider) {
        return new ExamDetailActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(ExamDetailActivity instance) {
        // A null activity fails here before any provider is called, so no values are fetched for
        // it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are filled in this order; if a later provider's get() throws, the fields set
        // above stay set.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
