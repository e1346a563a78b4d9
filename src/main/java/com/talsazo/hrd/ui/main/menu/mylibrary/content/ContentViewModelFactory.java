package com.talsazo.hrd.ui.main.menu.mylibrary.content;

import com.talsazo.hrd.data.DataManager;

public final class ContentViewModelFactory implements ke.b_2<ContentPresenter> {
  private final je.a_2<ContentPresenter> provider;
  private final tf.a_2<DataManager> dataManagerProvider;

  public ContentViewModelFactory(je.a_2<ContentPresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
    this.provider = provider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static ke.b_2<ContentPresenter> create(je.a_2<ContentPresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
    return new ContentViewModelFactory(provider, dataManagerProvider);
  }

  @Override
  public ContentPresenter get() {
    // A DataManager is fetched for each new ContentPresenter, and the result of ke.c_2.a is what
    // callers receive.
    return ke.c_2.a(provider, new ContentPresenter(dataManagerProvider.get()));
  }
}
