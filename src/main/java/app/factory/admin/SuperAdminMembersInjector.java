package app.factory.admin;

import com.talsazo.hrd.ui.main.menu.home.SuperAdminActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills four fields of SuperAdminActivity. logoutPresenterProvider supplies the LogoutPresenter,
 * and eventBusProvider the LanguageSwitcher.
 */
public final class SuperAdminMembersInjector implements MembersInjector<SuperAdminActivity> {
    private final Provider<LanguageSwitcher> eventBusProvider;
    private final Provider<ScreenCaptureGuard> prefsProvider;
    private final Provider<DataManagerHolder> userProvider;
    private final Provider<LogoutPresenter> logoutPresenterProvider;

    public SuperAdminMembersInjector(Provider<LanguageSwitcher> eventBusProvider,
                                     Provider<ScreenCaptureGuard> prefsProvider,
                                     Provider<DataManagerHolder> userProvider,
                                     Provider<LogoutPresenter> logoutPresenterProvider) {
        this.eventBusProvider = eventBusProvider;
        this.prefsProvider = prefsProvider;
        this.userProvider = userProvider;
        this.logoutPresenterProvider = logoutPresenterProvider;
    }

    public static MembersInjector<SuperAdminActivity> create(Provider<LanguageSwitcher> eventBusProvider,
                                                    Provider<ScreenCaptureGuard> prefsProvider,
                                                    Provider<DataManagerHolder> userProvider,
                                                    Provider<LogoutPresenter> logoutPresenterProvider) {
        return new SuperAdminMembersInjector(eventBusProvider, prefsProvider, userProvider, logoutPresenterProvider);
    }

    // Injects the provided dependencies into the instance's fields.
    @Override
    public void injectMembers(SuperAdminActivity instance) {
        // A null activity fails here, before any provider is asked for a value.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // Providers are called in field order. If one throws, the fields set before it remain set.
        instance.locale = eventBusProvider.get();
        instance.capture = prefsProvider.get();
        instance.dataManagerUtils = userProvider.get();
        instance.presenter = logoutPresenterProvider.get();
    }
}
