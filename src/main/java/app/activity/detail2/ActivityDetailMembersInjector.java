/*
 * Writes four dependency fields of an ActivityDetailActivity, one per stored Dagger provider. The
 * providers are fixed at construction, by the constructor or create, and injectMembers asks each
 * of them for a value on every call. Whether the activity gets a fresh or a shared object
 * therefore depends only on the provider passed in.
 */
package app.activity.detail2;

import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;

import java.util.Objects;
import javax.inject.Provider;

/**
 * Fills four fields of ActivityDetailActivity. languageSwitcherProvider supplies the LanguageSwitcher,
 * screenCaptureGuardProvider the ScreenCaptureGuard and dataManagerHolderProvider the DataManagerHolder.
 */
public final class ActivityDetailMembersInjector implements MembersInjector<ActivityDetailActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;
  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
  private final Provider<DataManagerHolder> dataManagerHolderProvider;
  /**
   * Supplies the presenter field. The PresenterFactory in this package fits here, since a Dagger
   * Factory is a Provider.
   */
  private final Provider<ActivityDetailPresenter> presenterProvider;

  public ActivityDetailMembersInjector(
      Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<ActivityDetailPresenter> presenterProvider) {
    this.languageSwitcherProvider = languageSwitcherProvider;
    this.screenCaptureGuardProvider = screenCaptureGuardProvider;
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ActivityDetailActivity> create(
      Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<ActivityDetailPresenter> presenterProvider) {
    return new ActivityDetailMembersInjector(
        languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ActivityDetailActivity instance) {
    // A null activity fails here with NullPointerException before any provider is asked for a
    // value.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Fields are set in this order, so if one provider throws, the earlier fields stay set and the
    // later ones keep their old values. Writing them from this package requires the activity's
    // fields to be public.
    instance.locale = languageSwitcherProvider.get();
    instance.capture = screenCaptureGuardProvider.get();
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
