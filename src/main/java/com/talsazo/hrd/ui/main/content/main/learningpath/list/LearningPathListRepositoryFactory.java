package com.talsazo.hrd.ui.main.content.main.learningpath.list;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Yields LearningPathListPresenter instances built around a DataManager.
 */
public final class LearningPathListRepositoryFactory implements Factory<LearningPathListPresenter> {
  private final MembersInjector<LearningPathListPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public LearningPathListRepositoryFactory(
      MembersInjector<LearningPathListPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * dataManagerProvider.get() runs on each call, so the DataManager is fixed at construction,
   * before MembersInjectors.injectMembers receives the presenter.
   */
  @Override
  public LearningPathListPresenter get() {
    // Creates the instance and injects its members before returning it
    return MembersInjectors.injectMembers(membersInjector, new LearningPathListPresenter(dataManagerProvider.get()));
  }

  public static Factory<LearningPathListPresenter> create(
      MembersInjector<LearningPathListPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new LearningPathListRepositoryFactory(membersInjector, dataManagerProvider);
  }
}
