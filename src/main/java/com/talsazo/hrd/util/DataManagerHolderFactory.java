/*
 * Dagger factory that uses only constructor injection. There is no members injector, so the holder
 * gets nothing but its DataManager, and create() wraps the public constructor.
 */
package com.talsazo.hrd.util;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import javax.inject.Provider;

/**
 * Each get() builds a new DataManagerHolder around a DataManager from the provider.
 */
public final class DataManagerHolderFactory implements Factory<DataManagerHolder> {
    private final Provider<DataManager> dataManagerProvider;

    public DataManagerHolderFactory(Provider<DataManager> dataManagerProvider) {
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<DataManagerHolder> create(Provider<DataManager> dataManagerProvider) {
        return new DataManagerHolderFactory(dataManagerProvider);
    }

    @Override
    public DataManagerHolder get() {
        // The provider is asked on every get(), so whether holders share one DataManager depends
        // on how that provider is bound.
        return new DataManagerHolder(dataManagerProvider.get());
    }
}
