/*
 * Supplies SubCategoryFilterAdapter objects built with the no-argument constructor, with member
 * injection from delegate applied to each one before it is handed out.
 */
package filter;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class FilterFactory implements Factory<SubCategoryFilterAdapter> {
  /**
   * Every adapter returned by get passes through this injector, which is fixed when create or the
   * constructor runs.
   */
  private final MembersInjector<SubCategoryFilterAdapter> delegate;

  public FilterFactory(MembersInjector<SubCategoryFilterAdapter> delegate) {
    this.delegate = delegate;
  }

  public static Factory<SubCategoryFilterAdapter> create(
      MembersInjector<SubCategoryFilterAdapter> delegate) {
    return new FilterFactory(delegate);
  }

  /**
   * A new adapter is handed with delegate to MembersInjectors.injectMembers on every call.
   */
  @Override public SubCategoryFilterAdapter get() {
    return MembersInjectors.injectMembers(delegate, new SubCategoryFilterAdapter());
  }
}
