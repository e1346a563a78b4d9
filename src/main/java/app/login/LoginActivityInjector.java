package app.login;

import com.talsazo.hrd.ui.login.LoginActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import je.a_2;

/**
 * Same shape as the new-login injector, but the presenter field gets a LoginPresenter rather than
 * a LoginPresenter2.
 */
public final class LoginActivityInjector implements a_2<LoginActivity> {
  private final tf.a_2<LanguageSwitcher> dataProvider;

  private final tf.a_2<ScreenCaptureGuard> prefsProvider;

  private final tf.a_2<DataManagerHolder> utilProvider;

  private final tf.a_2<LoginPresenter> loginStateProvider;

  public LoginActivityInjector(tf.a_2<LanguageSwitcher> dataProvider,
      tf.a_2<ScreenCaptureGuard> prefsProvider, tf.a_2<DataManagerHolder> utilProvider,
      tf.a_2<LoginPresenter> loginStateProvider) {
    this.dataProvider = dataProvider;
    this.prefsProvider = prefsProvider;
    this.utilProvider = utilProvider;
    this.loginStateProvider = loginStateProvider;
  }

  public static a_2<LoginActivity> create(tf.a_2<LanguageSwitcher> dataProvider,
      tf.a_2<ScreenCaptureGuard> prefsProvider, tf.a_2<DataManagerHolder> utilProvider,
      tf.a_2<LoginPresenter> loginStateProvider) {
    return new LoginActivityInjector(dataProvider, prefsProvider, utilProvider, loginStateProvider);
  }

  /**
   * A null target throws before any provider is touched. Otherwise locale, capture,
   * dataManagerUtils and presenter are set in that order, with one get() each.
   */
  @Override public void f(LoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locale = dataProvider.get();
    instance.capture = prefsProvider.get();
    instance.dataManagerUtils = utilProvider.get();
    instance.presenter = loginStateProvider.get();
  }
}
