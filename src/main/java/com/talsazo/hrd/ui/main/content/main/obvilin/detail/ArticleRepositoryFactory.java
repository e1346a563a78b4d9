package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Yields ObviLinDetailPresenter2, the presenter type the article detail activity injector
 * asks for.
 */
public final class ArticleRepositoryFactory implements Factory<ObviLinDetailPresenter2> {
  private final MembersInjector<ObviLinDetailPresenter2> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ArticleRepositoryFactory(
      MembersInjector<ObviLinDetailPresenter2> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  /**
   * dataManagerProvider is asked once per call. The presenter gets the DataManager as a
   * constructor argument, before MembersInjectors.injectMembers sees it.
   */
  @Override
  public ObviLinDetailPresenter2 get() {
    // Creates the instance and injects its members before returning it
    return MembersInjectors.injectMembers(membersInjector, new ObviLinDetailPresenter2(dataManagerProvider.get()));
  }

  public static Factory<ObviLinDetailPresenter2> create(
      MembersInjector<ObviLinDetailPresenter2> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ArticleRepositoryFactory(membersInjector, dataManagerProvider);
  }
}
