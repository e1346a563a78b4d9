package app.login;

import com.talsazo.hrd.ui.login.NewLoginActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import je.a_2;

/**
 * Sets the four injected fields of a NewLoginActivity, each from its own provider. Unlike the
 * LoginActivity injector, the presenter field here gets a LoginPresenter2.
 */
public final class NewLoginActivityInjector implements a_2<NewLoginActivity> {
  private final tf.a_2<LanguageSwitcher> dataProvider;

  private final tf.a_2<ScreenCaptureGuard> prefsProvider;

  private final tf.a_2<DataManagerHolder> utilProvider;

  private final tf.a_2<LoginPresenter2> userProvider;

  public NewLoginActivityInjector(tf.a_2<LanguageSwitcher> dataProvider,
      tf.a_2<ScreenCaptureGuard> prefsProvider, tf.a_2<DataManagerHolder> utilProvider,
      tf.a_2<LoginPresenter2> userProvider) {
    this.dataProvider = dataProvider;
    this.prefsProvider = prefsProvider;
    this.utilProvider = utilProvider;
    this.userProvider = userProvider;
  }

  public static a_2<NewLoginActivity> create(tf.a_2<LanguageSwitcher> dataProvider,
      tf.a_2<ScreenCaptureGuard> prefsProvider, tf.a_2<DataManagerHolder> utilProvider,
      tf.a_2<LoginPresenter2> userProvider) {
    return new NewLoginActivityInjector(dataProvider, prefsProvider, utilProvider, userProvider);
  }

  /**
   * A null target throws before any provider is read. Otherwise each call takes exactly one get()
   * from every provider, in field order.
   */
  @Override public void f(NewLoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locale = dataProvider.get();
    instance.capture = prefsProvider.get();
    instance.dataManagerUtils = utilProvider.get();
    instance.presenter = userProvider.get();
  }
}
