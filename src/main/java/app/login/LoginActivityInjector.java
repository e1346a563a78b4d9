package app.login;

import com.talsazo.hrd.ui.login.LoginActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Same shape as the new-login injector, but the presenter field gets a LoginPresenter rather than
 * a LoginPresenter2.
 */
public final class LoginActivityInjector implements MembersInjector<LoginActivity> {
  private final Provider<LanguageSwitcher> dataProvider;

  private final Provider<ScreenCaptureGuard> prefsProvider;

  private final Provider<DataManagerHolder> utilProvider;

  private final Provider<LoginPresenter> loginPresenterProvider;

  public LoginActivityInjector(Provider<LanguageSwitcher> dataProvider,
      Provider<ScreenCaptureGuard> prefsProvider, Provider<DataManagerHolder> utilProvider,
      Provider<LoginPresenter> loginPresenterProvider) {
    this.dataProvider = dataProvider;
    this.prefsProvider = prefsProvider;
    this.utilProvider = utilProvider;
    this.loginPresenterProvider = loginPresenterProvider;
  }

  public static MembersInjector<LoginActivity> create(Provider<LanguageSwitcher> dataProvider,
      Provider<ScreenCaptureGuard> prefsProvider, Provider<DataManagerHolder> utilProvider,
      Provider<LoginPresenter> loginPresenterProvider) {
    return new LoginActivityInjector(dataProvider, prefsProvider, utilProvider, loginPresenterProvider);
  }

  /**
   * A null target throws before any provider is touched. Otherwise locale, capture,
   * dataManagerUtils and presenter are set in that order, with one get() each.
   */
  @Override public void injectMembers(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locale = dataProvider.get();
    instance.capture = prefsProvider.get();
    instance.dataManagerUtils = utilProvider.get();
    instance.presenter = loginPresenterProvider.get();
  }
}
