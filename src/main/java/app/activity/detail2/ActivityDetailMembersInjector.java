package app.activity.detail2;

import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;

import java.util.Objects;
import javax.inject.Provider;

/**
 * Fills four fields of ActivityDetailActivity. schedulerProvider supplies the LanguageSwitcher,
 * preferencesProvider the ScreenCaptureGuard and jsonProvider the DataManagerHolder.
 */
public final class ActivityDetailMembersInjector implements MembersInjector<ActivityDetailActivity> {
  private final Provider<LanguageSwitcher> schedulerProvider;
  private final Provider<ScreenCaptureGuard> preferencesProvider;
  private final Provider<DataManagerHolder> jsonProvider;
  private final Provider<ActivityDetailPresenter> presenterProvider;

  public ActivityDetailMembersInjector(
      Provider<LanguageSwitcher> schedulerProvider,
      Provider<ScreenCaptureGuard> preferencesProvider,
      Provider<DataManagerHolder> jsonProvider,
      Provider<ActivityDetailPresenter> presenterProvider) {
    this.schedulerProvider = schedulerProvider;
    this.preferencesProvider = preferencesProvider;
    this.jsonProvider = jsonProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<ActivityDetailActivity> create(
      Provider<LanguageSwitcher> schedulerProvider,
      Provider<ScreenCaptureGuard> preferencesProvider,
      Provider<DataManagerHolder> jsonProvider,
      Provider<ActivityDetailPresenter> presenterProvider) {
    return new ActivityDetailMembersInjector(
        schedulerProvider, preferencesProvider, jsonProvider, presenterProvider);
  }

  @Override
  public void injectMembers(ActivityDetailActivity instance) {
    // A null instance throws here, before any field is assigned.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Each provider is asked once per injection, so the activity receives whatever instance that
    // provider returns at this moment.
    instance.locale = schedulerProvider.get();
    instance.capture = preferencesProvider.get();
    instance.dataManagerUtils = jsonProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
