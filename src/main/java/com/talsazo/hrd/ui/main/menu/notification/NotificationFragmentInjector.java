package com.talsazo.hrd.ui.main.menu.notification;

import com.talsazo.hrd.util.DataManagerHolder;

public final class NotificationFragmentInjector implements je.a_2<NotificationFragment> {
  private final tf.a_2<DataManagerHolder> helperProvider;
  private final tf.a_2<NotificationPresenter> viewModelProvider;
  private final tf.a_2<NotificationAdapter> viewProvider;

  public NotificationFragmentInjector(tf.a_2<DataManagerHolder> helperProvider, tf.a_2<NotificationPresenter> viewModelProvider, tf.a_2<NotificationAdapter> viewProvider) {
    this.helperProvider = helperProvider;
    this.viewModelProvider = viewModelProvider;
    this.viewProvider = viewProvider;
  }

  public static je.a_2<NotificationFragment> create(tf.a_2<DataManagerHolder> helperProvider, tf.a_2<NotificationPresenter> viewModelProvider, tf.a_2<NotificationAdapter> viewProvider) {
    return new NotificationFragmentInjector(helperProvider, viewModelProvider, viewProvider);
  }

  @Override
  public void f(NotificationFragment fragment) {
    // A null fragment stops injection with NullPointerException, so no provider is called for it.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Each assignment makes its own get() call on the matching provider.
      fragment.dataManagerUtils = helperProvider.get();
      fragment.presenter = viewModelProvider.get();
      fragment.adapter = viewProvider.get();
    }
  }
}
