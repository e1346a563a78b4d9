/*
 * Creates LearningHistoryPresenter objects in two steps: construction with a DataManager, then
 * field injection through the stored MembersInjector. The constructor call has to come first
 * because injectMembers works on an existing instance.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.history;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class HistoryViewModelFactory implements Factory<LearningHistoryPresenter> {
  private final MembersInjector<LearningHistoryPresenter> provider;
  /**
   * Not cached by this factory. Whether presenters share one DataManager is decided by the binding
   * behind this provider.
   */
  private final Provider<DataManager> dataManagerProvider;

  public HistoryViewModelFactory(MembersInjector<LearningHistoryPresenter> provider, Provider<DataManager> dataManagerProvider) {
    this.provider = provider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<LearningHistoryPresenter> create(MembersInjector<LearningHistoryPresenter> provider, Provider<DataManager> dataManagerProvider) {
    return new HistoryViewModelFactory(provider, dataManagerProvider);
  }

  @Override
  public LearningHistoryPresenter get() {
    // Each presenter is built around a DataManager taken from its provider at that moment, then
    // passed to MembersInjectors.injectMembers with this factory's provider.
    return MembersInjectors.injectMembers(provider, new LearningHistoryPresenter(dataManagerProvider.get()));
  }
}
