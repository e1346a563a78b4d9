/*
 * Gives an AccountLockActivity a language switcher, capture guard, data manager holder and a
 * ForgotPasswordPresenter, each drawn from its own Provider. Only the providers are kept. A single
 * injector made by create can inject many activities, asking every provider again each time.
 */
package app.injection.lock;

import com.talsazo.hrd.ui.login.lock.AccountLockActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class AccountLockMembersInjector implements MembersInjector<AccountLockActivity> {

    private final Provider<LanguageSwitcher> languageSwitcherProvider;

    private final Provider<ScreenCaptureGuard> captureProvider;

    private final Provider<DataManagerHolder> dataManagerProvider;

    private final Provider<ForgotPasswordPresenter> presenterProvider;

    public AccountLockMembersInjector(
            Provider<LanguageSwitcher> languageSwitcherProvider,
            Provider<ScreenCaptureGuard> captureProvider,
            Provider<DataManagerHolder> dataManagerProvider,
            Provider<ForgotPasswordPresenter> presenterProvider
    ) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.captureProvider = captureProvider;
        this.dataManagerProvider = dataManagerProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<AccountLockActivity> create(
            Provider<LanguageSwitcher> languageSwitcherProvider,
            Provider<ScreenCaptureGuard> captureProvider,
            Provider<DataManagerHolder> dataManagerProvider,
            Provider<ForgotPasswordPresenter> presenterProvider
    ) {
        return new AccountLockMembersInjector(languageSwitcherProvider, captureProvider, dataManagerProvider, presenterProvider);
    }

    /**
     * A null activity fails with NullPointerException before any provider is called, so no
     * presenter gets built for it. The target fields live on a class in another package and must
     * therefore be public. The presenter field receives whatever ForgotPasswordPresenter its
     * provider returns.
     */
    @Override
    public void injectMembers(AccountLockActivity instance) {
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        instance.locale = languageSwitcherProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
