/*
 * Fills an ApprovalResultActivity's fields from five providers. create stores them. injectMembers
 * rejects null, then assigns locale, capture, dataManagerUtils, presenter and adapter in that
 * order. The presenter and adapter come from PublicRequestPresenter and PublicRequestAdapter
 * providers. The activity must be injected before it reads any of these fields.
 */
package publicrequest;

import com.talsazo.hrd.ui.main.content.main.publicrequest.approvalresult.ApprovalResultActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of ApprovalResultActivity, one get() per field on every call.
 */
public final class ApprovalResultActivityMembersInjector implements MembersInjector<ApprovalResultActivity> {
    /**
     * The providers are kept for the injector's lifetime and queried again on each injectMembers
     * call.
     */
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<PublicRequestPresenter> presenterProvider;
    private final Provider<PublicRequestAdapter> adapterProvider;

    public ApprovalResultActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<PublicRequestPresenter> presenterProvider, Provider<PublicRequestAdapter> adapterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<ApprovalResultActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<PublicRequestPresenter> presenterProvider, Provider<PublicRequestAdapter> adapterProvider) {
        return new ApprovalResultActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(ApprovalResultActivity instance) {
        // A null activity throws a NullPointerException before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These fields are written directly from another package, so they must be public. Each
        // get() may hand back a new or a shared object, depending on how the provider is bound.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
