/*
 * Completes a LearningHistoryFragment, created elsewhere, by assigning dataManagerUtils, presenter
 * and adapter from three providers. Each injectMembers call asks every provider again, so a
 * fragment injected twice ends up with the second round of values. With HistoryFactory and
 * HistoryViewModelFactory behind the providers, those values are newly built objects.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.history;

import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class HistoryFragmentInjector implements MembersInjector<LearningHistoryFragment> {
  private final Provider<DataManagerHolder> dataManagerHolderProvider;
  private final Provider<LearningHistoryPresenter> learningHistoryPresenterProvider;
  private final Provider<LearningHistoryAdapter> learningHistoryAdapterProvider;

  public HistoryFragmentInjector(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<LearningHistoryPresenter> learningHistoryPresenterProvider, Provider<LearningHistoryAdapter> learningHistoryAdapterProvider) {
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.learningHistoryPresenterProvider = learningHistoryPresenterProvider;
    this.learningHistoryAdapterProvider = learningHistoryAdapterProvider;
  }

  public static MembersInjector<LearningHistoryFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<LearningHistoryPresenter> learningHistoryPresenterProvider, Provider<LearningHistoryAdapter> learningHistoryAdapterProvider) {
    return new HistoryFragmentInjector(dataManagerHolderProvider, learningHistoryPresenterProvider, learningHistoryAdapterProvider);
  }

  @Override
  public void injectMembers(LearningHistoryFragment fragment) {
    // A null target is refused with NullPointerException, and no provider is called.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Assignments run in this order. If a provider throws, the fields above it stay set and
      // those below keep their prior values.
      fragment.dataManagerUtils = dataManagerHolderProvider.get();
      fragment.presenter = learningHistoryPresenterProvider.get();
      fragment.adapter = learningHistoryAdapterProvider.get();
    }
  }
}
