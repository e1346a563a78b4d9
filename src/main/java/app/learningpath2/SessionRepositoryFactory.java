/*
 * Produces a LearningPathPresenter on each get() call by constructing one around a DataManager
 * from dataManagerProvider and then running learningPathPresenterMembersInjector on it. Both
 * dependencies are fixed at construction, and create() just forwards them to the constructor.
 */
package app.learningpath2;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SessionRepositoryFactory implements Factory<LearningPathPresenter> {
  /**
   * Runs on every new presenter after construction.
   */
  private final MembersInjector<LearningPathPresenter> learningPathPresenterMembersInjector;

  /**
   * Queried once per get(), so each presenter is built with whatever DataManager the provider
   * returns at that time.
   */
  private final Provider<DataManager> dataManagerProvider;

  public SessionRepositoryFactory(MembersInjector<LearningPathPresenter> learningPathPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.learningPathPresenterMembersInjector=learningPathPresenterMembersInjector;
    this.dataManagerProvider=dataManagerProvider;
  }

  public static Factory<LearningPathPresenter> create(MembersInjector<LearningPathPresenter> learningPathPresenterMembersInjector, Provider<DataManager> dataManagerProvider) {
    return new SessionRepositoryFactory(learningPathPresenterMembersInjector, dataManagerProvider);
  }

  @Override
  public LearningPathPresenter get() {
    // The DataManager is passed to the constructor first; learningPathPresenterMembersInjector then
    // fills field members of that instance, which is returned.
    return MembersInjectors.injectMembers(learningPathPresenterMembersInjector, new LearningPathPresenter(dataManagerProvider.get()));
  }
}
