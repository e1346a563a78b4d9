/*
 * Fills a NewForgotPasswordActivity with the same four kinds of value that
 * ForgotPasswordActivityMembersInjector writes, including a ForgotPasswordPresenter. The providers
 * are fixed at construction, and every injectMembers call reads each of them once and assigns the
 * result directly. The activity lives in another package, so those fields must be public.
 */
package forgotpassword;

import com.talsazo.hrd.ui.login.forgot.NewForgotPasswordActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of NewForgotPasswordActivity, one get() per field on every call.
 */
public final class NewForgotPasswordActivityMembersInjector implements MembersInjector<NewForgotPasswordActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<ForgotPasswordPresenter> presenterProvider;

    public NewForgotPasswordActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ForgotPasswordPresenter> presenterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    /**
     * Takes the same arguments, in the same order, as the constructor; the injector keeps no other
     * state.
     */
    public static MembersInjector<NewForgotPasswordActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ForgotPasswordPresenter> presenterProvider) {
        return new NewForgotPasswordActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
    }

    /**
     * The null check runs before any provider, so a null activity costs no lookups. The
     * assignments then follow field order, and a provider that throws leaves the later fields as
     * they were.
     */
    @Override
    public void injectMembers(NewForgotPasswordActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
