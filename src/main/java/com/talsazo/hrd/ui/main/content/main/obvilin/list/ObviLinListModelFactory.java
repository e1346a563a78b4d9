package com.talsazo.hrd.ui.main.content.main.obvilin.list;

import com.talsazo.hrd.data.DataManager;

/**
 * Despite the model name, this yields ObviLinListPresenter instances built with a
 * DataManager.
 */
public final class ObviLinListModelFactory implements ke.b_2<ObviLinListPresenter> {
  private final je.a_2<ObviLinListPresenter> membersInjector;

  private final tf.a_2<DataManager> dataManagerProvider;

  public ObviLinListModelFactory(
      je.a_2<ObviLinListPresenter> membersInjector,
      tf.a_2<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * dataManagerProvider is asked once per call. Each presenter receives its DataManager through
   * the constructor before ke.c_2.a sees it.
   */
  @Override
  public ObviLinListPresenter get() {
    // Creates the instance and injects its members before returning it
    return ke.c_2.a(membersInjector, new ObviLinListPresenter(dataManagerProvider.get()));
  }

  public static ke.b_2<ObviLinListPresenter> create(
      je.a_2<ObviLinListPresenter> membersInjector,
      tf.a_2<DataManager> dataManagerProvider) {
    return new ObviLinListModelFactory(membersInjector, dataManagerProvider);
  }
}
