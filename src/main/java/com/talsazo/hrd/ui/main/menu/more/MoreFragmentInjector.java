package com.talsazo.hrd.ui.main.menu.more;

import com.talsazo.hrd.util.DataManagerHolder;

public final class MoreFragmentInjector implements je.a_2<MoreFragment> {
  private final tf.a_2<DataManagerHolder> helperProvider;
  private final tf.a_2<MorePresenter> viewModelProvider;
  private final tf.a_2<MoreAdapter> viewProvider;

  public MoreFragmentInjector(tf.a_2<DataManagerHolder> helperProvider, tf.a_2<MorePresenter> viewModelProvider, tf.a_2<MoreAdapter> viewProvider) {
    this.helperProvider = helperProvider;
    this.viewModelProvider = viewModelProvider;
    this.viewProvider = viewProvider;
  }

  public static je.a_2<MoreFragment> create(tf.a_2<DataManagerHolder> helperProvider, tf.a_2<MorePresenter> viewModelProvider, tf.a_2<MoreAdapter> viewProvider) {
    return new MoreFragmentInjector(helperProvider, viewModelProvider, viewProvider);
  }

  @Override
  public void f(MoreFragment fragment) {
    // A null fragment throws NullPointerException before any provider is asked for an object.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Every field gets its own get() call, so no two fields are set from the same call.
      fragment.dataManagerUtils = helperProvider.get();
      fragment.presenter = viewModelProvider.get();
      fragment.adapter = viewProvider.get();
    }
  }
}
