package app.di.enroll;

import com.talsazo.hrd.ui.main.content.minor.session.enroll.EnrollSessionActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills five fields of EnrollSessionActivity. schedulerProvider supplies the LanguageSwitcher,
 * preferencesProvider the ScreenCaptureGuard, jsonProvider the DataManagerHolder, and the last two
 * the presenter and adapter.
 */
public final class EnrollSessionMembersInjector
    implements MembersInjector<EnrollSessionActivity> {
  private final Provider<LanguageSwitcher> schedulerProvider;
  private final Provider<ScreenCaptureGuard> preferencesProvider;
  private final Provider<DataManagerHolder> jsonProvider;
  private final Provider<EnrollSessionPresenter> presenterProvider;
  private final Provider<SessionHeaderAdapter> adapterProvider;

  public EnrollSessionMembersInjector(
      Provider<LanguageSwitcher> schedulerProvider,
      Provider<ScreenCaptureGuard> preferencesProvider,
      Provider<DataManagerHolder> jsonProvider,
      Provider<EnrollSessionPresenter> presenterProvider,
      Provider<SessionHeaderAdapter> adapterProvider) {
    this.schedulerProvider = schedulerProvider;
    this.preferencesProvider = preferencesProvider;
    this.jsonProvider = jsonProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<EnrollSessionActivity> create(
      Provider<LanguageSwitcher> schedulerProvider,
      Provider<ScreenCaptureGuard> preferencesProvider,
      Provider<DataManagerHolder> jsonProvider,
      Provider<EnrollSessionPresenter> presenterProvider,
      Provider<SessionHeaderAdapter> adapterProvider) {
    return new EnrollSessionMembersInjector(
        schedulerProvider, preferencesProvider, jsonProvider, presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(EnrollSessionActivity instance) {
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
