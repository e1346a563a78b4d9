/*
 * Builds an ExamTestingPresenter for Dagger. A DataManager taken from its provider goes into the
 * constructor, and the members injector then sets the remaining fields of that presenter before it
 * is returned.
 */
package com.talsazo.hrd.ui.main.content.main.exam.testing;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ExamTestingDataFactory implements Factory<ExamTestingPresenter> {
  private final MembersInjector<ExamTestingPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ExamTestingDataFactory(
      MembersInjector<ExamTestingPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ExamTestingPresenter get() {
    // A new presenter is built on every call. Construction comes first because member injection
    // needs an existing object to work on.
    return MembersInjectors.injectMembers(
        membersInjector, new ExamTestingPresenter(dataManagerProvider.get()));
  }

  public static Factory<ExamTestingPresenter> create(
      MembersInjector<ExamTestingPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new ExamTestingDataFactory(membersInjector, dataManagerProvider);
  }
}
