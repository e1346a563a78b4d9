/*
 * Assigns five dependencies, among them a MessengerPresenter and a MessageAdapter, to a
 * MessageChatActivity's public fields. The providers are fixed at construction, and injectMembers
 * pulls one value from each on every call, so one injector can serve any number of activity
 * instances.
 */
package app.inject.chat;

import com.talsazo.hrd.ui.main.menu.notificationmessage.message.chat.MessageChatActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class MessageChatActivityInjector implements MembersInjector<MessageChatActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;

  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;

  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  private final Provider<MessengerPresenter> presenterProvider;

  private final Provider<MessageAdapter> adapterProvider;

  /**
   * No provider is checked here; a null one surfaces as a NullPointerException only when
   * injectMembers reaches it.
   */
  public MessageChatActivityInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<MessengerPresenter> presenterProvider,
      Provider<MessageAdapter> adapterProvider) {
    this.languageSwitcherProvider = languageSwitcherProvider;
    this.screenCaptureGuardProvider = screenCaptureGuardProvider;
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<MessageChatActivity> create(
      Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<MessengerPresenter> presenterProvider, Provider<MessageAdapter> adapterProvider) {
    return new MessageChatActivityInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider, adapterProvider);
  }

  @Override
  public void injectMembers(MessageChatActivity instance) {
    // A null activity fails here, before any provider does work.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // Assignment runs top to bottom. For example, if the presenter provider throws, locale,
    // capture and dataManagerUtils are already replaced, but adapter keeps whatever it held
    // before.
    instance.locale = languageSwitcherProvider.get();
    instance.capture = screenCaptureGuardProvider.get();
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
