/*
 * Completes a ContentProviderListFragment by setting its dataManagerUtils, presenter and
 * listAdapter fields from three providers. create and the constructor only store the providers, so
 * nothing is fetched until injectMembers runs, and every injection draws fresh values at that
 * moment. The presenter and adapter provider types match what ContentProviderListPresenterFactory
 * and ContentProviderListFactory build, and those factories create a new object on each get().
 */
package com.talsazo.hrd.ui.main.contentprovider.list;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ContentProviderListMembersInjector implements MembersInjector<ContentProviderListFragment> {
  private final Provider<DataManagerHolder> dataManagerHolderProvider;
  /**
   * Source of the fragment's presenter field.
   */
  private final Provider<ContentProviderListPresenter> presenterProvider;
  /**
   * Source of the fragment's listAdapter field. On this target the field is named listAdapter, not
   * adapter.
   */
  private final Provider<ContentProviderListAdapter> contentProviderListAdapterProvider;

  public ContentProviderListMembersInjector(Provider<DataManagerHolder> dataManagerHolderProvider,
                                            Provider<ContentProviderListPresenter> presenterProvider, Provider<ContentProviderListAdapter> contentProviderListAdapterProvider) {
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.presenterProvider = presenterProvider;
    this.contentProviderListAdapterProvider = contentProviderListAdapterProvider;
  }

  /**
   * Forwards the providers in constructor order. All three have different types, so swapping them
   * fails to compile.
   */
  public static MembersInjector<ContentProviderListFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider,
                                                        Provider<ContentProviderListPresenter> presenterProvider, Provider<ContentProviderListAdapter> contentProviderListAdapterProvider) {
    return new ContentProviderListMembersInjector(dataManagerHolderProvider, presenterProvider,contentProviderListAdapterProvider);
  }

  @Override
  public void injectMembers(ContentProviderListFragment instance) {
    // Checked before any provider is called, so a null fragment triggers no get() at all.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call to injectMembers asks every provider once, in this order. If a later get() throws, the fields
    // already set stay set.
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = presenterProvider.get();
    // contentProviderListAdapterProvider fills listAdapter.
    instance.listAdapter = contentProviderListAdapterProvider.get();
  }
}
