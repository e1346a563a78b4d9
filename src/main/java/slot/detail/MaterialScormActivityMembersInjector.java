/*
 * Fills a MaterialScormActivity's fields from four providers. create stores them. injectMembers
 * rejects null, then assigns locale, capture, dataManagerUtils and presenter in that order. The
 * presenter field receives a SlotDetailPresenter, and the activity must be injected before it uses
 * any of these fields.
 */
package slot.detail;

import com.talsazo.hrd.ui.main.content.minor.material.activity.type.scorm.MaterialScormActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of MaterialScormActivity, one get() per field on every call.
 */
public final class MaterialScormActivityMembersInjector implements MembersInjector<MaterialScormActivity> {
    /**
     * The providers are held for the injector's lifetime and queried again on each injectMembers
     * call.
     */
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<SlotDetailPresenter> presenterProvider;

    public MaterialScormActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SlotDetailPresenter> presenterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MaterialScormActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SlotDetailPresenter> presenterProvider) {
        return new MaterialScormActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(MaterialScormActivity instance) {
        // A null activity throws a NullPointerException before any provider's get() runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These fields are written directly from another package, so they must be public. Whether
        // each get() returns a new or a shared object depends on how its provider is bound.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
