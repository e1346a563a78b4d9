/*
 * Injects ObviLinListFragment with values pulled from three providers that the constructor and
 * create() store without reading. Values are fetched only inside injectMembers(), with one get()
 * per provider per call, and assigned in the order dataManagerUtils, presenter, adapter.
 * ObviLinListModelFactory and ObviLinListPresenterFactory build the presenter and adapter types
 * used here, creating a new instance on each get().
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.list;

import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets dataManagerUtils, presenter and adapter on ObviLinListFragment. Unlike the detail
 * activity injectors, it sets no locale or capture field.
 */
public final class ObviLinListFragmentMembersInjector implements MembersInjector<ObviLinListFragment> {
  private final Provider<DataManagerHolder> dataManagerUtilsProvider;

  private final Provider<ObviLinListPresenter> presenterProvider;

  private final Provider<ObviLinAdapter> adapterProvider;

  public ObviLinListFragmentMembersInjector(
      Provider<DataManagerHolder> dataManagerUtilsProvider,
      Provider<ObviLinListPresenter> presenterProvider,
      Provider<ObviLinAdapter> adapterProvider) {
    this.dataManagerUtilsProvider = dataManagerUtilsProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<ObviLinListFragment> create(
      Provider<DataManagerHolder> dataManagerUtilsProvider,
      Provider<ObviLinListPresenter> presenterProvider,
      Provider<ObviLinAdapter> adapterProvider) {
    return new ObviLinListFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
  }

  // Injects the provided dependencies into the fragment's fields
  @Override
  public void injectMembers(ObviLinListFragment instance) {
    // The null check runs first, so no provider is read for a missing fragment.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManagerUtils = dataManagerUtilsProvider.get();
    instance.presenter = presenterProvider.get();
    // A throw from an earlier provider leaves adapter unassigned.
    instance.adapter = adapterProvider.get();
  }
}
