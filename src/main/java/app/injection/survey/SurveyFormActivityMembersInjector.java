/*
 * Injects the four fields of a SurveyFormActivity, ending with its SurveyPresenter, from Providers
 * given to the constructor or to create. Every injectMembers call reads each Provider once, in
 * declaration order, and writes the value straight into the activity, overwriting anything already
 * there.
 */
package app.injection.survey;

import com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class SurveyFormActivityMembersInjector implements MembersInjector<SurveyFormActivity> {
  private final Provider<LanguageSwitcher> localeProvider;

  private final Provider<ScreenCaptureGuard> captureProvider;

  private final Provider<DataManagerHolder> dataManagerUtilsProvider;

  private final Provider<SurveyPresenter> presenterProvider;

  public SurveyFormActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SurveyPresenter> presenterProvider) {
    this.localeProvider = localeProvider;
    this.captureProvider = captureProvider;
    this.dataManagerUtilsProvider = dataManagerUtilsProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<SurveyFormActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SurveyPresenter> presenterProvider) {
    return new SurveyFormActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
  }

  @Override
  public void injectMembers(SurveyFormActivity instance) {
    // Null input fails with an exception before any Provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locale = localeProvider.get();
    instance.capture = captureProvider.get();
    instance.dataManagerUtils = dataManagerUtilsProvider.get();
    // The presenter comes from a Provider, so whether each activity gets its own presenter depends
    // on how that Provider was built.
    instance.presenter = presenterProvider.get();
  }
}
