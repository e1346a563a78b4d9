/*
 * Fills a LanguageActivity's fields from five providers. create stores them. injectMembers rejects
 * null, then assigns locale, capture, dataManagerUtils, presenter and adapter in that order. The
 * activity does not create these objects itself, so injectMembers has to run before any of them is
 * used.
 */
package settings.language;

import com.talsazo.hrd.ui.main.menu.more.viewholder.menu.language.LanguageActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of LanguageActivity, one get() per field on every call.
 */
public final class LanguageActivityMembersInjector implements MembersInjector<LanguageActivity> {
    /**
     * The providers are kept for the injector's lifetime and queried again on every injectMembers
     * call.
     */
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<LanguagePresenter> presenterProvider;
    private final Provider<LanguageAdapter> adapterProvider;

    public LanguageActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<LanguagePresenter> presenterProvider, Provider<LanguageAdapter> adapterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<LanguageActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<LanguagePresenter> presenterProvider, Provider<LanguageAdapter> adapterProvider) {
        return new LanguageActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(LanguageActivity instance) {
        // A null activity throws a NullPointerException before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These fields are written directly from another package, so they must be public. Each
        // get() may return a fresh or a shared object, depending on the provider's binding.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
