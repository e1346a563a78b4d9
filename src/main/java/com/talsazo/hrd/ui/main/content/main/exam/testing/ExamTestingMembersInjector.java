/*
 * Fills the six dependency fields of a TestingActivity. Each provider passed to the constructor or
 * to create is stored unchanged. On each call, injectMembers asks every provider for one value and
 * writes it into the matching activity field in a fixed order: locale, capture, dataManagerUtils,
 * presenter, sectionListAdapter, exoPlayer.
 */
package com.talsazo.hrd.ui.main.content.main.exam.testing;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import app.milevik.adapter.PlayerController;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ExamTestingMembersInjector implements MembersInjector<TestingActivity> {
  private final Provider<LanguageSwitcher> localeProvider;

  private final Provider<ScreenCaptureGuard> captureProvider;

  private final Provider<DataManagerHolder> dataManagerUtilsProvider;

  private final Provider<ExamTestingPresenter> presenter;

  private final Provider<SectionAdapter> sectionAdapterProvider;

  private final Provider<PlayerController> playerControllerProvider;

  public ExamTestingMembersInjector(
      Provider<LanguageSwitcher> localeProvider,
      Provider<ScreenCaptureGuard> captureProvider,
      Provider<DataManagerHolder> dataManagerUtilsProvider,
      Provider<ExamTestingPresenter> presenter,
      Provider<SectionAdapter> sectionAdapterProvider,
      Provider<PlayerController> playerControllerProvider) {
    this.localeProvider = localeProvider;
    this.captureProvider = captureProvider;
    this.dataManagerUtilsProvider = dataManagerUtilsProvider;
    this.presenter = presenter;
    this.sectionAdapterProvider = sectionAdapterProvider;
    this.playerControllerProvider = playerControllerProvider;
  }

  @Override
  public void injectMembers(TestingActivity instance) {
    // A null activity is stopped here with NullPointerException, so no provider is called and no
    // field is set.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Field names differ from the types they receive: locale gets a LanguageSwitcher, capture a
    // ScreenCaptureGuard and exoPlayer a PlayerController. Match by type when changing either
    // side.
    instance.locale = localeProvider.get();
    instance.capture = captureProvider.get();
    instance.dataManagerUtils = dataManagerUtilsProvider.get();
    instance.presenter = presenter.get();
    instance.sectionListAdapter = sectionAdapterProvider.get();
    instance.exoPlayer = playerControllerProvider.get();
  }

  public static MembersInjector<TestingActivity> create(
      Provider<LanguageSwitcher> localeProvider,
      Provider<ScreenCaptureGuard> captureProvider,
      Provider<DataManagerHolder> dataManagerUtilsProvider,
      Provider<ExamTestingPresenter> presenter,
      Provider<SectionAdapter> sectionAdapterProvider,
      Provider<PlayerController> playerControllerProvider) {
    // Arguments pass through in the constructor's order. Each provider has a different type
    // argument, so a swapped pair is caught at compile time.
    return new ExamTestingMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider,
        presenter, sectionAdapterProvider, playerControllerProvider);
  }
}
