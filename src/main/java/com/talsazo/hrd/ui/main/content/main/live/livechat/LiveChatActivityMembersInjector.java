/*
 * Fills six fields of an existing LiveChatActivity: a LanguageSwitcher, a ScreenCaptureGuard, a
 * DataManagerHolder, a LiveChatPresenter, a LiveChatAdapter and a PlayerController. The providers
 * are fixed when the injector is built. They are read once per injectMembers call, and each result
 * is written straight into the activity's field of matching type, which must be visible from this
 * package.
 */
package com.talsazo.hrd.ui.main.content.main.live.livechat;

import app.milevik.adapter.PlayerController;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LiveChatActivityMembersInjector implements MembersInjector<LiveChatActivity> {
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<PlayerController> playerControllerProvider;

    private final Provider<LiveChatPresenter> liveChatPresenterProvider;
    private final Provider<LiveChatAdapter> liveChatAdapterProvider;

    /**
     * The PlayerController provider is the last parameter here and in create, although its field
     * is declared fourth, so callers must follow this parameter order.
     */
    public LiveChatActivityMembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<LiveChatPresenter> liveChatPresenterProvider, Provider<LiveChatAdapter> liveChatAdapterProvider, Provider<PlayerController> playerControllerProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.liveChatPresenterProvider = liveChatPresenterProvider;
        this.liveChatAdapterProvider = liveChatAdapterProvider;
        this.playerControllerProvider = playerControllerProvider;
    }

    public static MembersInjector<LiveChatActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<LiveChatPresenter> liveChatPresenterProvider, Provider<LiveChatAdapter> liveChatAdapterProvider, Provider<PlayerController> playerControllerProvider) {
        return new LiveChatActivityMembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, liveChatPresenterProvider, liveChatAdapterProvider, playerControllerProvider);
    }

    @Override
    public void injectMembers(LiveChatActivity instance) {
        // A null activity is rejected with a NullPointerException before any provider runs.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        instance.locale = languageSwitcherProvider.get();
        instance.capture = screenCaptureGuardProvider.get();
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = liveChatPresenterProvider.get();
        instance.adapter = liveChatAdapterProvider.get();
        // The player controller is written last. If an earlier provider throws, the fields set
        // before it keep their new values and this one is left unchanged.
        instance.exoPlayer = playerControllerProvider.get();
    }
}
