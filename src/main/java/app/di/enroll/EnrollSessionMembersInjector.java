/*
 * Writes five dependency fields of an EnrollSessionActivity, one per stored Dagger provider. The
 * providers are fixed by the constructor or create, and every injectMembers call asks each one
 * anew. Whether an activity shares objects with another therefore depends only on the providers
 * supplied.
 */
package app.di.enroll;

import com.talsazo.hrd.ui.main.content.minor.session.enroll.EnrollSessionActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills five fields of EnrollSessionActivity. languageSwitcherProvider supplies the LanguageSwitcher,
 * screenCaptureGuardProvider the ScreenCaptureGuard, dataManagerHolderProvider the DataManagerHolder, and the last two
 * the presenter and adapter.
 */
public final class EnrollSessionMembersInjector
    implements MembersInjector<EnrollSessionActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;
  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
  private final Provider<DataManagerHolder> dataManagerHolderProvider;
  /**
   * The PresenterFactory and AdapterFactory in this package fit these two slots, since a Dagger
   * Factory is a Provider. AdapterFactory would give each activity its own new adapter.
   */
  private final Provider<EnrollSessionPresenter> presenterProvider;
  private final Provider<SessionHeaderAdapter> adapterProvider;

  public EnrollSessionMembersInjector(
      Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<EnrollSessionPresenter> presenterProvider,
      Provider<SessionHeaderAdapter> adapterProvider) {
    this.languageSwitcherProvider = languageSwitcherProvider;
    this.screenCaptureGuardProvider = screenCaptureGuardProvider;
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<EnrollSessionActivity> create(
      Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<EnrollSessionPresenter> presenterProvider,
      Provider<SessionHeaderAdapter> adapterProvider) {
    return new EnrollSessionMembersInjector(
        languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(EnrollSessionActivity instance) {
    // A null activity fails here before any provider runs.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Assignment order is fixed, so a provider that throws leaves the earlier fields set and the
    // later ones unchanged. Direct writes from this package need the activity's fields to be
    // public.
    instance.locale = languageSwitcherProvider.get();
    instance.capture = screenCaptureGuardProvider.get();
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = presenterProvider.get();
    // The adapter is requested last, after the presenter, so a failure in presenterProvider leaves
    // adapter untouched.
    instance.adapter = adapterProvider.get();
  }
}
