/*
 * Creates a LearnerListPresenter each time get() is called. It constructs the presenter with a
 * DataManager from dataManagerProvider, then runs learnerListPresenterMembersInjector on it before
 * returning it. create() forwards its two arguments unchanged to the constructor.
 */
package app.injection.learner;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LearnerRepositoryFactory implements Factory<LearnerListPresenter> {
  /**
   * Applied after construction to each presenter this factory builds.
   */
  private final MembersInjector<LearnerListPresenter> learnerListPresenterMembersInjector;

  /**
   * Called once per get(); nothing is cached here, so repeated get() calls also repeat this
   * provider lookup.
   */
  private final Provider<DataManager> dataManagerProvider;

  public LearnerRepositoryFactory(MembersInjector<LearnerListPresenter> learnerListPresenterMembersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.learnerListPresenterMembersInjector=learnerListPresenterMembersInjector;
    this.dataManagerProvider=dataManagerProvider;
  }

  public static Factory<LearnerListPresenter> create(MembersInjector<LearnerListPresenter> learnerListPresenterMembersInjector, Provider<DataManager> dataManagerProvider) {
    return new LearnerRepositoryFactory(learnerListPresenterMembersInjector, dataManagerProvider);
  }

  @Override
  public LearnerListPresenter get() {
    // The DataManager goes through the constructor first; learnerListPresenterMembersInjector then
    // fills field members of the built presenter.
    return MembersInjectors.injectMembers(learnerListPresenterMembersInjector, new LearnerListPresenter(dataManagerProvider.get()));
  }
}
