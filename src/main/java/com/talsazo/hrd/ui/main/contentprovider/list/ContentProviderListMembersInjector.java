package com.talsazo.hrd.ui.main.contentprovider.list;

import com.talsazo.hrd.util.DataManagerHolder;

import je.a_2;

/**
 * Fills three fields of a ContentProviderListFragment from the providers passed in at
 * construction.
 */
public final class ContentProviderListMembersInjector implements a_2<ContentProviderListFragment> {
  private final tf.a_2<DataManagerHolder> utilProvider;
  private final tf.a_2<ContentProviderListPresenter> presenterProvider;
  private final tf.a_2<ContentProviderListAdapter> helperProvider;

  public ContentProviderListMembersInjector(tf.a_2<DataManagerHolder> utilProvider,
                                            tf.a_2<ContentProviderListPresenter> presenterProvider, tf.a_2<ContentProviderListAdapter> helperProvider) {
    this.utilProvider = utilProvider;
    this.presenterProvider = presenterProvider;
    this.helperProvider = helperProvider;
  }

  public static a_2<ContentProviderListFragment> create(tf.a_2<DataManagerHolder> utilProvider,
                                                        tf.a_2<ContentProviderListPresenter> presenterProvider, tf.a_2<ContentProviderListAdapter> helperProvider) {
    return new ContentProviderListMembersInjector(utilProvider, presenterProvider,helperProvider);
  }

  @Override
  public void f(ContentProviderListFragment instance) {
    // A null instance fails here, before any provider's get() runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each call to f asks every provider once, in this order. If a later get() throws, the fields
    // already set stay set.
    instance.dataManagerUtils = utilProvider.get();
    instance.presenter = presenterProvider.get();
    // helperProvider fills listAdapter.
    instance.listAdapter = helperProvider.get();
  }
}
