/*
 * Completes a DrabeVexListFragment by setting dataManagerUtils, presenter and adapter each time
 * injectMembers runs. Construction and create only store the providers, so no value is fetched
 * before injection.
 */
package com.talsazo.hrd.ui.main.drabevex.list;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills three fields of a DrabeVexListFragment from the providers given at construction.
 */
public final class DrabeVexListMembersInjector implements MembersInjector<DrabeVexListFragment> {
  private final Provider<DataManagerHolder> dataManagerHolderProvider;
  private final Provider<DrabeVexListPresenter> presenterProvider;
  /**
   * Source of the fragment's adapter field.
   */
  private final Provider<DrabeVexListAdapter> drabeVexListAdapterProvider;

  /**
   * The three parameter types differ, so mismatched arguments are caught at compile time.
   */
  public DrabeVexListMembersInjector(Provider<DataManagerHolder> dataManagerHolderProvider,
                                            Provider<DrabeVexListPresenter> presenterProvider, Provider<DrabeVexListAdapter> drabeVexListAdapterProvider) {
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.presenterProvider = presenterProvider;
    this.drabeVexListAdapterProvider = drabeVexListAdapterProvider;
  }

  public static MembersInjector<DrabeVexListFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider,
                                                        Provider<DrabeVexListPresenter> presenterProvider, Provider<DrabeVexListAdapter> drabeVexListAdapterProvider) {
    return new DrabeVexListMembersInjector(dataManagerHolderProvider, presenterProvider,drabeVexListAdapterProvider);
  }

  @Override
  public void injectMembers(DrabeVexListFragment instance) {
    // Rejects null before any provider is touched.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is asked once, in this order. If one get() throws, earlier fields keep their
    // new values and later ones keep their old ones.
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = presenterProvider.get();
    // The adapter is fetched last, after the presenter, on every injection.
    instance.adapter = drabeVexListAdapterProvider.get();
  }
}
