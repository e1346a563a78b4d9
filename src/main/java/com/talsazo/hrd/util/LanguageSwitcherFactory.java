/*
 * Dagger factory with constructor injection only. No members injector runs, so a LanguageSwitcher
 * receives just the DataManager, and create() is the public constructor under another name.
 */
package com.talsazo.hrd.util;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new LanguageSwitcher around a DataManager from the provider.
 */
public final class LanguageSwitcherFactory implements Factory<LanguageSwitcher> {
    private final Provider<DataManager> dataManagerProvider;

    public LanguageSwitcherFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<LanguageSwitcher> create(Provider<DataManager> dataManagerProvider) {
        return new LanguageSwitcherFactory(dataManagerProvider);
    }

    @Override
    public LanguageSwitcher get() {
        // A new switcher per call, with a DataManager drawn from the provider each time.
        return new LanguageSwitcher(dataManagerProvider.get());
    }
}
