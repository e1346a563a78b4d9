/*
 * Sets the three dependency fields of a ClassesProgramFragment in the milevik package. On each
 * call, injectMembers draws one value from each stored provider and assigns dataManagerUtils,
 * presenter and adapter in that order.
 */
package com.talsazo.hrd.ui.main.content.main.milevik;

import com.talsazo.hrd.ui.main.content.main.milevik.ClassesProgramFragment;
import com.talsazo.hrd.ui.main.content.main.milevik.ClassesProgramPresenter;
import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.Objects;

public final class MileVikMembersInjector implements MembersInjector<ClassesProgramFragment> {
  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  private final Provider<ClassesProgramPresenter> presenter;

  private final Provider<ClassesProgramAdapter> classesProgramAdapterProvider;

  public MileVikMembersInjector(
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<ClassesProgramPresenter> presenter,
      Provider<ClassesProgramAdapter> classesProgramAdapterProvider) {
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.presenter = presenter;
    this.classesProgramAdapterProvider = classesProgramAdapterProvider;
  }

  @Override
  public void injectMembers(ClassesProgramFragment instance) {
    // Null is refused first, so a null fragment causes NullPointerException with no provider
    // called.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // These fields are written directly and must remain visible to this package. The presenter and
    // adapter types here are the milevik ones, separate from the same-named types in detail.type.
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = presenter.get();
    instance.adapter = classesProgramAdapterProvider.get();
  }

  public static MembersInjector<ClassesProgramFragment> create(
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<ClassesProgramPresenter> presenter,
      Provider<ClassesProgramAdapter> classesProgramAdapterProvider) {
    return new MileVikMembersInjector(dataManagerHolderProvider, presenter, classesProgramAdapterProvider);
  }
}
