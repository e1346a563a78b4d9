package com.talsazo.hrd.ui.main.content.main.obvilin.list;

import com.talsazo.hrd.util.DataManagerHolder;

/**
 * Sets dataManagerUtils, presenter and adapter on ObviLinListFragment. Unlike the detail
 * activity injectors, it sets no locale or capture field.
 */
public final class ObviLinListFragmentMembersInjector implements je.a_2<ObviLinListFragment> {
  private final tf.a_2<DataManagerHolder> dataManagerUtilsProvider;

  private final tf.a_2<ObviLinListPresenter> presenterProvider;

  private final tf.a_2<ObviLinAdapter> adapterProvider;

  public ObviLinListFragmentMembersInjector(
      tf.a_2<DataManagerHolder> dataManagerUtilsProvider,
      tf.a_2<ObviLinListPresenter> presenterProvider,
      tf.a_2<ObviLinAdapter> adapterProvider) {
    this.dataManagerUtilsProvider = dataManagerUtilsProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static je.a_2<ObviLinListFragment> create(
      tf.a_2<DataManagerHolder> dataManagerUtilsProvider,
      tf.a_2<ObviLinListPresenter> presenterProvider,
      tf.a_2<ObviLinAdapter> adapterProvider) {
    return new ObviLinListFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
  }

  // Injects the provided dependencies into the fragment's fields
  @Override
  public void f(ObviLinListFragment instance) {
    // Null fails here, before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The assignment order is fixed. A provider that throws leaves the fields after it unassigned
    // by this call.
    instance.dataManagerUtils = dataManagerUtilsProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
