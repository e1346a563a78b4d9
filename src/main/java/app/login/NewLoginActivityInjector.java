/*
 * Fills the four fields of a NewLoginActivity from providers kept since construction, with the
 * presenter coming from a LoginPresenter2 provider. Each injectMembers call fetches values in the
 * order locale, capture, dataManagerUtils and presenter, and stores them directly. A provider that
 * fails stops the remaining assignments.
 */
package app.login;

import com.talsazo.hrd.ui.login.NewLoginActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class NewLoginActivityInjector implements MembersInjector<NewLoginActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;

  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;

  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  /**
   * If this is wired to SecondaryDataFactory, each injected activity gets a separate
   * LoginPresenter2 built around the DataManager the provider yields at that moment.
   */
  private final Provider<LoginPresenter2> loginPresenter2Provider;

  public NewLoginActivityInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<LoginPresenter2> loginPresenter2Provider) {
    this.languageSwitcherProvider = languageSwitcherProvider;
    this.screenCaptureGuardProvider = screenCaptureGuardProvider;
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.loginPresenter2Provider = loginPresenter2Provider;
  }

  public static MembersInjector<NewLoginActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<LoginPresenter2> loginPresenter2Provider) {
    return new NewLoginActivityInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, loginPresenter2Provider);
  }

  @Override public void injectMembers(NewLoginActivity instance) {
    // Checked before any provider is called, so a null activity causes no objects to be created.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // NewLoginActivity is in a different package, so locale, capture, dataManagerUtils and
    // presenter must be public fields for these writes to compile.
    instance.locale = languageSwitcherProvider.get();
    instance.capture = screenCaptureGuardProvider.get();
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = loginPresenter2Provider.get();
  }
}
