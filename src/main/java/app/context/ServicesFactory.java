/*
 * Exposes the Services object from AppModule. module.getServices() is called again on each get(),
 * and a null return is rejected with a NullPointerException carrying the message below, so callers
 * never receive null.
 */
package app.context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import com.talsazo.hrd.data.remote.Services;

/** Provides the Services of the app module. */
public final class ServicesFactory implements Factory<Services> {
  private final AppModule module;

  public ServicesFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Services get() {
    return Preconditions.checkNotNull(module.getServices(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Services> create(AppModule module) {
    return new ServicesFactory(module);
  }
}
