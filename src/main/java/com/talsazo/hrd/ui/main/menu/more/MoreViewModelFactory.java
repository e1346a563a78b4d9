package com.talsazo.hrd.ui.main.menu.more;

import com.talsazo.hrd.data.DataManager;

public final class MoreViewModelFactory implements ke.b_2<MorePresenter> {
  private final je.a_2<MorePresenter> provider;
  private final tf.a_2<DataManager> dataManagerProvider;

  public MoreViewModelFactory(je.a_2<MorePresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
    this.provider = provider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static ke.b_2<MorePresenter> create(je.a_2<MorePresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
    return new MoreViewModelFactory(provider, dataManagerProvider);
  }

  @Override
  public MorePresenter get() {
    // DataManager is requested once per presenter built; the new presenter is handed to ke.c_2.a
    // together with the provider, and that result is returned.
    return ke.c_2.a(provider, new MorePresenter(dataManagerProvider.get()));
  }
}
