package com.talsazo.hrd.ui.main.content.main.learningpath.list;

import com.talsazo.hrd.data.DataManager;

/**
 * Yields LearningPathListPresenter instances built around a DataManager.
 */
public final class LearningPathListRepositoryFactory implements ke.b_2<LearningPathListPresenter> {
  private final je.a_2<LearningPathListPresenter> membersInjector;

  private final tf.a_2<DataManager> dataManagerProvider;

  public LearningPathListRepositoryFactory(
      je.a_2<LearningPathListPresenter> membersInjector,
      tf.a_2<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * dataManagerProvider.get() runs on each call, so the DataManager is fixed at construction,
   * before ke.c_2.a receives the presenter.
   */
  @Override
  public LearningPathListPresenter get() {
    // Creates the instance and injects its members before returning it
    return ke.c_2.a(membersInjector, new LearningPathListPresenter(dataManagerProvider.get()));
  }

  public static ke.b_2<LearningPathListPresenter> create(
      je.a_2<LearningPathListPresenter> membersInjector,
      tf.a_2<DataManager> dataManagerProvider) {
    return new LearningPathListRepositoryFactory(membersInjector, dataManagerProvider);
  }
}
