/*
 * Injects four dependencies into a SuperAdminActivity that already exists. The constructor stores
 * one provider per field, and injectMembers calls each provider once per activity and assigns the
 * result directly, so the target fields must be non-private and reachable from this package. The
 * injector keeps no other state, so one instance can serve any number of activities.
 */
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
 * and languageSwitcherProvider the LanguageSwitcher.
 */
public final class SuperAdminMembersInjector implements MembersInjector<SuperAdminActivity> {
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<LogoutPresenter> logoutPresenterProvider;

    public SuperAdminMembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
                                     Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
                                     Provider<DataManagerHolder> dataManagerHolderProvider,
                                     Provider<LogoutPresenter> logoutPresenterProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.logoutPresenterProvider = logoutPresenterProvider;
    }

    public static MembersInjector<SuperAdminActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider,
                                                    Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
                                                    Provider<DataManagerHolder> dataManagerHolderProvider,
                                                    Provider<LogoutPresenter> logoutPresenterProvider) {
        return new SuperAdminMembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, logoutPresenterProvider);
    }

    // Injects the provided dependencies into the instance's fields.
    @Override
    public void injectMembers(SuperAdminActivity instance) {
        // Checked first, so a null activity throws NullPointerException before any provider is
        // called.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // The LanguageSwitcher goes into locale, and on the next line the ScreenCaptureGuard goes
        // into capture; the field names do not match the type names.
        instance.locale = languageSwitcherProvider.get();
        instance.capture = screenCaptureGuardProvider.get();
        // The DataManagerHolder is written to dataManagerUtils.
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        // Set last, so if an earlier provider throws, presenter keeps its previous value.
        instance.presenter = logoutPresenterProvider.get();
    }
}
