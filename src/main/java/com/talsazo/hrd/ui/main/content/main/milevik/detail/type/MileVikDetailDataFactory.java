/*
 * Builds a ClassesProgramPresenter for Dagger by passing a DataManager from its provider to the
 * constructor, then running the members injector on the new presenter.
 */
package com.talsazo.hrd.ui.main.content.main.milevik.detail.type;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * With no import, ClassesProgramPresenter resolves to the detail.type class, not the milevik class
 * of the same name.
 */
public final class MileVikDetailDataFactory implements Factory<ClassesProgramPresenter> {
  private final MembersInjector<ClassesProgramPresenter> membersInjector;

  private final Provider<DataManager> dataManagerProvider;

  public MileVikDetailDataFactory(
      MembersInjector<ClassesProgramPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    this.membersInjector = membersInjector;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public ClassesProgramPresenter get() {
    // Nothing is cached; each call makes a new presenter.
    return MembersInjectors.injectMembers(
        membersInjector, new ClassesProgramPresenter(dataManagerProvider.get()));
  }

  public static Factory<ClassesProgramPresenter> create(
      MembersInjector<ClassesProgramPresenter> membersInjector,
      Provider<DataManager> dataManagerProvider) {
    return new MileVikDetailDataFactory(membersInjector, dataManagerProvider);
  }
}
