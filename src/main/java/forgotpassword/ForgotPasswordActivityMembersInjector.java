/*
 * Gives a ForgotPasswordActivity its LanguageSwitcher, ScreenCaptureGuard, DataManagerHolder and
 * ForgotPasswordPresenter. The providers are set once at construction. Each injectMembers call
 * reads every provider once and writes the values straight into the activity's fields, which must
 * be public because the activity sits in another package.
 */
package forgotpassword;

import com.talsazo.hrd.ui.login.forgot.ForgotPasswordActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of ForgotPasswordActivity, one get() per field on every call.
 */
public final class ForgotPasswordActivityMembersInjector implements MembersInjector<ForgotPasswordActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<ForgotPasswordPresenter> presenterProvider;

    public ForgotPasswordActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ForgotPasswordPresenter> presenterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Static shortcut that takes the same arguments, in the same order, as the constructor.
     */
    public static MembersInjector<ForgotPasswordActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ForgotPasswordPresenter> presenterProvider) {
        return new ForgotPasswordActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
    }

    /**
     * A null activity is refused before any provider is touched. After that the four assignments
     * run in order, so if one provider throws, the fields after it keep whatever they held before.
     */
    @Override
    public void injectMembers(ForgotPasswordActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
