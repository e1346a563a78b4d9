/*
 * Sets four dependency fields on a MaterialWeblinkActivity, with a SlotDetailPresenter as its
 * presenter and no adapter. Providers are captured once, and each injectMembers call asks every
 * one of them for a value, so a single injector serves any number of activities.
 */
package app.inject.weblink;

import com.talsazo.hrd.ui.main.content.minor.material.activity.type.weblink.MaterialWeblinkActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MaterialWeblinkActivityInjector implements MembersInjector<MaterialWeblinkActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;

  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;

  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  private final Provider<SlotDetailPresenter> presenterProvider;

  /**
   * Stores the four providers without checking them; a null provider fails only when injectMembers
   * calls it.
   */
  public MaterialWeblinkActivityInjector(
      Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<SlotDetailPresenter> presenterProvider) {
    this.languageSwitcherProvider = languageSwitcherProvider;
    this.screenCaptureGuardProvider = screenCaptureGuardProvider;
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MaterialWeblinkActivity> create(
      Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<SlotDetailPresenter> presenterProvider) {
    return new MaterialWeblinkActivityInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MaterialWeblinkActivity instance) {
    // A null activity is rejected here, before any field changes.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Assignments run in order. For example, if the dataManagerHolder provider throws, locale and
    // capture are already set, while dataManagerUtils and presenter keep their old values.
    instance.locale = languageSwitcherProvider.get();
    instance.capture = screenCaptureGuardProvider.get();
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
