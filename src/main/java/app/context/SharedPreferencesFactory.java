/*
 * Exposes AppModule's SharedPreferences. Every get() calls module.getPreferences() again with no
 * caching in between, and Preconditions.checkNotNull throws a NullPointerException with the
 * message below when that call returns null.
 */
package app.context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.SharedPreferences;

/** Provides the SharedPreferences of the app module. */
public final class SharedPreferencesFactory implements Factory<SharedPreferences> {
  private final AppModule module;

  public SharedPreferencesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public SharedPreferences get() {
    return Preconditions.checkNotNull(module.getPreferences(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<SharedPreferences> create(AppModule module) {
    return new SharedPreferencesFactory(module);
  }
}
