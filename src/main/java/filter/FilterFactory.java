package filter;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * SubCategoryFilterAdapter needs no constructor arguments.
 */
public final class FilterFactory implements b_2<SubCategoryFilterAdapter> {
  private final a_2<SubCategoryFilterAdapter> delegate;

  public FilterFactory(a_2<SubCategoryFilterAdapter> delegate) {
    this.delegate = delegate;
  }

  public static b_2<SubCategoryFilterAdapter> create(
      a_2<SubCategoryFilterAdapter> delegate) {
    return new FilterFactory(delegate);
  }

  /**
   * A new adapter is handed with delegate to c_2.a on every call.
   */
  @Override public SubCategoryFilterAdapter get() {
    return c_2.a(delegate, new SubCategoryFilterAdapter());
  }
}
