package app.inject.onboard;

import com.talsazo.hrd.ui.main.content.main.onboard.OnboardActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the five injectable fields of an OnboardActivity. It does not create the activity.
 */
public final class OnboardActivityInjector implements MembersInjector<OnboardActivity> {
  private final Provider<LanguageSwitcher> navigatorProvider;

  private final Provider<ScreenCaptureGuard> analyticsProvider;

  private final Provider<DataManagerHolder> preferencesProvider;

  private final Provider<OnboardPresenter> onboardPresenterProvider;

  private final Provider<OnboardAdapter> onboardAdapterProvider;

  /**
   * The providers are only stored; none is called until injectMembers runs.
   */
  public OnboardActivityInjector(Provider<LanguageSwitcher> navigatorProvider,
      Provider<ScreenCaptureGuard> analyticsProvider,
      Provider<DataManagerHolder> preferencesProvider,
      Provider<OnboardPresenter> onboardPresenterProvider, Provider<OnboardAdapter> onboardAdapterProvider) {
    this.navigatorProvider = navigatorProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
    this.onboardPresenterProvider = onboardPresenterProvider;
    this.onboardAdapterProvider = onboardAdapterProvider;
  }

  /**
   * Does the same as calling the constructor.
   */
  public static MembersInjector<OnboardActivity> create(
      Provider<LanguageSwitcher> navigatorProvider,
      Provider<ScreenCaptureGuard> analyticsProvider,
      Provider<DataManagerHolder> preferencesProvider,
      Provider<OnboardPresenter> onboardPresenterProvider, Provider<OnboardAdapter> onboardAdapterProvider) {
    return new OnboardActivityInjector(navigatorProvider, analyticsProvider, preferencesProvider, onboardPresenterProvider, onboardAdapterProvider);
  }

  @Override
  public void injectMembers(OnboardActivity instance) {
    // A null activity throws before any provider is touched.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Assignments run in this order, so a throwing provider leaves earlier fields set and later
    // ones unset.
    instance.locale = navigatorProvider.get();
    instance.capture = analyticsProvider.get();
    instance.dataManagerUtils = preferencesProvider.get();
    instance.presenter = onboardPresenterProvider.get();
    instance.adapter = onboardAdapterProvider.get();
  }
}
