/*
 * Supplies SharedPrefsHelper objects to Dagger by wrapping whatever SharedPreferences the held
 * provider returns.
 */
package com.talsazo.hrd.data;

import android.content.SharedPreferences;
import dagger.internal.Factory;
import javax.inject.Provider;

/** Builds a SharedPrefsHelper over the SharedPreferences provider. */
public final class SharedPrefsHelper_Factory implements Factory<SharedPrefsHelper> {
  private final Provider<SharedPreferences> preferencesProvider;

  public SharedPrefsHelper_Factory(Provider<SharedPreferences> preferencesProvider) {
    this.preferencesProvider = preferencesProvider;
  }

  @Override
  public SharedPrefsHelper get() {
    // The preferences are read from the provider on each call, not at construction, so every get()
    // yields a separate helper.
    return new SharedPrefsHelper(preferencesProvider.get());
  }

  public static Factory<SharedPrefsHelper> create(Provider<SharedPreferences> preferencesProvider) {
    return new SharedPrefsHelper_Factory(preferencesProvider);
  }
}
