/*
 * Injects a SplashScreenActivity by setting its locale, capture, dataManagerUtils and presenter
 * fields from four stored providers. Nothing is read from a provider until injectMembers runs, and
 * every call reads each provider once more, so repeated injection may assign new objects.
 */
package di.splash;

import com.talsazo.hrd.ui.landing.splashscreen.SplashScreenActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SplashScreenMembersInjector implements MembersInjector<SplashScreenActivity> {
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<LanguageSwitcher> localeProvider;
    /**
     * Supplies the StartupPresenter that injectMembers assigns last.
     */
    private final Provider<StartupPresenter> presenterProvider;

    /**
     * Takes the providers as locale, capture, dataManagerUtils, presenter, the same order create
     * passes them and injectMembers reads them.
     */
    public SplashScreenMembersInjector(Provider<LanguageSwitcher> locale, Provider<ScreenCaptureGuard> capture, Provider<DataManagerHolder> dataManagerUtils, Provider<StartupPresenter> presenter) {
        this.localeProvider = locale;
        this.captureProvider = capture;
        this.dataManagerUtilsProvider = dataManagerUtils;
        this.presenterProvider = presenter;
    }

    public static MembersInjector<SplashScreenActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<StartupPresenter> presenterProvider) {
        return new SplashScreenMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(SplashScreenActivity instance) {
        // A null activity stops here with a NullPointerException, before any field is set.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        instance.locale = this.localeProvider.get();
        instance.capture = this.captureProvider.get();
        instance.dataManagerUtils = this.dataManagerUtilsProvider.get();
        instance.presenter = this.presenterProvider.get();
    }
}
