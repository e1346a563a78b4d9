/*
 * Fills the locale, capture, data manager holder and presenter fields of a
 * PublicRequestListActivity, using an InquiryPresenter for the presenter. Providers are kept from
 * construction and asked for a value only when injectMembers runs, once per field on each call.
 */
package app.inquiry.presenter;

import com.talsazo.hrd.ui.main.content.main.publicrequest.list.PublicRequestListActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of PublicRequestListActivity, one get() per field on every call.
 */
public final class PublicRequestListActivityMembersInjector implements MembersInjector<PublicRequestListActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    /**
     * Yields the InquiryPresenter assigned to the activity's presenter field.
     */
    private final Provider<InquiryPresenter> presenterProvider;

    /**
     * Providers are stored unchecked; a null one surfaces as a NullPointerException at its
     * assignment in injectMembers.
     */
    public PublicRequestListActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<InquiryPresenter> presenterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PublicRequestListActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<InquiryPresenter> presenterProvider) {
        return new PublicRequestListActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(PublicRequestListActivity instance) {
        // Null activities are rejected before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // If a provider throws, the fields assigned above it keep their new values.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
