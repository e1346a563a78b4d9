/*
 * Fills the five dependency fields of a NewReviewActivity from providers held in final fields. The
 * providers are passed in once, by the constructor or by create, and every injectMembers call asks
 * each of them for a value, so the same injector can serve many activities. Unlike the other
 * activity injectors here, its adapter type comes from the app.review package rather than this
 * one.
 */
package com.talsazo.hrd.ui.main.content.minor.review;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import app.review.ReviewListAdapter;
import javax.inject.Provider;

/**
 * Injects a NewReviewActivity. The presenter is a ReviewListPresenter, and
 * reviewListAdapterProvider supplies the adapter field with an app.review.ReviewListAdapter.
 */
public final class NewReviewActivityMembersInjector implements MembersInjector<NewReviewActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;

  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;

  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  private final Provider<ReviewListPresenter> presenterProvider;

  private final Provider<ReviewListAdapter> reviewListAdapterProvider;

  public NewReviewActivityMembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<ReviewListPresenter> presenterProvider,
      Provider<ReviewListAdapter> reviewListAdapterProvider) {
    this.languageSwitcherProvider = languageSwitcherProvider;
    this.screenCaptureGuardProvider = screenCaptureGuardProvider;
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.presenterProvider = presenterProvider;
    this.reviewListAdapterProvider = reviewListAdapterProvider;
  }

  public static MembersInjector<NewReviewActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<ReviewListPresenter> presenterProvider,
      Provider<ReviewListAdapter> reviewListAdapterProvider) {
    return new NewReviewActivityMembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider, reviewListAdapterProvider);
  }

  @Override
  public void injectMembers(NewReviewActivity instance) {
    // A null target is rejected with NullPointerException before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Fields are set one after another in this order. A provider that throws leaves the earlier
    // fields set.
    instance.locale = languageSwitcherProvider.get();
    instance.capture = screenCaptureGuardProvider.get();
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    // NewReviewDataFactory in this package builds ReviewListPresenter instances and can serve as
    // this provider, since a Factory is a Provider.
    instance.presenter = presenterProvider.get();
    instance.adapter = reviewListAdapterProvider.get();
  }
}
