package com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Yields EnrollPresenter, whose DataManager comes through the constructor.
 */
public final class EnrollRepositoryFactory implements Factory<EnrollPresenter> {
  private final MembersInjector<EnrollPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public EnrollRepositoryFactory(MembersInjector<EnrollPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * A DataManager is requested on every call and passed to the constructor before MembersInjectors.injectMembers
   * receives the presenter.
   */
  @Override
  public EnrollPresenter get() {
    // Creates the instance and injects its members before returning it
    return MembersInjectors.injectMembers(membersInjector, new EnrollPresenter(dataManagerProvider.get()));
  }

  public static Factory<EnrollPresenter> create(
      MembersInjector<EnrollPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new EnrollRepositoryFactory(membersInjector, dataManagerProvider);
  }
}
