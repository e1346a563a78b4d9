package app.inject.weblink;

import com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink.MaterialWeblinkActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets the four injectable fields of a MaterialWeblinkActivity. Its presenter field receives a
 * SlotDetailPresenter.
 */
public final class MaterialWeblinkActivityInjector implements MembersInjector<MaterialWeblinkActivity> {
  private final Provider<LanguageSwitcher> navigatorProvider;

  private final Provider<ScreenCaptureGuard> analyticsProvider;

  private final Provider<DataManagerHolder> preferencesProvider;

  private final Provider<SlotDetailPresenter> presenterProvider;

  /**
   * The providers are kept unresolved until injectMembers runs.
   */
  public MaterialWeblinkActivityInjector(
      Provider<LanguageSwitcher> navigatorProvider,
      Provider<ScreenCaptureGuard> analyticsProvider,
      Provider<DataManagerHolder> preferencesProvider,
      Provider<SlotDetailPresenter> presenterProvider) {
    this.navigatorProvider = navigatorProvider;
    this.analyticsProvider = analyticsProvider;
    this.preferencesProvider = preferencesProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MaterialWeblinkActivity> create(
      Provider<LanguageSwitcher> navigatorProvider,
      Provider<ScreenCaptureGuard> analyticsProvider,
      Provider<DataManagerHolder> preferencesProvider,
      Provider<SlotDetailPresenter> presenterProvider) {
    return new MaterialWeblinkActivityInjector(navigatorProvider, analyticsProvider, preferencesProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MaterialWeblinkActivity instance) {
    // A null activity is rejected before any provider is called.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Order matters only on failure: fields set before a throwing provider stay assigned.
    instance.locale = navigatorProvider.get();
    instance.capture = analyticsProvider.get();
    instance.dataManagerUtils = preferencesProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
