/*
 * Injects five dependencies, including a SurveyDetailPresenter and a SurveyDetailAdapter, into a
 * SurveyDetailActivity through its public fields. The providers are supplied once through create
 * or the constructor, and injectMembers draws a value from each on every call, so the same
 * injector works for repeated activity instances.
 */
package app.inject.survey;

import com.talsazo.hrd.ui.main.content.minor.survey.detail.SurveyDetailActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class SurveyDetailActivityInjector implements MembersInjector<SurveyDetailActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;

  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;

  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  private final Provider<SurveyDetailPresenter> presenterProvider;

  private final Provider<SurveyDetailAdapter> adapterProvider;

  /**
   * Accepts the providers unchecked; a null one only fails later, in injectMembers.
   */
  public SurveyDetailActivityInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<SurveyDetailPresenter> presenterProvider,
      Provider<SurveyDetailAdapter> adapterProvider) {
    this.languageSwitcherProvider = languageSwitcherProvider;
    this.screenCaptureGuardProvider = screenCaptureGuardProvider;
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<SurveyDetailActivity> create(
      Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<SurveyDetailPresenter> presenterProvider,
      Provider<SurveyDetailAdapter> adapterProvider) {
    return new SurveyDetailActivityInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(SurveyDetailActivity instance) {
    // Stops with a NullPointerException for a null activity before any provider runs.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Fields are filled in this fixed order. For example, a throwing dataManagerHolder provider
    // leaves locale and capture set, while dataManagerUtils, presenter and adapter are left
    // unchanged.
    instance.locale = languageSwitcherProvider.get();
    instance.capture = screenCaptureGuardProvider.get();
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
