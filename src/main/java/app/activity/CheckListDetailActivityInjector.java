/*
 * Fills the six dependency fields of a CheckListDetailActivity from javax.inject providers that
 * are captured once and reused. A caller builds the injector through create or the constructor,
 * then calls injectMembers on each activity; each call asks every provider for a new value, so
 * whether two activities share an object depends on how each provider is bound.
 */
package app.activity;

import com.talsazo.hrd.ui.main.content.main.activity.checklist.CheckListDetailActivity;
import com.talsazo.hrd.ui.main.content.minor.attachment.download.DownloadFileListener;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CheckListDetailActivityInjector implements MembersInjector<CheckListDetailActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;

  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;

  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  private final Provider<ChecklistUploadPresenter> checklistUploadPresenterProvider;

  private final Provider<CheckListAdapter> checkListAdapterProvider;

  /**
   * Supplies the DownloadFileListener, which ends up in the activity's presenterFile field.
   */
  private final Provider<DownloadFileListener> listenerProvider;

  /**
   * Stores the providers without null checks, so a null provider only fails with a
   * NullPointerException later, when injectMembers calls get on it.
   */
  public CheckListDetailActivityInjector(
      Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<ChecklistUploadPresenter> checklistUploadPresenterProvider,
      Provider<CheckListAdapter> checkListAdapterProvider,
      Provider<DownloadFileListener> listenerProvider) {
    this.languageSwitcherProvider = languageSwitcherProvider;
    this.screenCaptureGuardProvider = screenCaptureGuardProvider;
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.checklistUploadPresenterProvider = checklistUploadPresenterProvider;
    this.checkListAdapterProvider = checkListAdapterProvider;
    this.listenerProvider = listenerProvider;
  }

  public static MembersInjector<CheckListDetailActivity> create(
      Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<ChecklistUploadPresenter> checklistUploadPresenterProvider, Provider<CheckListAdapter> checkListAdapterProvider,
      Provider<DownloadFileListener> listenerProvider) {
    return new CheckListDetailActivityInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, checklistUploadPresenterProvider, checkListAdapterProvider, listenerProvider);
  }

  @Override
  public void injectMembers(CheckListDetailActivity instance) {
    // Rejects a null activity with a NullPointerException before any provider is asked for a
    // value.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Fields are assigned one at a time in this order. For example, if the presenter provider
    // throws, locale, capture and dataManagerUtils are already set, while presenter, adapter and
    // presenterFile keep their previous values. These fields must be public for the assignments to
    // compile from this package.
    instance.locale = languageSwitcherProvider.get();
    instance.capture = screenCaptureGuardProvider.get();
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = checklistUploadPresenterProvider.get();
    instance.adapter = checkListAdapterProvider.get();
    instance.presenterFile = listenerProvider.get();
  }
}
