/*
 * Injects CheckInActivity for Dagger; unlike the reset-password screens, it also receives an
 * adapter. injectMembers writes locale, capture, dataManagerUtils, presenter and adapter straight
 * into the activity's fields. The activity lives in another package, so those five fields must
 * stay public and keep their names and types. create(...) only forwards to the constructor.
 */
package checkin;

import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.checkin.CheckInActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of CheckInActivity, one get() per field on every call.
 */
public final class CheckInActivityMembersInjector implements MembersInjector<CheckInActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<CheckInPresenter> presenterProvider;
    private final Provider<CheckInAdapter> adapterProvider;

    public CheckInActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<CheckInPresenter> presenterProvider, Provider<CheckInAdapter> adapterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<CheckInActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<CheckInPresenter> presenterProvider, Provider<CheckInAdapter> adapterProvider) {
        return new CheckInActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(CheckInActivity instance) {
        // Fails fast on a null activity, before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        // When the providers are the CheckInPresenterFactory and CheckInAdapterFactory of this
        // package, each injection gets a new presenter and a new adapter. The adapter is assigned
        // last.
        instance.adapter = adapterProvider.get();
    }
}
