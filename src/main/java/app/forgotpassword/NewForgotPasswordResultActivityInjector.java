/*
 * Fills four dependency fields of an existing NewForgotPasswordResultActivity: locale, capture,
 * dataManagerUtils and presenter. The presenter type is ForgotPasswordPresenter, the same type the
 * ForgotPasswordResultActivity injector supplies. Each provider is kept from construction and
 * queried once per injectMembers() call, in assignment order. create() takes the same four
 * providers in the same order as the constructor.
 */
package app.forgotpassword;

import com.talsazo.hrd.ui.login.forgot.result.NewForgotPasswordResultActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NewForgotPasswordResultActivityInjector implements MembersInjector<NewForgotPasswordResultActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;
  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
  /**
   * Supplies the DataManagerHolder assigned to activity.dataManagerUtils during each injection.
   */
  private final Provider<DataManagerHolder> dataManagerHolderProvider;
  /**
   * Queried once for every activity injected, so each call makes a separate get() on it.
   */
  private final Provider<ForgotPasswordPresenter> presenterProvider;

  /**
   * languageSwitcherProvider supplies the LanguageSwitcher and screenCaptureGuardProvider
   * supplies the ScreenCaptureGuard.
   */
  public NewForgotPasswordResultActivityInjector(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<ForgotPasswordPresenter> presenterProvider) {
    this.languageSwitcherProvider=languageSwitcherProvider;
    this.screenCaptureGuardProvider=screenCaptureGuardProvider;
    this.dataManagerHolderProvider=dataManagerHolderProvider;
    this.presenterProvider=presenterProvider;
  }

  public static MembersInjector<NewForgotPasswordResultActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<ForgotPasswordPresenter> presenterProvider) {
    return new NewForgotPasswordResultActivityInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(final NewForgotPasswordResultActivity activity) {
    // Rejects a null activity before any provider is queried, so a failed call leaves every
    // provider unused.
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    activity.locale = languageSwitcherProvider.get();
    activity.capture = screenCaptureGuardProvider.get();
    activity.dataManagerUtils = dataManagerHolderProvider.get();
    activity.presenter = presenterProvider.get();
  }
}
