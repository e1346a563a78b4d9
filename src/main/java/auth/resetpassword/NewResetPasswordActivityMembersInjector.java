/*
 * Injects the new reset-password activity for Dagger. injectMembers receives an activity built
 * elsewhere and writes its locale, capture, dataManagerUtils and presenter fields from four
 * providers. The activity lives in another package, so those four fields must stay public and keep
 * their names and types, or this class stops compiling. create(...) only forwards to the
 * constructor.
 */
package auth.resetpassword;

import com.talsazo.hrd.ui.login.reset.NewResetPasswordActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of NewResetPasswordActivity, one get() per field on every call.
 */
public final class NewResetPasswordActivityMembersInjector implements MembersInjector<NewResetPasswordActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<ResetPasswordPresenter> presenterProvider;

    public NewResetPasswordActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ResetPasswordPresenter> presenterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<NewResetPasswordActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ResetPasswordPresenter> presenterProvider) {
        return new NewResetPasswordActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(NewResetPasswordActivity instance) {
        // Rejecting null first means no provider is asked for a value when there is nothing to
        // inject into.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        // The presenter is a ResetPasswordPresenter, the same type ResetPasswordActivity receives.
        // When this provider is a ResetPasswordPresenterFactory, each injection builds a new
        // presenter.
        instance.presenter = presenterProvider.get();
    }
}
