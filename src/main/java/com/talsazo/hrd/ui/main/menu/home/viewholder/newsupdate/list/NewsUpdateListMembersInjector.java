package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import je.a_2;

/**
 * Sets five fields of a NewsUpdateListActivity. The parameter names differ from the fields they
 * fill, so keep the pairing in f when reordering.
 */
public final class NewsUpdateListMembersInjector implements a_2<NewsUpdateListActivity> {
  private final tf.a_2<LanguageSwitcher> activityHelperProvider;
  private final tf.a_2<ScreenCaptureGuard> utilProvider;
  private final tf.a_2<DataManagerHolder> settingsProvider;
  private final tf.a_2<NewsUpdateListPresenter> presenterProvider;
  private final tf.a_2<NewsUpdateListAdapter> helperProvider;

  public NewsUpdateListMembersInjector(
          tf.a_2<LanguageSwitcher> activityHelperProvider,
          tf.a_2<ScreenCaptureGuard> utilProvider,
          tf.a_2<DataManagerHolder> settingsProvider,
          tf.a_2<NewsUpdateListPresenter> presenterProvider,
          tf.a_2<NewsUpdateListAdapter> helperProvider) {
    this.activityHelperProvider = activityHelperProvider;

    this.utilProvider = utilProvider;

    this.settingsProvider = settingsProvider;

    this.presenterProvider = presenterProvider;

    this.helperProvider = helperProvider;
  }

  public static a_2<NewsUpdateListActivity> create(
          tf.a_2<LanguageSwitcher> activityHelperProvider,
          tf.a_2<ScreenCaptureGuard> utilProvider,
          tf.a_2<DataManagerHolder> settingsProvider,
          tf.a_2<NewsUpdateListPresenter> presenterProvider,
          tf.a_2<NewsUpdateListAdapter> helperProvider)
   {
    return new NewsUpdateListMembersInjector(activityHelperProvider, utilProvider, settingsProvider, presenterProvider, helperProvider);
  }

  @Override
  public void f(NewsUpdateListActivity instance) {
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
    instance.adapter = helperProvider.get();
  }
}
