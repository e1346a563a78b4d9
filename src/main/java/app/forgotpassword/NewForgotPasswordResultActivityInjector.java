package app.forgotpassword;

import com.talsazo.hrd.ui.login.forgot.result.NewForgotPasswordResultActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * This has the same wiring as the other forgot-password result injector, setting locale, capture,
 * dataManagerUtils and presenter, but for NewForgotPasswordResultActivity.
 */
public final class NewForgotPasswordResultActivityInjector implements MembersInjector<NewForgotPasswordResultActivity> {
  private final Provider<LanguageSwitcher> utilsProvider;
  private final Provider<ScreenCaptureGuard> prefsProvider;
  private final Provider<DataManagerHolder> sessionManagerProvider;
  private final Provider<ForgotPasswordPresenter> presenterProvider;

  /**
   * Names do not follow types: utilsProvider supplies the LanguageSwitcher and prefsProvider
   * supplies the ScreenCaptureGuard.
   */
  public NewForgotPasswordResultActivityInjector(Provider<LanguageSwitcher> utilsProvider, Provider<ScreenCaptureGuard> prefsProvider, Provider<DataManagerHolder> sessionManagerProvider, Provider<ForgotPasswordPresenter> presenterProvider) {
    this.utilsProvider=utilsProvider;
    this.prefsProvider=prefsProvider;
    this.sessionManagerProvider=sessionManagerProvider;
    this.presenterProvider=presenterProvider;
  }

  public static MembersInjector<NewForgotPasswordResultActivity> create(Provider<LanguageSwitcher> utilsProvider, Provider<ScreenCaptureGuard> prefsProvider, Provider<DataManagerHolder> sessionManagerProvider, Provider<ForgotPasswordPresenter> presenterProvider) {
    return new NewForgotPasswordResultActivityInjector(utilsProvider, prefsProvider, sessionManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(final NewForgotPasswordResultActivity activity) {
    // Throws before touching any provider, so a null target creates nothing.
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignment order is fixed; a throwing provider leaves the earlier fields assigned.
    activity.locale = utilsProvider.get();
    activity.capture = prefsProvider.get();
    activity.dataManagerUtils = sessionManagerProvider.get();
    activity.presenter = presenterProvider.get();
  }
}
