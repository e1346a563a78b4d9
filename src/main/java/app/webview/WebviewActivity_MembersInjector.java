/*
 * Dagger members injector that fills four fields of a WebviewActivity from four providers. The
 * constructor or create keeps the providers, and each injectMembers call asks every one of them
 * for a value and assigns it to its field. Whether activities share these objects depends on each
 * provider's scoping. Because the fields are only set here, injectMembers must run before the
 * activity reads them.
 */
package app.webview;

import com.talsazo.hrd.ui.main.webview.WebviewActivity;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.Objects;

public final class WebviewActivity_MembersInjector implements MembersInjector<WebviewActivity> {
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    /**
     * QuestionPresenter is not imported, so it resolves to a type in this same package.
     */
    private final Provider<QuestionPresenter> presenterProvider;

    public WebviewActivity_MembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<QuestionPresenter> presenterProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<WebviewActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<QuestionPresenter> presenterProvider) {
        return new WebviewActivity_MembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider);
    }

    @Override
    public void injectMembers(WebviewActivity instance) {
        // A null activity fails here with this message before any provider is touched.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // languageSwitcherProvider feeds locale, screenCaptureGuardProvider feeds capture,
        // and dataManagerHolderProvider feeds dataManagerUtils.
        instance.locale = this.languageSwitcherProvider.get();
        instance.capture = this.screenCaptureGuardProvider.get();
        instance.dataManagerUtils = this.dataManagerHolderProvider.get();
        // If any provider throws, the fields assigned earlier keep their values and the later
        // fields are not set.
        instance.presenter = this.presenterProvider.get();
    }
}
