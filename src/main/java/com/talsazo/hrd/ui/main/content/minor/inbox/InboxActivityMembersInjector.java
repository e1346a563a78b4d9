/*
 * Completes an InboxActivity created elsewhere by setting its fields from five providers of
 * LanguageSwitcher, ScreenCaptureGuard, DataManagerHolder, InboxPresenter and InboxAdapter.
 * InboxModelFactory and InboxPresenterFactory in this package build the presenter and adapter
 * types, each as a new object per get(). The injector holds only its final provider fields, so one
 * instance can serve many activities, with each injectMembers call pulling fresh values.
 */
package com.talsazo.hrd.ui.main.content.minor.inbox;

import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills five InboxActivity fields. Each injectMembers call asks every provider exactly once, in the order
 * locale, capture, dataManagerUtils, presenter, adapter.
 */
public final class InboxActivityMembersInjector implements MembersInjector<InboxActivity> {
    /**
     * Read only in injectMembers. Neither the constructor nor create calls get() on any of these.
     */
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<InboxPresenter> inboxPresenterProvider;
    private final Provider<InboxAdapter> inboxAdapterProvider;

    /**
     * The constructor and create store providers unchecked, so a null one only fails inside injectMembers.
     */
    public InboxActivityMembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
                                        Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
                                        Provider<DataManagerHolder> dataManagerHolderProvider,
                                        Provider<InboxPresenter> inboxPresenterProvider,
                                        Provider<InboxAdapter> inboxAdapterProvider){
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.inboxPresenterProvider = inboxPresenterProvider;
        this.inboxAdapterProvider = inboxAdapterProvider;
    }

    /**
     * Static factory that forwards all five providers to the constructor in the same order.
     */
    public static MembersInjector<InboxActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider,
                                               Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
                                               Provider<DataManagerHolder> dataManagerHolderProvider,
                                               Provider<InboxPresenter> inboxPresenterProvider,
                                               Provider<InboxAdapter> inboxAdapterProvider) {
        return new InboxActivityMembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, inboxPresenterProvider, inboxAdapterProvider);
    }

    @Override
    public void injectMembers(InboxActivity instance) {
        // A null activity fails here, before any of the five providers is called.
        if (instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");

        // If a provider throws, the assignments above it remain. For example, a failure in
        // dataManagerHolderProvider leaves locale and capture set and presenter and adapter
        // untouched.
        instance.locale = languageSwitcherProvider.get();
        instance.capture = screenCaptureGuardProvider.get();
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = inboxPresenterProvider.get();
        // inboxAdapterProvider supplies the InboxAdapter, while inboxPresenterProvider supplies the
        // InboxPresenter.
        instance.adapter = inboxAdapterProvider.get();
    }
}
