/*
 * Writes the dependencies of an ExamListFragment. On each call, injectMembers takes one value from
 * each of the three stored providers and assigns dataManagerUtils, presenter and adapter.
 */
package com.talsazo.hrd.ui.main.content.main.exam.list;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ExamListMembersInjector implements MembersInjector<ExamListFragment> {
  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  private final Provider<ExamListPresenter> presenter;

  private final Provider<ExamListAdapter> examListAdapterProvider;

  public ExamListMembersInjector(
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<ExamListPresenter> presenter,
      Provider<ExamListAdapter> examListAdapterProvider) {
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.presenter = presenter;
    this.examListAdapterProvider = examListAdapterProvider;
  }

  @Override
  public void injectMembers(ExamListFragment instance) {
    // Because null is rejected first, a null fragment ends with NullPointerException and no
    // provider is touched.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // The fragment fields are set directly, so they must stay reachable from this package. They
    // are overwritten if injectMembers runs twice on the same fragment.
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = presenter.get();
    instance.adapter = examListAdapterProvider.get();
  }

  public static MembersInjector<ExamListFragment> create(
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<ExamListPresenter> presenter,
      Provider<ExamListAdapter> examListAdapterProvider) {
    return new ExamListMembersInjector(dataManagerHolderProvider, presenter, examListAdapterProvider);
  }
}
