/*
 * Builds a ClassesProgramPresenter from this package for Dagger. The DataManager from the provider
 * is passed to the constructor, then the members injector runs on the new presenter and it is
 * returned.
 */
package com.talsazo.hrd.ui.main.content.main.milevik;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class MileVikDataFactory implements Factory<ClassesProgramPresenter> {
  private final MembersInjector<ClassesProgramPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public MileVikDataFactory(
      MembersInjector<ClassesProgramPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ClassesProgramPresenter get() {
    // Each get() call builds a separate presenter and reads the provider again; nothing is cached
    // here.
    return MembersInjectors.injectMembers(
        membersInjector, new ClassesProgramPresenter(dataManagerProvider.get()));
  }

  public static Factory<ClassesProgramPresenter> create(
      MembersInjector<ClassesProgramPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new MileVikDataFactory(membersInjector, dataManagerProvider);
  }
}
