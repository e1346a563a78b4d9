package app.factory.admin;

import com.talsazo.hrd.ui.main.menu.home.SuperAdminActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

/**
 * Fills four fields of SuperAdminActivity. superAdminDataProvider supplies the LogoutPresenter,
 * and eventBusProvider the LanguageSwitcher.
 */
public final class SuperAdminMembersInjector implements je.a_2<SuperAdminActivity> {
    private final tf.a_2<LanguageSwitcher> eventBusProvider;
    private final tf.a_2<ScreenCaptureGuard> prefsProvider;
    private final tf.a_2<DataManagerHolder> userProvider;
    private final tf.a_2<LogoutPresenter> superAdminDataProvider;

    public SuperAdminMembersInjector(tf.a_2<LanguageSwitcher> eventBusProvider,
                                     tf.a_2<ScreenCaptureGuard> prefsProvider,
                                     tf.a_2<DataManagerHolder> userProvider,
                                     tf.a_2<LogoutPresenter> superAdminDataProvider) {
        this.eventBusProvider = eventBusProvider;
        this.prefsProvider = prefsProvider;
        this.userProvider = userProvider;
        this.superAdminDataProvider = superAdminDataProvider;
    }

    public static je.a_2<SuperAdminActivity> create(tf.a_2<LanguageSwitcher> eventBusProvider,
                                                    tf.a_2<ScreenCaptureGuard> prefsProvider,
                                                    tf.a_2<DataManagerHolder> userProvider,
                                                    tf.a_2<LogoutPresenter> superAdminDataProvider) {
        return new SuperAdminMembersInjector(eventBusProvider, prefsProvider, userProvider, superAdminDataProvider);
    }

    // Injects the provided dependencies into the instance's fields.
    @Override
    public void f(SuperAdminActivity instance) {
        // A null activity fails here, before any provider is asked for a value.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // Providers are called in field order. If one throws, the fields set before it remain set.
        instance.locale = eventBusProvider.get();
        instance.capture = prefsProvider.get();
        instance.dataManagerUtils = userProvider.get();
        instance.presenter = superAdminDataProvider.get();
    }
}
