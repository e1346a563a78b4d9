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
  private final Provider<LanguageSwitcher> navigatorProvider;

  private final Provider<ScreenCaptureGuard> loggerProvider;

  private final Provider<DataManagerHolder> errorHandlerProvider;

  private final Provider<CourseReviewPresenter> presenterProvider;

  private final Provider<ReviewAdapter> reviewAdapterProvider;

  private final Provider<MaterialFileListener> fileListenerProvider;

  public ReviewActivityMembersInjector(Provider<LanguageSwitcher> navigatorProvider,
      Provider<ScreenCaptureGuard> loggerProvider,
      Provider<DataManagerHolder> errorHandlerProvider,
      Provider<CourseReviewPresenter> presenterProvider,
      Provider<ReviewAdapter> reviewAdapterProvider,
      Provider<MaterialFileListener> fileListenerProvider) {
    this.navigatorProvider = navigatorProvider;
    this.loggerProvider = loggerProvider;
    this.errorHandlerProvider = errorHandlerProvider;
    this.presenterProvider = presenterProvider;
    this.reviewAdapterProvider = reviewAdapterProvider;
    this.fileListenerProvider = fileListenerProvider;
  }

  public static MembersInjector<ReviewActivity> create(Provider<LanguageSwitcher> navigatorProvider,
      Provider<ScreenCaptureGuard> loggerProvider,
      Provider<DataManagerHolder> errorHandlerProvider,
      Provider<CourseReviewPresenter> presenterProvider,
      Provider<ReviewAdapter> reviewAdapterProvider,
      Provider<MaterialFileListener> fileListenerProvider) {
    return new ReviewActivityMembersInjector(navigatorProvider, loggerProvider, errorHandlerProvider, presenterProvider, reviewAdapterProvider, fileListenerProvider);
  }

  @Override
  public void injectMembers(ReviewActivity instance) {
    // Fails at once on null, so no provider is called when there is no target.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are assigned in declaration order, with presenterFile last. A failure in a later
    // provider leaves the earlier fields assigned.
    instance.locale = navigatorProvider.get();
    instance.capture = loggerProvider.get();
    instance.dataManagerUtils = errorHandlerProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = reviewAdapterProvider.get();
    instance.presenterFile = fileListenerProvider.get();
  }
}
