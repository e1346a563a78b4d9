/*
 * Supplies ClassesAdapter objects. get builds each one with the no-argument constructor and has
 * delegate inject its members before returning it.
 */
package app.classdetail2;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class NoArgFactory implements Factory<ClassesAdapter> {
  /**
   * Fixed when create or the constructor runs, and applied to every adapter that get builds.
   */
  private final MembersInjector<ClassesAdapter> delegate;

  public NoArgFactory(MembersInjector<ClassesAdapter> delegate) {
    this.delegate = delegate;
  }

  public static Factory<ClassesAdapter> create(MembersInjector<ClassesAdapter> delegate) {
    return new NoArgFactory(delegate);
  }

  /**
   * A new adapter goes to MembersInjectors.injectMembers with delegate on every call.
   */
  @Override public ClassesAdapter get() {
    return MembersInjectors.injectMembers(delegate, new ClassesAdapter());
  }
}
