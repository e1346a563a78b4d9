/*
 * Injects five dependencies into the fields of an already constructed LiveDetailActivity: a
 * LanguageSwitcher, a ScreenCaptureGuard, a DataManagerHolder, a LiveDetailPresenter and a
 * LiveDetailAdapter. The five providers are stored once, through the constructor or the static
 * create shortcut. Each injectMembers call asks every provider for one value and writes it
 * straight into the activity's field, so those fields must be reachable from this package.
 */
package com.talsazo.hrd.ui.main.content.main.live.detail;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class LiveDetailActivityMembersInjector implements MembersInjector<LiveDetailActivity> {
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;

    private final Provider<LiveDetailPresenter> liveDetailPresenterProvider;
    private final Provider<LiveDetailAdapter> liveDetailAdapterProvider;

    public LiveDetailActivityMembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<LiveDetailPresenter> liveDetailPresenterProvider, Provider<LiveDetailAdapter> liveDetailAdapterProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.liveDetailPresenterProvider = liveDetailPresenterProvider;
        this.liveDetailAdapterProvider = liveDetailAdapterProvider;
    }


    /**
     * Static shortcut that forwards to the constructor with the providers in the same order; the
     * injector keeps no other state.
     */
    public static MembersInjector<LiveDetailActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<LiveDetailPresenter> liveDetailPresenterProvider, Provider<LiveDetailAdapter> liveDetailAdapterProvider) {
        return new LiveDetailActivityMembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, liveDetailPresenterProvider, liveDetailAdapterProvider);
    }

    @Override
    public void injectMembers(LiveDetailActivity instance) {
        // Fails with a NullPointerException before any provider is called, so a null target leaves
        // every provider untouched.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // Fields are set one by one in this order; if a provider throws, the fields assigned
        // before it keep their new values and the rest stay as they were.
        instance.locale = languageSwitcherProvider.get();
        instance.capture = screenCaptureGuardProvider.get();
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = liveDetailPresenterProvider.get();
        instance.adapter = liveDetailAdapterProvider.get();
    }
}
