package com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll;

import com.talsazo.hrd.data.DataManager;

/**
 * Yields EnrollPresenter, whose DataManager comes through the constructor.
 */
public final class EnrollRepositoryFactory implements ke.b_2<EnrollPresenter> {
  private final je.a_2<EnrollPresenter> membersInjector;

  private final tf.a_2<DataManager> dataManagerProvider;

  public EnrollRepositoryFactory(je.a_2<EnrollPresenter> membersInjector,
      tf.a_2<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * A DataManager is requested on every call and passed to the constructor before ke.c_2.a
   * receives the presenter.
   */
  @Override
  public EnrollPresenter get() {
    // Creates the instance and injects its members before returning it
    return ke.c_2.a(membersInjector, new EnrollPresenter(dataManagerProvider.get()));
  }

  public static ke.b_2<EnrollPresenter> create(
      je.a_2<EnrollPresenter> membersInjector,
      tf.a_2<DataManager> dataManagerProvider) {
    return new EnrollRepositoryFactory(membersInjector, dataManagerProvider);
  }
}
