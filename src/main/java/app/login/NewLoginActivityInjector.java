package app.login;

import com.talsazo.hrd.ui.login.NewLoginActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the four injected fields of a NewLoginActivity, each from its own provider. Unlike the
 * LoginActivity injector, the presenter field here gets a LoginPresenter2.
 */
public final class NewLoginActivityInjector implements MembersInjector<NewLoginActivity> {
  private final Provider<LanguageSwitcher> dataProvider;

  private final Provider<ScreenCaptureGuard> prefsProvider;

  private final Provider<DataManagerHolder> utilProvider;

  private final Provider<LoginPresenter2> loginPresenter2Provider;

  public NewLoginActivityInjector(Provider<LanguageSwitcher> dataProvider,
      Provider<ScreenCaptureGuard> prefsProvider, Provider<DataManagerHolder> utilProvider,
      Provider<LoginPresenter2> loginPresenter2Provider) {
    this.dataProvider = dataProvider;
    this.prefsProvider = prefsProvider;
    this.utilProvider = utilProvider;
    this.loginPresenter2Provider = loginPresenter2Provider;
  }

  public static MembersInjector<NewLoginActivity> create(Provider<LanguageSwitcher> dataProvider,
      Provider<ScreenCaptureGuard> prefsProvider, Provider<DataManagerHolder> utilProvider,
      Provider<LoginPresenter2> loginPresenter2Provider) {
    return new NewLoginActivityInjector(dataProvider, prefsProvider, utilProvider, loginPresenter2Provider);
  }

  /**
   * A null target throws before any provider is read. Otherwise each call takes exactly one get()
   * from every provider, in field order.
   */
  @Override public void injectMembers(NewLoginActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locale = dataProvider.get();
    instance.capture = prefsProvider.get();
    instance.dataManagerUtils = utilProvider.get();
    instance.presenter = loginPresenter2Provider.get();
  }
}
