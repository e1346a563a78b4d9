/*
 * Fills the locale, capture, dataManagerUtils and presenter fields of a LoginActivity, each from
 * its own provider stored at creation. The providers are asked on every injectMembers call, one
 * after another in field order. A provider that throws leaves the fields after it unassigned.
 */
package app.login;

import com.talsazo.hrd.ui.login.LoginActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LoginActivityInjector implements MembersInjector<LoginActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;

  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;

  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  /**
   * If this is a PrimaryDataFactory, every injected activity receives its own newly built
   * LoginPresenter.
   */
  private final Provider<LoginPresenter> loginPresenterProvider;

  public LoginActivityInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<LoginPresenter> loginPresenterProvider) {
    this.languageSwitcherProvider = languageSwitcherProvider;
    this.screenCaptureGuardProvider = screenCaptureGuardProvider;
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.loginPresenterProvider = loginPresenterProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<LoginPresenter> loginPresenterProvider) {
    return new LoginActivityInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, loginPresenterProvider);
  }

  @Override public void injectMembers(LoginActivity instance) {
    // A null activity is rejected before any provider runs, so no values are created for it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // LoginActivity lives in another package, so these four members must be public fields.
    instance.locale = languageSwitcherProvider.get();
    instance.capture = screenCaptureGuardProvider.get();
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = loginPresenterProvider.get();
  }
}
