/*
 * Fills a PhotoDisplayActivity's fields from four providers. create stores them. injectMembers
 * rejects a null activity, then assigns locale, capture, dataManagerUtils and presenter in that
 * order. Nothing is injected into an adapter field here, and the activity must be injected before
 * it uses any of these fields.
 */
package photo;

import com.talsazo.hrd.ui.main.photodisplay.PhotoDisplayActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of PhotoDisplayActivity, one get() per field on every call.
 */
public final class PhotoDisplayActivityMembersInjector implements MembersInjector<PhotoDisplayActivity> {
    /**
     * The providers are held for the injector's lifetime and asked again on every injectMembers
     * call.
     */
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<PhotoDisplayPresenter> presenterProvider;

    public PhotoDisplayActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<PhotoDisplayPresenter> presenterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PhotoDisplayActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<PhotoDisplayPresenter> presenterProvider) {
        return new PhotoDisplayActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(PhotoDisplayActivity instance) {
        // A null activity throws a NullPointerException before any provider is queried.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These are direct field writes from another package, so the fields must be public.
        // Whether each get() returns a new or a shared object depends on the provider's binding.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
