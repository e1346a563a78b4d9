/*
 * Injects five dependencies into a LiveActivity that already exists. injectMembers calls each
 * provider once per activity, in field order, and writes the result straight into an activity
 * field, so those fields must be non-private and reachable from this package. The injector holds
 * nothing but the five providers, so it can fill any number of activities.
 */
package app.factory.live;

import com.talsazo.hrd.ui.main.content.minor.live.LiveActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import app.milevik.adapter.PlayerController;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LiveMembersInjector implements MembersInjector<LiveActivity> {
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<LiveSessionPresenter> liveSessionPresenterProvider;
    /**
     * Supplies the PlayerController that injectMembers stores in the field named exoPlayer.
     */
    private final Provider<PlayerController> playerProvider;

    public LiveMembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
                               Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
                               Provider<DataManagerHolder> dataManagerHolderProvider,
                               Provider<LiveSessionPresenter> liveSessionPresenterProvider,
                               Provider<PlayerController> playerProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.liveSessionPresenterProvider = liveSessionPresenterProvider;
        this.playerProvider = playerProvider;
    }

    public static MembersInjector<LiveActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider,
                                              Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
                                              Provider<DataManagerHolder> dataManagerHolderProvider,
                                              Provider<LiveSessionPresenter> liveSessionPresenterProvider,
                                              Provider<PlayerController> playerProvider) {
        return new LiveMembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, liveSessionPresenterProvider, playerProvider);
    }

    // Injects the provided dependencies into the instance's fields.
    @Override
    public void injectMembers(LiveActivity instance) {
        // Throws NullPointerException for a null activity before any provider is called.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // locale receives the LanguageSwitcher, capture the ScreenCaptureGuard and
        // dataManagerUtils the DataManagerHolder; the field names differ from the type names.
        instance.locale = languageSwitcherProvider.get();
        instance.capture = screenCaptureGuardProvider.get();
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        // The presenter is obtained on each call, so injecting two activities asks the provider
        // twice; whether the two share one LiveSessionPresenter depends on the binding.
        instance.presenter = liveSessionPresenterProvider.get();
        // Assigned last, so if any earlier provider throws, exoPlayer keeps its previous value.
        instance.exoPlayer = playerProvider.get();
    }
}
