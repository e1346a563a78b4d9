/*
 * Fills five fields of LearningHistoryExportActivity, an activity declared in another package: its
 * LanguageSwitcher, ScreenCaptureGuard, DataManagerHolder, DataPresenter and DownloadFileListener.
 * The providers arrive through create or the constructor in one fixed order, and injectMembers
 * fetches from each once per call, in that same order. Because this class sits outside the
 * activity's package, every field it writes must be public for the assignments to compile.
 */
package app.presenter;

import com.talsazo.hrd.ui.main.content.minor.attachment.download.DownloadFileListener;
import com.talsazo.hrd.ui.main.content.minor.learninghistory.LearningHistoryExportActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of LearningHistoryExportActivity, one get() per field on every call.
 */
public final class LearningHistoryExportActivityMembersInjector implements MembersInjector<LearningHistoryExportActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<DataPresenter> presenterProvider;
    private final Provider<DownloadFileListener> downloadFileListenerProvider;

    /**
     * The five providers have distinct types, so passing them in the wrong order fails to compile
     * rather than misassigning a field.
     */
    public LearningHistoryExportActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<DataPresenter> presenterProvider, Provider<DownloadFileListener> downloadFileListenerProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.downloadFileListenerProvider = downloadFileListenerProvider;
    }

    public static MembersInjector<LearningHistoryExportActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<DataPresenter> presenterProvider, Provider<DownloadFileListener> downloadFileListenerProvider) {
        return new LearningHistoryExportActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, downloadFileListenerProvider);
    }

    @Override
    public void injectMembers(LearningHistoryExportActivity instance) {
        // Throws before any of the five providers is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        // The DownloadFileListener goes into the field named presenterFile. It is fetched last, so
        // a failure in any earlier provider leaves it unset.
        instance.presenterFile = downloadFileListenerProvider.get();
    }
}
