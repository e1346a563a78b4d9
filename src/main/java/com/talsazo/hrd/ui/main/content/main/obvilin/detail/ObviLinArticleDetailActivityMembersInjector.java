/*
 * Wires ObviLinArticleDetailActivity by copying values from five stored providers into its fields.
 * The constructor and create() accept the providers in one fixed order (locale, capture,
 * dataManagerUtils, presenter, adapter) and only keep them. injectMembers() is the only place
 * values are drawn. It asks each provider once per call and assigns directly to the activity's
 * fields, which therefore cannot be private.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the five injected fields of ObviLinArticleDetailActivity. This screen takes
 * ObviLinDetailPresenter2 and ObviLinDetailAdapter, unlike
 * ObviLinDetailActivity, which takes the other pair.
 */
public final class ObviLinArticleDetailActivityMembersInjector implements MembersInjector<ObviLinArticleDetailActivity> {
  private final Provider<LanguageSwitcher> localeProvider;

  private final Provider<ScreenCaptureGuard> captureProvider;

  private final Provider<DataManagerHolder> dataManagerUtilsProvider;

  private final Provider<ObviLinDetailPresenter2> presenterProvider;

  private final Provider<ObviLinDetailAdapter> adapterProvider;

  public ObviLinArticleDetailActivityMembersInjector(
      Provider<LanguageSwitcher> localeProvider,
      Provider<ScreenCaptureGuard> captureProvider, 
      Provider<DataManagerHolder> dataManagerUtilsProvider,
      Provider<ObviLinDetailPresenter2> presenterProvider,
      Provider<ObviLinDetailAdapter> adapterProvider) {
    this.localeProvider = localeProvider;
    this.captureProvider = captureProvider;
    this.dataManagerUtilsProvider = dataManagerUtilsProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ObviLinArticleDetailActivity> create(
      Provider<LanguageSwitcher> localeProvider,
      Provider<ScreenCaptureGuard> captureProvider, 
      Provider<DataManagerHolder> dataManagerUtilsProvider,
      Provider<ObviLinDetailPresenter2> presenterProvider,
      Provider<ObviLinDetailAdapter> adapterProvider) {
    return new ObviLinArticleDetailActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider);
  }

  // Injects the provided dependencies into the activity's fields
  @Override
  public void injectMembers(ObviLinArticleDetailActivity instance) {
    // Rejected before any provider runs, so a null activity leaves every provider untouched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Assignments follow the constructor order; if one provider throws, the fields after it keep
    // whatever they held before this call.
    instance.locale = localeProvider.get();
    instance.capture = captureProvider.get();
    instance.dataManagerUtils = dataManagerUtilsProvider.get();
    // ArticleRepositoryFactory builds this ObviLinDetailPresenter2 type around a DataManager
    // passed to its constructor.
    instance.presenter = presenterProvider.get();
    // ObviLinHelperFactory builds the ObviLinDetailAdapter type assigned here.
    instance.adapter = adapterProvider.get();
  }
}
