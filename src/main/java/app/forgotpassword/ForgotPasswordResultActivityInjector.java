/*
 * Fills four dependency fields of a ForgotPasswordResultActivity that already exists: locale,
 * capture, dataManagerUtils and presenter. Each field has its own Provider, stored at construction
 * and called once per injectMembers() call, in the order the fields are assigned. create() is a
 * static alternative to the constructor and takes the same four providers in the same order.
 */
package app.forgotpassword;

import com.talsazo.hrd.ui.login.forgot.result.ForgotPasswordResultActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ForgotPasswordResultActivityInjector implements MembersInjector<ForgotPasswordResultActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;
  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
  /**
   * Supplies the DataManagerHolder written to activity.dataManagerUtils.
   */
  private final Provider<DataManagerHolder> dataManagerHolderProvider;
  /**
   * Supplies activity.presenter and is called on every injection, so injecting two activities
   * makes two get() calls.
   */
  private final Provider<ForgotPasswordPresenter> presenterProvider;

  /**
   * languageSwitcherProvider supplies the LanguageSwitcher and
   * screenCaptureGuardProvider supplies the ScreenCaptureGuard.
   */
  public ForgotPasswordResultActivityInjector(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<ForgotPasswordPresenter> presenterProvider) {
    this.languageSwitcherProvider=languageSwitcherProvider;
    this.screenCaptureGuardProvider=screenCaptureGuardProvider;
    this.dataManagerHolderProvider=dataManagerHolderProvider;
    this.presenterProvider=presenterProvider;
  }

  public static MembersInjector<ForgotPasswordResultActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<ForgotPasswordPresenter> presenterProvider) {
    return new ForgotPasswordResultActivityInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(final ForgotPasswordResultActivity activity) {
    // A null activity throws before any provider is called, so no provider is touched and no field
    // is set.
    if (activity == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    activity.locale = languageSwitcherProvider.get();
    activity.capture = screenCaptureGuardProvider.get();
    activity.dataManagerUtils = dataManagerHolderProvider.get();
    activity.presenter = presenterProvider.get();
  }
}
