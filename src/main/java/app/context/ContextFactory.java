/*
 * Hands AppModule's Context to the graph on every get() without caching it.
 * Preconditions.checkNotNull turns a null from module.getContext() into a NullPointerException
 * with the message below.
 */
package app.context;

import dagger.internal.Factory;
import dagger.internal.Preconditions;
import android.content.Context;

/** Provides the Context of the app module. */
public final class ContextFactory implements Factory<Context> {
  private final AppModule module;

  public ContextFactory(AppModule module) {
    this.module = module;
  }

  @Override
  public Context get() {
    return Preconditions.checkNotNull(module.getContext(), "Cannot return null from a non-@Nullable @Provides method");
  }

  public static Factory<Context> create(AppModule module) {
    return new ContextFactory(module);
  }
}
