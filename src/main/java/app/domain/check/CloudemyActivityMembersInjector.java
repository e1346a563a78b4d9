/*
 * Dagger members injection for CloudemyActivity. The four providers passed to create are kept, and
 * each injectMembers call asks every one of them in turn for a value and writes it straight into
 * the matching activity field. Because a Dagger Factory is a Provider, DomainCheckPresenterFactory
 * matches the type of presenterProvider.
 */
package app.domain.check;

import com.talsazo.hrd.ui.main.cloudemy.CloudemyActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of CloudemyActivity, one get() per field on every call.
 */
public final class CloudemyActivityMembersInjector implements MembersInjector<CloudemyActivity> {
    /**
     * Providers are kept instead of values, so each injection asks them again; whether that yields
     * a new object or a shared one depends on the provider.
     */
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<DomainCheckPresenter> presenterProvider;

    /**
     * Providers are stored without null checks, so a null one fails only when injectMembers
     * reaches its get().
     */
    public CloudemyActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<DomainCheckPresenter> presenterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<CloudemyActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<DomainCheckPresenter> presenterProvider) {
        return new CloudemyActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(CloudemyActivity instance) {
        // A null activity fails before any provider is asked, so no get() runs for it.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in declaration order. If one get() throws, the fields before it keep
        // their new values and the ones after it keep their old ones.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
