package app.di.enroll;

import com.talsazo.hrd.ui.main.content.minor.session.enroll.EnrollSessionActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import je.a_2;

/**
 * Fills five fields of EnrollSessionActivity. schedulerProvider supplies the LanguageSwitcher,
 * preferencesProvider the ScreenCaptureGuard, jsonProvider the DataManagerHolder, and the last two
 * the presenter and adapter.
 */
public final class EnrollSessionMembersInjector
    implements a_2<EnrollSessionActivity> {
  private final tf.a_2<LanguageSwitcher> schedulerProvider;
  private final tf.a_2<ScreenCaptureGuard> preferencesProvider;
  private final tf.a_2<DataManagerHolder> jsonProvider;
  private final tf.a_2<EnrollSessionPresenter> presenterProvider;
  private final tf.a_2<SessionHeaderAdapter> adapterProvider;

  public EnrollSessionMembersInjector(
      tf.a_2<LanguageSwitcher> schedulerProvider,
      tf.a_2<ScreenCaptureGuard> preferencesProvider,
      tf.a_2<DataManagerHolder> jsonProvider,
      tf.a_2<EnrollSessionPresenter> presenterProvider,
      tf.a_2<SessionHeaderAdapter> adapterProvider) {
    this.schedulerProvider = schedulerProvider;
    this.preferencesProvider = preferencesProvider;
    this.jsonProvider = jsonProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static a_2<EnrollSessionActivity> create(
      tf.a_2<LanguageSwitcher> schedulerProvider,
      tf.a_2<ScreenCaptureGuard> preferencesProvider,
      tf.a_2<DataManagerHolder> jsonProvider,
      tf.a_2<EnrollSessionPresenter> presenterProvider,
      tf.a_2<SessionHeaderAdapter> adapterProvider) {
    return new EnrollSessionMembersInjector(
        schedulerProvider, preferencesProvider, jsonProvider, presenterProvider, adapterProvider);
  }

  @Override
  public void f(EnrollSessionActivity instance) {
    // A null instance throws here, before any field is assigned.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Each provider is asked once per injection; whether instances are shared depends on the
    // providers passed in.
    instance.locale = schedulerProvider.get();
    instance.capture = preferencesProvider.get();
    instance.dataManagerUtils = jsonProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
