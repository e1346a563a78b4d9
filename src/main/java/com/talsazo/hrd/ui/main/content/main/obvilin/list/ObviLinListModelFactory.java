package com.talsazo.hrd.ui.main.content.main.obvilin.list;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Despite the model name, this yields ObviLinListPresenter instances built with a
 * DataManager.
 */
public final class ObviLinListModelFactory implements Factory<ObviLinListPresenter> {
  private final MembersInjector<ObviLinListPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ObviLinListModelFactory(
      MembersInjector<ObviLinListPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * dataManagerProvider is asked once per call. Each presenter receives its DataManager through
   * the constructor before MembersInjectors.injectMembers sees it.
   */
  @Override
  public ObviLinListPresenter get() {
    // Creates the instance and injects its members before returning it
    return MembersInjectors.injectMembers(membersInjector, new ObviLinListPresenter(dataManagerProvider.get()));
  }

  public static Factory<ObviLinListPresenter> create(
      MembersInjector<ObviLinListPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ObviLinListModelFactory(membersInjector, dataManagerProvider);
  }
}
