/*
 * Hands AppModule's Application to the graph. Each get() calls module.getApplication() again and
 * caches nothing, and a null result becomes a NullPointerException carrying the message below
 * instead of a null dependency.
 */
package app.context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.app.Application;

/** Provides the Application of the app module. */
public final class ApplicationFactory implements Factory<Application> {
  private final AppModule module;

  public ApplicationFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Application get() {
    return Preconditions.checkNotNull(module.getApplication(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Application> create(AppModule module) {
    return new ApplicationFactory(module);
  }
}
