package app.classdetail2;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * ClassesAdapter takes no constructor arguments.
 */
public final class NoArgFactory implements b_2<ClassesAdapter> {
  private final a_2<ClassesAdapter> delegate;

  public NoArgFactory(a_2<ClassesAdapter> delegate) {
    this.delegate = delegate;
  }

  public static b_2<ClassesAdapter> create(a_2<ClassesAdapter> delegate) {
    return new NoArgFactory(delegate);
  }

  /**
   * A new adapter goes to c_2.a with delegate on every call.
   */
  @Override public ClassesAdapter get() {
    return c_2.a(delegate, new ClassesAdapter());
  }
}
