package app.factory.live;

import com.talsazo.hrd.ui.main.content.minor.live.LiveActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import app.milevik.adapter.PlayerController;

import java.util.Objects;

/**
 * Fills five fields of LiveActivity. locale receives a LanguageSwitcher, capture a
 * ScreenCaptureGuard, and exoPlayer a PlayerController.
 */
public final class LiveMembersInjector implements je.a_2<LiveActivity> {
    private final tf.a_2<LanguageSwitcher> eventBusProvider;
    private final tf.a_2<ScreenCaptureGuard> prefsProvider;
    private final tf.a_2<DataManagerHolder> userProvider;
    private final tf.a_2<LiveSessionPresenter> liveModelProvider;
    private final tf.a_2<PlayerController> playerProvider;

    public LiveMembersInjector(tf.a_2<LanguageSwitcher> eventBusProvider,
                               tf.a_2<ScreenCaptureGuard> prefsProvider,
                               tf.a_2<DataManagerHolder> user2Provider,
                               tf.a_2<LiveSessionPresenter> liveModelProvider,
                               tf.a_2<PlayerController> playerProvider) {
        this.eventBusProvider = eventBusProvider;
        this.prefsProvider = prefsProvider;
        // The user2Provider argument is stored as userProvider, which feeds dataManagerUtils.
        this.userProvider = user2Provider;
        this.liveModelProvider = liveModelProvider;
        this.playerProvider = playerProvider;
    }

    public static je.a_2<LiveActivity> create(tf.a_2<LanguageSwitcher> eventBusProvider,
                                              tf.a_2<ScreenCaptureGuard> prefsProvider,
                                              tf.a_2<DataManagerHolder> user2Provider,
                                              tf.a_2<LiveSessionPresenter> liveModelProvider,
                                              tf.a_2<PlayerController> playerProvider) {
        return new LiveMembersInjector(eventBusProvider, prefsProvider, user2Provider, liveModelProvider, playerProvider);
    }

    // Injects the provided dependencies into the instance's fields.
    @Override
    public void f(LiveActivity instance) {
        // A null activity throws NullPointerException before any provider is called.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // Providers run in field order. A failure partway leaves the earlier fields already
        // assigned.
        instance.locale = eventBusProvider.get();
        instance.capture = prefsProvider.get();
        instance.dataManagerUtils = userProvider.get();
        instance.presenter = liveModelProvider.get();
        instance.exoPlayer = playerProvider.get();
    }
}
