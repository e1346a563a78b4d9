/*
 * Fills an OnboardActivity's five dependency fields, including an OnboardPresenter and an
 * OnboardAdapter, from providers captured at construction. The injector holds no state of its own
 * beyond those providers, so it can be reused across activities. Each injectMembers call requests
 * fresh values, and sharing between activities depends only on how each provider is bound.
 */
package app.inject.onboard;

import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class OnboardActivityInjector implements MembersInjector<OnboardActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;

  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;

  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  private final Provider<OnboardPresenter> onboardPresenterProvider;

  private final Provider<OnboardAdapter> onboardAdapterProvider;

  /**
   * Keeps the providers as given; none are checked for null until injectMembers calls get on them.
   */
  public OnboardActivityInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<OnboardPresenter> onboardPresenterProvider, Provider<OnboardAdapter> onboardAdapterProvider) {
    this.languageSwitcherProvider = languageSwitcherProvider;
    this.screenCaptureGuardProvider = screenCaptureGuardProvider;
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.onboardPresenterProvider = onboardPresenterProvider;
    this.onboardAdapterProvider = onboardAdapterProvider;
  }

  public static MembersInjector<OnboardActivity> create(
      Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<OnboardPresenter> onboardPresenterProvider, Provider<OnboardAdapter> onboardAdapterProvider) {
    return new OnboardActivityInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, onboardPresenterProvider, onboardAdapterProvider);
  }

  @Override
  public void injectMembers(OnboardActivity instance) {
    // Throws a NullPointerException with this message for a null activity, before any field is
    // touched.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // The order of these assignments matters only on failure: if the adapter provider throws, the
    // other four fields are already set and adapter keeps its previous value.
    instance.locale = languageSwitcherProvider.get();
    instance.capture = screenCaptureGuardProvider.get();
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = onboardPresenterProvider.get();
    instance.adapter = onboardAdapterProvider.get();
  }
}
