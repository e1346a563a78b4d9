package com.talsazo.hrd.ui.main.menu.notificationmessage.message;

import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MessageFragmentInjector implements MembersInjector<MessageFragment> {
  private final Provider<DataManagerHolder> helperProvider;
  private final Provider<MessagePresenter> viewModelProvider;
  private final Provider<NotificationMessageAdapter> viewProvider;

  public MessageFragmentInjector(Provider<DataManagerHolder> helperProvider, Provider<MessagePresenter> viewModelProvider, Provider<NotificationMessageAdapter> viewProvider) {
    this.helperProvider = helperProvider;
    this.viewModelProvider = viewModelProvider;
    this.viewProvider = viewProvider;
  }

  public static MembersInjector<MessageFragment> create(Provider<DataManagerHolder> helperProvider, Provider<MessagePresenter> viewModelProvider, Provider<NotificationMessageAdapter> viewProvider) {
    return new MessageFragmentInjector(helperProvider, viewModelProvider, viewProvider);
  }

  @Override
  public void injectMembers(MessageFragment fragment) {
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
