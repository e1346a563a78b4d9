package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.data.DataManager;

/**
 * Yields ObviLinDetailPresenter2, the presenter type the article detail activity injector
 * asks for.
 */
public final class ArticleRepositoryFactory implements ke.b_2<ObviLinDetailPresenter2> {
  private final je.a_2<ObviLinDetailPresenter2> membersInjector;

  private final tf.a_2<DataManager> dataManagerProvider;

  public ArticleRepositoryFactory(
      je.a_2<ObviLinDetailPresenter2> membersInjector,
      tf.a_2<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * dataManagerProvider is asked once per call. The presenter gets the DataManager as a
   * constructor argument, before ke.c_2.a sees it.
   */
  @Override
  public ObviLinDetailPresenter2 get() {
    // Creates the instance and injects its members before returning it
    return ke.c_2.a(membersInjector, new ObviLinDetailPresenter2(dataManagerProvider.get()));
  }

  public static ke.b_2<ObviLinDetailPresenter2> create(
      je.a_2<ObviLinDetailPresenter2> membersInjector,
      tf.a_2<DataManager> dataManagerProvider) {
    return new ArticleRepositoryFactory(membersInjector, dataManagerProvider);
  }
}
