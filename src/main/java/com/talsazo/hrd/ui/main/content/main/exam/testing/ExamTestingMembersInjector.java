package com.talsazo.hrd.ui.main.content.main.exam.testing;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import app.milevik.adapter.PlayerController;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets six TestingActivity fields, reading each provider once per call.
 */
public final class ExamTestingMembersInjector implements MembersInjector<TestingActivity> {
  private final Provider<LanguageSwitcher> navigator;

  private final Provider<ScreenCaptureGuard> preferences;

  private final Provider<DataManagerHolder> appSchedulers;

  private final Provider<ExamTestingPresenter> presenter;

  private final Provider<SectionAdapter> sectionAdapterProvider;

  private final Provider<PlayerController> playerControllerProvider;

  /**
   * All six provider types differ, so a reordered argument list fails to compile instead of
   * miswiring fields.
   */
  public ExamTestingMembersInjector(
      Provider<LanguageSwitcher> navigator,
      Provider<ScreenCaptureGuard> preferences,
      Provider<DataManagerHolder> appSchedulers,
      Provider<ExamTestingPresenter> presenter,
      Provider<SectionAdapter> sectionAdapterProvider,
      Provider<PlayerController> playerControllerProvider) {
    this.navigator = navigator;
    this.preferences = preferences;
    this.appSchedulers = appSchedulers;
    this.presenter = presenter;
    this.sectionAdapterProvider = sectionAdapterProvider;
    this.playerControllerProvider = playerControllerProvider;
  }

  @Override
  public void injectMembers(TestingActivity instance) {
    // Throws NullPointerException for a null activity before any provider is read.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Assigned in this order; if a get() throws, fields above are set and those below keep their
    // previous values.
    instance.locale = navigator.get();
    instance.capture = preferences.get();
    instance.dataManagerUtils = appSchedulers.get();
    instance.presenter = presenter.get();
    instance.sectionListAdapter = sectionAdapterProvider.get();
    instance.exoPlayer = playerControllerProvider.get();
  }

  public static MembersInjector<TestingActivity> create(
      Provider<LanguageSwitcher> navigator,
      Provider<ScreenCaptureGuard> preferences,
      Provider<DataManagerHolder> appSchedulers,
      Provider<ExamTestingPresenter> presenter,
      Provider<SectionAdapter> sectionAdapterProvider,
      Provider<PlayerController> playerControllerProvider) {
    return new ExamTestingMembersInjector(navigator, preferences, appSchedulers, presenter, sectionAdapterProvider,
        playerControllerProvider);
  }
}
