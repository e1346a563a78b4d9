/*
 * Builds DataManager instances for Dagger from two providers kept for the factory's lifetime.
 * Nothing is resolved at construction; each get() asks both providers at that moment, so every
 * call yields a new DataManager.
 */
package com.talsazo.hrd.data;

import com.talsazo.hrd.data.remote.Services;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds the DataManager from the Services and SharedPrefsHelper providers. */
public final class DataManager_Factory implements Factory<DataManager> {
  private final Provider<Services> servicesProvider;

  private final Provider<SharedPrefsHelper> prefsHelperProvider;

  public DataManager_Factory(Provider<Services> servicesProvider, Provider<SharedPrefsHelper> prefsHelperProvider) {
    this.servicesProvider = servicesProvider;
    this.prefsHelperProvider = prefsHelperProvider;
  }

  @Override
  public DataManager get() {
    // Services is fetched before SharedPrefsHelper, in the constructor's parameter order.
    return new DataManager(servicesProvider.get(), prefsHelperProvider.get());
  }

  public static Factory<DataManager> create(Provider<Services> servicesProvider, Provider<SharedPrefsHelper> prefsHelperProvider) {
    return new DataManager_Factory(servicesProvider, prefsHelperProvider);
  }
}
