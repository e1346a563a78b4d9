/*
 * Completes a MessageFragment by setting dataManagerUtils, presenter and adapter from three
 * providers stored at construction; the adapter is a NotificationMessageAdapter. Every
 * injectMembers call pulls a fresh value from each provider, so repeated injection replaces all
 * three fields.
 */
package com.talsazo.hrd.ui.main.menu.notificationmessage.message;

import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MessageFragmentInjector implements MembersInjector<MessageFragment> {
  private final Provider<DataManagerHolder> dataManagerHolderProvider;
  private final Provider<MessagePresenter> messagePresenterProvider;
  private final Provider<NotificationMessageAdapter> notificationMessageAdapterProvider;

  public MessageFragmentInjector(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<MessagePresenter> messagePresenterProvider, Provider<NotificationMessageAdapter> notificationMessageAdapterProvider) {
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.messagePresenterProvider = messagePresenterProvider;
    this.notificationMessageAdapterProvider = notificationMessageAdapterProvider;
  }

  public static MembersInjector<MessageFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<MessagePresenter> messagePresenterProvider, Provider<NotificationMessageAdapter> notificationMessageAdapterProvider) {
    return new MessageFragmentInjector(dataManagerHolderProvider, messagePresenterProvider, notificationMessageAdapterProvider);
  }

  @Override
  public void injectMembers(MessageFragment fragment) {
    // Null fragments raise NullPointerException before any provider is asked.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Fields are set from top to bottom. A provider that throws leaves the earlier fields
      // assigned and the later ones unchanged.
      fragment.dataManagerUtils = dataManagerHolderProvider.get();
      fragment.presenter = messagePresenterProvider.get();
      fragment.adapter = notificationMessageAdapterProvider.get();
    }
  }
}
