package com.talsazo.hrd.ui.main.drabevex.list;

import com.talsazo.hrd.util.DataManagerHolder;

import je.a_2;

/**
 * Fills three fields of a DrabeVexListFragment from the providers given at construction.
 */
public final class DrabeVexListMembersInjector implements a_2<DrabeVexListFragment> {
  private final tf.a_2<DataManagerHolder> utilProvider;
  private final tf.a_2<DrabeVexListPresenter> presenterProvider;
  private final tf.a_2<DrabeVexListAdapter> helperProvider;

  public DrabeVexListMembersInjector(tf.a_2<DataManagerHolder> utilProvider,
                                            tf.a_2<DrabeVexListPresenter> presenterProvider, tf.a_2<DrabeVexListAdapter> helperProvider) {
    this.utilProvider = utilProvider;
    this.presenterProvider = presenterProvider;
    this.helperProvider = helperProvider;
  }

  public static a_2<DrabeVexListFragment> create(tf.a_2<DataManagerHolder> utilProvider,
                                                        tf.a_2<DrabeVexListPresenter> presenterProvider, tf.a_2<DrabeVexListAdapter> helperProvider) {
    return new DrabeVexListMembersInjector(utilProvider, presenterProvider,helperProvider);
  }

  @Override
  public void f(DrabeVexListFragment instance) {
    // A null instance fails here, before any provider's get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Every provider is asked once per call, in this order. If a later get() throws, the earlier
    // fields stay set.
    instance.dataManagerUtils = utilProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = helperProvider.get();
  }
}
