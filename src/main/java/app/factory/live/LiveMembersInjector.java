package app.factory.live;

import com.talsazo.hrd.ui.main.content.minor.live.LiveActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import app.milevik.adapter.PlayerController;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills five fields of LiveActivity. locale receives a LanguageSwitcher, capture a
 * ScreenCaptureGuard, and exoPlayer a PlayerController.
 */
public final class LiveMembersInjector implements MembersInjector<LiveActivity> {
    private final Provider<LanguageSwitcher> eventBusProvider;
    private final Provider<ScreenCaptureGuard> prefsProvider;
    private final Provider<DataManagerHolder> userProvider;
    private final Provider<LiveSessionPresenter> liveSessionPresenterProvider;
    private final Provider<PlayerController> playerProvider;

    public LiveMembersInjector(Provider<LanguageSwitcher> eventBusProvider,
                               Provider<ScreenCaptureGuard> prefsProvider,
                               Provider<DataManagerHolder> user2Provider,
                               Provider<LiveSessionPresenter> liveSessionPresenterProvider,
                               Provider<PlayerController> playerProvider) {
        this.eventBusProvider = eventBusProvider;
        this.prefsProvider = prefsProvider;
        // The user2Provider argument is stored as userProvider, which feeds dataManagerUtils.
        this.userProvider = user2Provider;
        this.liveSessionPresenterProvider = liveSessionPresenterProvider;
        this.playerProvider = playerProvider;
    }

    public static MembersInjector<LiveActivity> create(Provider<LanguageSwitcher> eventBusProvider,
                                              Provider<ScreenCaptureGuard> prefsProvider,
                                              Provider<DataManagerHolder> user2Provider,
                                              Provider<LiveSessionPresenter> liveSessionPresenterProvider,
                                              Provider<PlayerController> playerProvider) {
        return new LiveMembersInjector(eventBusProvider, prefsProvider, user2Provider, liveSessionPresenterProvider, playerProvider);
    }

    // Injects the provided dependencies into the instance's fields.
    @Override
    public void injectMembers(LiveActivity instance) {
        // A null activity throws NullPointerException before any provider is called.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // Providers run in field order. A failure partway leaves the earlier fields already
        // assigned.
        instance.locale = eventBusProvider.get();
        instance.capture = prefsProvider.get();
        instance.dataManagerUtils = userProvider.get();
        instance.presenter = liveSessionPresenterProvider.get();
        instance.exoPlayer = playerProvider.get();
    }
}
