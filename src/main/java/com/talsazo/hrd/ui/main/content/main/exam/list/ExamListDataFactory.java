/*
 * Builds an ExamListPresenter for Dagger. The DataManager from the provider goes to the
 * constructor, and the members injector then runs on the new presenter before it is returned.
 */
package com.talsazo.hrd.ui.main.content.main.exam.list;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ExamListDataFactory implements Factory<ExamListPresenter> {
  private final MembersInjector<ExamListPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ExamListDataFactory(
      MembersInjector<ExamListPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ExamListPresenter get() {
    // Nothing is cached, so each get() makes a new presenter and takes a fresh value from the
    // provider.
    return MembersInjectors.injectMembers(
        membersInjector, new ExamListPresenter(dataManagerProvider.get()));
  }

  public static Factory<ExamListPresenter> create(
      MembersInjector<ExamListPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ExamListDataFactory(membersInjector, dataManagerProvider);
  }
}
