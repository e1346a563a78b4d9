/*
 * Fills five fields of NewRegisterActivity, which is declared in another package, so each field
 * written here must be public. The first three providers (LanguageSwitcher, ScreenCaptureGuard,
 * DataManagerHolder) match those of the other activity injectors in this document. The last two
 * supply a RegisterPresenter and a RegisterFormAdapter from this package. Each injectMembers call
 * asks every provider once, in field order.
 */
package app.register.form;

import com.talsazo.hrd.ui.login.register.NewRegisterActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of NewRegisterActivity, one get() per field on every call.
 */
public final class NewRegisterActivityMembersInjector implements MembersInjector<NewRegisterActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<RegisterPresenter> presenterProvider;
    private final Provider<RegisterFormAdapter> adapterProvider;

    /**
     * The five providers have distinct types, so swapping two arguments fails to compile instead
     * of filling the wrong field.
     */
    public NewRegisterActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<RegisterPresenter> presenterProvider, Provider<RegisterFormAdapter> adapterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<NewRegisterActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<RegisterPresenter> presenterProvider, Provider<RegisterFormAdapter> adapterProvider) {
        return new NewRegisterActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(NewRegisterActivity instance) {
        // No provider is called for a null activity.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Written first, so it is set even if a later provider fails.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        // Fetched last, so if an earlier provider throws, the adapter field keeps its previous
        // value.
        instance.adapter = adapterProvider.get();
    }
}
