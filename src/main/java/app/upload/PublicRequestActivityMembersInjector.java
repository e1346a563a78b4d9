/*
 * Injects six fields of a PublicRequestActivity from providers captured at construction. The
 * injector is obtained through create() and then applied to each activity instance. The presenter
 * and adapter providers have the types that DataManagerProvider and EmptyFactory supply in this
 * package; the others cover language, screen capture, the data-manager holder and download
 * listening.
 */
package app.upload;

import com.talsazo.hrd.ui.main.content.main.publicrequest.PublicRequestActivity;
import com.talsazo.hrd.ui.main.content.minor.attachment.download.DownloadFileListener;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class PublicRequestActivityMembersInjector implements MembersInjector<PublicRequestActivity> {
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<SolvoFenUploadPresenter> presenterProvider;
    private final Provider<EnrollAdapter> adapterProvider;
    private final Provider<DownloadFileListener> downloadListenerProvider;

    /**
     * create() forwards all six providers positionally to this constructor; since every provider
     * type differs, the compiler checks the order.
     */
    public PublicRequestActivityMembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<SolvoFenUploadPresenter> presenterProvider, Provider<EnrollAdapter> adapterProvider, Provider<DownloadFileListener> downloadListenerProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
        this.downloadListenerProvider = downloadListenerProvider;
    }

    public static MembersInjector<PublicRequestActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<SolvoFenUploadPresenter> presenterProvider, Provider<EnrollAdapter> adapterProvider, Provider<DownloadFileListener> downloadListenerProvider) {
        return new PublicRequestActivityMembersInjector(
                languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider, adapterProvider, downloadListenerProvider);
    }

    @Override
    public void injectMembers(PublicRequestActivity activity) {
        // Rejects a null activity with a NullPointerException before any provider is called.
        Objects.requireNonNull(activity, "Cannot inject members into a null reference");
        // Field names differ from their types: locale takes the LanguageSwitcher and capture takes
        // the ScreenCaptureGuard.
        activity.locale = languageSwitcherProvider.get();
        activity.capture = screenCaptureGuardProvider.get();
        activity.dataManagerUtils = dataManagerHolderProvider.get();
        activity.presenter = presenterProvider.get();
        activity.adapter = adapterProvider.get();
        // filePresenter receives the DownloadFileListener. Each get() runs once per injection in
        // this fixed order, so if one throws, earlier fields are already set and later ones are
        // untouched.
        activity.filePresenter = downloadListenerProvider.get();
    }
}
