package app.injection.survey;

import com.talsazo.hrd.ui.main.content.minor.form.survey.SurveyFormActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

/**
 * Assigns four fields on a SurveyFormActivity, each taken from the matching constructor argument.
 */
public final class SurveyFormActivityMembersInjector implements je.a_2<SurveyFormActivity> {
  private final tf.a_2<LanguageSwitcher> localeProvider;

  private final tf.a_2<ScreenCaptureGuard> captureProvider;

  private final tf.a_2<DataManagerHolder> dataManagerUtilsProvider;

  private final tf.a_2<SurveyPresenter> presenterProvider;

  public SurveyFormActivityMembersInjector(tf.a_2<LanguageSwitcher> localeProvider, tf.a_2<ScreenCaptureGuard> captureProvider, tf.a_2<DataManagerHolder> dataManagerUtilsProvider, tf.a_2<SurveyPresenter> presenterProvider) {
    this.localeProvider = localeProvider;
    this.captureProvider = captureProvider;
    this.dataManagerUtilsProvider = dataManagerUtilsProvider;
    this.presenterProvider = presenterProvider;
  }

  public static je.a_2<SurveyFormActivity> create(tf.a_2<LanguageSwitcher> localeProvider, tf.a_2<ScreenCaptureGuard> captureProvider, tf.a_2<DataManagerHolder> dataManagerUtilsProvider, tf.a_2<SurveyPresenter> presenterProvider) {
    return new SurveyFormActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
  }

  @Override
  public void f(SurveyFormActivity instance) {
    // This check runs first, so a null target triggers no get() call.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The four fields are read in this order. If one get() throws, the fields before it keep their
    // new values and the rest keep their old ones.
    instance.locale = localeProvider.get();
    instance.capture = captureProvider.get();
    instance.dataManagerUtils = dataManagerUtilsProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
