package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets five fields of a NewsUpdateListActivity. The parameter names differ from the fields they
 * fill, so keep the pairing in injectMembers when reordering.
 */
public final class NewsUpdateListMembersInjector implements MembersInjector<NewsUpdateListActivity> {
  private final Provider<LanguageSwitcher> activityHelperProvider;
  private final Provider<ScreenCaptureGuard> utilProvider;
  private final Provider<DataManagerHolder> settingsProvider;
  private final Provider<NewsUpdateListPresenter> presenterProvider;
  private final Provider<NewsUpdateListAdapter> newsUpdateListAdapterProvider;

  public NewsUpdateListMembersInjector(
          Provider<LanguageSwitcher> activityHelperProvider,
          Provider<ScreenCaptureGuard> utilProvider,
          Provider<DataManagerHolder> settingsProvider,
          Provider<NewsUpdateListPresenter> presenterProvider,
          Provider<NewsUpdateListAdapter> newsUpdateListAdapterProvider) {
    this.activityHelperProvider = activityHelperProvider;

    this.utilProvider = utilProvider;

    this.settingsProvider = settingsProvider;

    this.presenterProvider = presenterProvider;

    this.newsUpdateListAdapterProvider = newsUpdateListAdapterProvider;
  }

  public static MembersInjector<NewsUpdateListActivity> create(
          Provider<LanguageSwitcher> activityHelperProvider,
          Provider<ScreenCaptureGuard> utilProvider,
          Provider<DataManagerHolder> settingsProvider,
          Provider<NewsUpdateListPresenter> presenterProvider,
          Provider<NewsUpdateListAdapter> newsUpdateListAdapterProvider)
   {
    return new NewsUpdateListMembersInjector(activityHelperProvider, utilProvider, settingsProvider, presenterProvider, newsUpdateListAdapterProvider);
  }

  @Override
  public void injectMembers(NewsUpdateListActivity instance) {
    // A null instance fails here, before any provider is asked.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Pairing: activityHelperProvider fills locale, utilProvider fills capture and
    // settingsProvider fills dataManagerUtils. If a get() throws, the earlier fields stay assigned
    // and the later ones are untouched.
    instance.locale = activityHelperProvider.get();
    instance.capture = utilProvider.get();
    instance.dataManagerUtils = settingsProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = newsUpdateListAdapterProvider.get();
  }
}
