package app.webview;

import com.talsazo.hrd.ui.main.webview.WebviewActivity;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.Objects;

/**
 * Fills the injected fields of a WebviewActivity, one provider per field. Whether activities share
 * instances is decided by each provider, not here.
 */
public final class WebviewActivity_MembersInjector implements MembersInjector<WebviewActivity> {
    private final Provider<LanguageSwitcher> sessionProvider;
    private final Provider<ScreenCaptureGuard> settingsProvider;
    private final Provider<DataManagerHolder> serviceProvider;
    private final Provider<QuestionPresenter> presenterProvider;

    public WebviewActivity_MembersInjector(Provider<LanguageSwitcher> sessionProvider, Provider<ScreenCaptureGuard> settingsProvider, Provider<DataManagerHolder> serviceProvider, Provider<QuestionPresenter> presenterProvider) {
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.serviceProvider = serviceProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<WebviewActivity> create(Provider<LanguageSwitcher> sessionProvider, Provider<ScreenCaptureGuard> settingsProvider, Provider<DataManagerHolder> serviceProvider, Provider<QuestionPresenter> presenterProvider) {
        return new WebviewActivity_MembersInjector(sessionProvider, settingsProvider, serviceProvider, presenterProvider);
    }

    @Override
    public void injectMembers(WebviewActivity instance) {
        // Rejects a null activity before any provider is asked for a value.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // The provider names do not match the fields: sessionProvider feeds languageSwitcher,
        // settingsProvider feeds screenCaptureGuard, and serviceProvider feeds dataManagerHolder.
        instance.locale = this.sessionProvider.get();
        instance.capture = this.settingsProvider.get();
        instance.dataManagerUtils = this.serviceProvider.get();
        instance.presenter = this.presenterProvider.get();
    }
}
