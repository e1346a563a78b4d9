/*
 * Dagger MembersInjector for ObsarenActivity. Its five providers come in through the constructor
 * or create. Each injectMembers call takes one object from each provider and assigns the
 * activity's locale, capture, dataManagerUtils, presenter and adapter fields. ObsarenActivity
 * lives in another package and its fields are set directly, so those fields must stay public.
 */
package app.certificate;

import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.obsaren.ObsarenActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of ObsarenActivity, one get() per field on every call.
 */
public final class ObsarenActivityMembersInjector implements MembersInjector<ObsarenActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<ObsarenPresenter> presenterProvider;
    private final Provider<ObsarenAdapter> adapterProvider;

    public ObsarenActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ObsarenPresenter> presenterProvider, Provider<ObsarenAdapter> adapterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    /**
     * Static entry point doing the same as the constructor.
     */
    public static MembersInjector<ObsarenActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ObsarenPresenter> presenterProvider, Provider<ObsarenAdapter> adapterProvider) {
        return new ObsarenActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(ObsarenActivity instance) {
        // Null is rejected before any provider is asked for an object.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignment follows constructor-parameter order. An exception from one get() leaves the
        // following fields unset. A new get() per call means sharing across activities is decided
        // by each provider alone.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
