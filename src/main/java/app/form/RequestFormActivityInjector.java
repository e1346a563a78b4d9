package app.form;

import com.talsazo.hrd.ui.main.content.main.publicrequest.form.RequestFormActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import je.a_2;

/**
 * Sets the four injected fields of a RequestFormActivity. The presenter comes from a FormPresenter
 * provider, and the other three match the login injectors.
 */
public final class RequestFormActivityInjector implements a_2<RequestFormActivity> {
  private final tf.a_2<LanguageSwitcher> dataProvider;

  private final tf.a_2<ScreenCaptureGuard> prefsProvider;

  private final tf.a_2<DataManagerHolder> utilProvider;

  private final tf.a_2<FormPresenter> requestProvider;

  public RequestFormActivityInjector(tf.a_2<LanguageSwitcher> dataProvider,
      tf.a_2<ScreenCaptureGuard> prefsProvider, tf.a_2<DataManagerHolder> utilProvider,
      tf.a_2<FormPresenter> requestProvider) {
    this.dataProvider = dataProvider;
    this.prefsProvider = prefsProvider;
    this.utilProvider = utilProvider;
    this.requestProvider = requestProvider;
  }

  public static a_2<RequestFormActivity> create(
      tf.a_2<LanguageSwitcher> dataProvider, tf.a_2<ScreenCaptureGuard> prefsProvider,
      tf.a_2<DataManagerHolder> utilProvider, tf.a_2<FormPresenter> requestProvider) {
    return new RequestFormActivityInjector(
        dataProvider, prefsProvider, utilProvider, requestProvider);
  }

  /**
   * A null target throws before any provider is read. Otherwise locale, capture, dataManagerUtils
   * and presenter are assigned in that order, each from a single get().
   */
  @Override public void f(RequestFormActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locale = dataProvider.get();
    instance.capture = prefsProvider.get();
    instance.dataManagerUtils = utilProvider.get();
    instance.presenter = requestProvider.get();
  }
}
