package app.forgotpassword;

import com.talsazo.hrd.ui.login.forgot.result.ForgotPasswordResultActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the four injectable fields of ForgotPasswordResultActivity after the activity has been
 * constructed. The activity's constructor takes none of these dependencies.
 */
public final class ForgotPasswordResultActivityInjector implements MembersInjector<ForgotPasswordResultActivity> {
  private final Provider<LanguageSwitcher> utilsProvider;
  private final Provider<ScreenCaptureGuard> prefsProvider;
  private final Provider<DataManagerHolder> sessionManagerProvider;
  private final Provider<ForgotPasswordPresenter> presenterProvider;

  /**
   * The provider names do not match their types: utilsProvider supplies the LanguageSwitcher and
   * prefsProvider supplies the ScreenCaptureGuard.
   */
  public ForgotPasswordResultActivityInjector(Provider<LanguageSwitcher> utilsProvider, Provider<ScreenCaptureGuard> prefsProvider, Provider<DataManagerHolder> sessionManagerProvider, Provider<ForgotPasswordPresenter> presenterProvider) {
    this.utilsProvider=utilsProvider;
    this.prefsProvider=prefsProvider;
    this.sessionManagerProvider=sessionManagerProvider;
    this.presenterProvider=presenterProvider;
  }

  public static MembersInjector<ForgotPasswordResultActivity> create(Provider<LanguageSwitcher> utilsProvider, Provider<ScreenCaptureGuard> prefsProvider, Provider<DataManagerHolder> sessionManagerProvider, Provider<ForgotPasswordPresenter> presenterProvider) {
    return new ForgotPasswordResultActivityInjector(utilsProvider, prefsProvider, sessionManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(final ForgotPasswordResultActivity activity) {
    // Null is rejected before any provider is called, so no dependency is created for a missing
    // target.
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in this order; if a provider throws, the fields already set stay set.
    activity.locale = utilsProvider.get();
    activity.capture = prefsProvider.get();
    activity.dataManagerUtils = sessionManagerProvider.get();
    activity.presenter = presenterProvider.get();
  }
}
