/*
 * Dagger factory that relies on constructor injection alone. No members injector is involved, so
 * the guard gets only the DataManager passed here, and create() simply wraps the constructor.
 */
package com.talsazo.hrd.util;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new ScreenCaptureGuard around a DataManager from the provider.
 */
public final class ScreenCaptureGuardFactory implements Factory<ScreenCaptureGuard> {
    private final Provider<DataManager> dataManagerProvider;

    public ScreenCaptureGuardFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ScreenCaptureGuard> create(Provider<DataManager> dataManagerProvider) {
        return new ScreenCaptureGuardFactory(dataManagerProvider);
    }

    @Override
    public ScreenCaptureGuard get() {
        // The DataManager provider is consulted on each call rather than once when the factory is
        // created.
        return new ScreenCaptureGuard(dataManagerProvider.get());
    }
}
