package app.activity.detail2;

import com.talsazo.hrd.ui.main.content.main.activity.ActivityDetailActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import je.a_2;

import java.util.Objects;

/**
 * Fills four fields of ActivityDetailActivity. schedulerProvider supplies the LanguageSwitcher,
 * preferencesProvider the ScreenCaptureGuard and jsonProvider the DataManagerHolder.
 */
public final class ActivityDetailMembersInjector implements a_2<ActivityDetailActivity> {
  private final tf.a_2<LanguageSwitcher> schedulerProvider;
  private final tf.a_2<ScreenCaptureGuard> preferencesProvider;
  private final tf.a_2<DataManagerHolder> jsonProvider;
  private final tf.a_2<ActivityDetailPresenter> presenterProvider;

  public ActivityDetailMembersInjector(
      tf.a_2<LanguageSwitcher> schedulerProvider,
      tf.a_2<ScreenCaptureGuard> preferencesProvider,
      tf.a_2<DataManagerHolder> jsonProvider,
      tf.a_2<ActivityDetailPresenter> presenterProvider) {
    this.schedulerProvider = schedulerProvider;
    this.preferencesProvider = preferencesProvider;
    this.jsonProvider = jsonProvider;
    this.presenterProvider = presenterProvider;
  }

  public static a_2<ActivityDetailActivity> create(
      tf.a_2<LanguageSwitcher> schedulerProvider,
      tf.a_2<ScreenCaptureGuard> preferencesProvider,
      tf.a_2<DataManagerHolder> jsonProvider,
      tf.a_2<ActivityDetailPresenter> presenterProvider) {
    return new ActivityDetailMembersInjector(
        schedulerProvider, preferencesProvider, jsonProvider, presenterProvider);
  }

  @Override
  public void f(ActivityDetailActivity instance) {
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
