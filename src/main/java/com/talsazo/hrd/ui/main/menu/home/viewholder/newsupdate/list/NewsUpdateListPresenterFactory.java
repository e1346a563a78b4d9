package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list;

import com.talsazo.hrd.data.DataManager;

import je.a_2;
import ke.b_2;
import ke.c_2;

/**
 * Only the providers are kept. Every get() creates a new NewsUpdateListPresenter.
 */
public final class NewsUpdateListPresenterFactory implements b_2<NewsUpdateListPresenter> {
  private final a_2<NewsUpdateListPresenter> provider;
  private final tf.a_2<DataManager> dataManagerProvider;

  public NewsUpdateListPresenterFactory(a_2<NewsUpdateListPresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
    this.provider = provider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static b_2<NewsUpdateListPresenter> create(a_2<NewsUpdateListPresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
    return new NewsUpdateListPresenterFactory(provider, dataManagerProvider);
  }

  @Override
  public NewsUpdateListPresenter get() {
    // dataManagerProvider is queried on each call before construction. The presenter then passes
    // through c_2.a with provider.
    return c_2.a(provider, new NewsUpdateListPresenter(dataManagerProvider.get()));
  }
}
