package com.talsazo.hrd.ui.main.menu.notificationmessage.message;

import com.talsazo.hrd.data.DataManager;

public final class MessageViewModelFactory implements ke.b_2<MessagePresenter> {
  private final je.a_2<MessagePresenter> provider;
  private final tf.a_2<DataManager> dataManagerProvider;

  public MessageViewModelFactory(je.a_2<MessagePresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
    this.provider = provider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static ke.b_2<MessagePresenter> create(je.a_2<MessagePresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
    return new MessageViewModelFactory(provider, dataManagerProvider);
  }

  @Override
  public MessagePresenter get() {
    // Every MessagePresenter receives a DataManager fetched at build time; ke.c_2.a's result for
    // the new object is returned.
    return ke.c_2.a(provider, new MessagePresenter(dataManagerProvider.get()));
  }
}
