/*
 * Sets the three dependency fields of the detail.type ClassesProgramFragment. On each call,
 * injectMembers draws one value from each stored provider and writes dataManagerUtils, presenter
 * and adapter in that order.
 */
package com.talsazo.hrd.ui.main.content.main.milevik.detail.type;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * The fragment, presenter and adapter types all resolve within detail.type, so this injector
 * cannot be swapped with the milevik one of the same shape.
 */
public final class MileVikDetailMembersInjector
    implements MembersInjector<ClassesProgramFragment> {
  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  private final Provider<ClassesProgramPresenter> presenter;

  private final Provider<ClassesProgramAdapter> classesProgramAdapterProvider;

  public MileVikDetailMembersInjector(
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<ClassesProgramPresenter> presenter,
      Provider<ClassesProgramAdapter> classesProgramAdapterProvider) {
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.presenter = presenter;
    this.classesProgramAdapterProvider = classesProgramAdapterProvider;
  }

  @Override
  public void injectMembers(ClassesProgramFragment instance) {
    // A null fragment throws NullPointerException before any provider is called.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Direct assignment requires these fields to stay visible to this package.
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = presenter.get();
    instance.adapter = classesProgramAdapterProvider.get();
  }

  public static MembersInjector<ClassesProgramFragment> create(
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<ClassesProgramPresenter> presenter,
      Provider<ClassesProgramAdapter> classesProgramAdapterProvider) {
    return new MileVikDetailMembersInjector(dataManagerHolderProvider, presenter, classesProgramAdapterProvider);
  }
}
