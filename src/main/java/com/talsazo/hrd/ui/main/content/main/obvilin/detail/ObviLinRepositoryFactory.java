package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.data.DataManager;

/**
 * Yields ObviLinDetailPresenter, which takes its DataManager through the constructor.
 */
public final class ObviLinRepositoryFactory implements ke.b_2<ObviLinDetailPresenter> {
  private final je.a_2<ObviLinDetailPresenter> membersInjector;

  private final tf.a_2<DataManager> dataManagerProvider;

  public ObviLinRepositoryFactory(
      je.a_2<ObviLinDetailPresenter> membersInjector,
      tf.a_2<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * The DataManager is fetched on every call and handed to the constructor before the instance
   * reaches ke.c_2.a.
   */
  @Override
  public ObviLinDetailPresenter get() {
    // Creates the instance and injects its members before returning it
    return ke.c_2.a(membersInjector, new ObviLinDetailPresenter(dataManagerProvider.get()));
  }

  public static ke.b_2<ObviLinDetailPresenter> create(
      je.a_2<ObviLinDetailPresenter> membersInjector,
      tf.a_2<DataManager> dataManagerProvider) {
    return new ObviLinRepositoryFactory(membersInjector, dataManagerProvider);
  }
}
