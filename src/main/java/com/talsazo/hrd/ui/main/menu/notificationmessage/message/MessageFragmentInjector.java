package com.talsazo.hrd.ui.main.menu.notificationmessage.message;

import com.talsazo.hrd.util.DataManagerHolder;

public final class MessageFragmentInjector implements je.a_2<MessageFragment> {
  private final tf.a_2<DataManagerHolder> helperProvider;
  private final tf.a_2<MessagePresenter> viewModelProvider;
  private final tf.a_2<NotificationMessageAdapter> viewProvider;

  public MessageFragmentInjector(tf.a_2<DataManagerHolder> helperProvider, tf.a_2<MessagePresenter> viewModelProvider, tf.a_2<NotificationMessageAdapter> viewProvider) {
    this.helperProvider = helperProvider;
    this.viewModelProvider = viewModelProvider;
    this.viewProvider = viewProvider;
  }

  public static je.a_2<MessageFragment> create(tf.a_2<DataManagerHolder> helperProvider, tf.a_2<MessagePresenter> viewModelProvider, tf.a_2<NotificationMessageAdapter> viewProvider) {
    return new MessageFragmentInjector(helperProvider, viewModelProvider, viewProvider);
  }

  @Override
  public void f(MessageFragment fragment) {
    if (fragment == null) {
      // Null input throws NullPointerException before any of the three providers is used.
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Each field is set from a separate get() call, following constructor argument order.
      fragment.dataManagerUtils = helperProvider.get();
      fragment.presenter = viewModelProvider.get();
      fragment.adapter = viewProvider.get();
    }
  }
}
