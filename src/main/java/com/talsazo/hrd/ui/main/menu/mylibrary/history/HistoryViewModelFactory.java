package com.talsazo.hrd.ui.main.menu.mylibrary.history;

import com.talsazo.hrd.data.DataManager;

public final class HistoryViewModelFactory implements ke.b_2<LearningHistoryPresenter> {
  private final je.a_2<LearningHistoryPresenter> provider;
  private final tf.a_2<DataManager> dataManagerProvider;

  public HistoryViewModelFactory(je.a_2<LearningHistoryPresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
    this.provider = provider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static ke.b_2<LearningHistoryPresenter> create(je.a_2<LearningHistoryPresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
    return new HistoryViewModelFactory(provider, dataManagerProvider);
  }

  @Override
  public LearningHistoryPresenter get() {
    // Each presenter is built around a DataManager taken from its provider at that moment, then
    // passed to ke.c_2.a with this factory's provider.
    return ke.c_2.a(provider, new LearningHistoryPresenter(dataManagerProvider.get()));
  }
}
