/*
 * Sets six dependency fields on a ReviewActivity, one from each provider kept in final fields.
 * Providers are given once, through the constructor or create, and every injectMembers call asks
 * each provider again, so the injector can be reused across activities. Besides the locale,
 * capture, data manager holder, presenter and adapter, it adds a file listener from the material
 * package, so this activity also depends on that code.
 */
package com.talsazo.hrd.ui.main.content.minor.review;

import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Injects six fields of ReviewActivity: reviewAdapterProvider fills adapter, and
 * fileListenerProvider fills presenterFile with a MaterialFileListener.
 */
public final class ReviewActivityMembersInjector implements MembersInjector<ReviewActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;

  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;

  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  /**
   * The presenter is a CourseReviewPresenter, and ReviewDataFactory in this package builds new
   * ones.
   */
  private final Provider<CourseReviewPresenter> presenterProvider;

  private final Provider<ReviewAdapter> reviewAdapterProvider;

  private final Provider<MaterialFileListener> fileListenerProvider;

  public ReviewActivityMembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<CourseReviewPresenter> presenterProvider,
      Provider<ReviewAdapter> reviewAdapterProvider,
      Provider<MaterialFileListener> fileListenerProvider) {
    this.languageSwitcherProvider = languageSwitcherProvider;
    this.screenCaptureGuardProvider = screenCaptureGuardProvider;
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.presenterProvider = presenterProvider;
    this.reviewAdapterProvider = reviewAdapterProvider;
    this.fileListenerProvider = fileListenerProvider;
  }

  public static MembersInjector<ReviewActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<CourseReviewPresenter> presenterProvider,
      Provider<ReviewAdapter> reviewAdapterProvider,
      Provider<MaterialFileListener> fileListenerProvider) {
    return new ReviewActivityMembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider, reviewAdapterProvider, fileListenerProvider);
  }

  @Override
  public void injectMembers(ReviewActivity instance) {
    // Null input throws NullPointerException before any provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow this fixed order. If one provider throws, fields already set stay set,
    // and presenterFile is the last to be filled.
    instance.locale = languageSwitcherProvider.get();
    instance.capture = screenCaptureGuardProvider.get();
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = presenterProvider.get();
    // The adapter is a ReviewAdapter, which ReviewFactory builds with a no-argument constructor.
    instance.adapter = reviewAdapterProvider.get();
    instance.presenterFile = fileListenerProvider.get();
  }
}
