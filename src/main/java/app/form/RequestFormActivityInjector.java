/*
 * Fills four fields of a RequestFormActivity from providers captured by create or the constructor.
 * Each injectMembers call asks every provider for a value in a fixed order, LanguageSwitcher,
 * ScreenCaptureGuard, DataManagerHolder and then FormPresenter. Each value is written straight
 * into the activity.
 */
package app.form;

import com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class RequestFormActivityInjector implements MembersInjector<RequestFormActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;

  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;

  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  /**
   * When this is backed by RequestFactory, each injection builds a new FormPresenter instead of
   * reusing one.
   */
  private final Provider<FormPresenter> formPresenterProvider;

  public RequestFormActivityInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<FormPresenter> formPresenterProvider) {
    this.languageSwitcherProvider = languageSwitcherProvider;
    this.screenCaptureGuardProvider = screenCaptureGuardProvider;
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.formPresenterProvider = formPresenterProvider;
  }

  public static MembersInjector<RequestFormActivity> create(
      Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider, Provider<FormPresenter> formPresenterProvider) {
    return new RequestFormActivityInjector(
        languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, formPresenterProvider);
  }

  @Override public void injectMembers(RequestFormActivity instance) {
    // Rejecting null here means no provider is called for an injection that cannot complete.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // RequestFormActivity is in another package, so locale, capture, dataManagerUtils and
    // presenter must be public fields for these writes to compile.
    instance.locale = languageSwitcherProvider.get();
    instance.capture = screenCaptureGuardProvider.get();
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = formPresenterProvider.get();
  }
}
