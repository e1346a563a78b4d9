package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Yields ObviLinDetailPresenter, which takes its DataManager through the constructor.
 */
public final class ObviLinRepositoryFactory implements Factory<ObviLinDetailPresenter> {
  private final MembersInjector<ObviLinDetailPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ObviLinRepositoryFactory(
      MembersInjector<ObviLinDetailPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * The DataManager is fetched on every call and handed to the constructor before the instance
   * reaches MembersInjectors.injectMembers.
   */
  @Override
  public ObviLinDetailPresenter get() {
    // Creates the instance and injects its members before returning it
    return MembersInjectors.injectMembers(membersInjector, new ObviLinDetailPresenter(dataManagerProvider.get()));
  }

  public static Factory<ObviLinDetailPresenter> create(
      MembersInjector<ObviLinDetailPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ObviLinRepositoryFactory(membersInjector, dataManagerProvider);
  }
}
