/*
 * Fills five fields of a FilterSubcategoryActivity: locale, capture, dataManagerUtils, a
 * FilterPresenter and a SubCategoryFilterAdapter. Providers are captured once by create or the
 * constructor and asked for a value on every injectMembers call, in that field order. A provider
 * that throws leaves the later fields unassigned.
 */
package filter;

import com.talsazo.hrd.ui.main.filter.subcategory.FilterSubcategoryActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class FilterSubcategoryActivityInjector implements MembersInjector<FilterSubcategoryActivity> {
  private final Provider<LanguageSwitcher> languageSwitcherProvider;

  private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;

  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  /**
   * If this is backed by DataFilterFactory, each injection gets its own FilterPresenter.
   */
  private final Provider<FilterPresenter> filterProvider;

  /**
   * If this is backed by FilterFactory, each injection likewise gets a fresh adapter rather than a
   * shared one.
   */
  private final Provider<SubCategoryFilterAdapter> subcategoryProvider;

  public FilterSubcategoryActivityInjector(Provider<LanguageSwitcher> languageSwitcherProvider,
      Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<FilterPresenter> filterProvider,
      Provider<SubCategoryFilterAdapter> subcategoryProvider) {
    this.languageSwitcherProvider = languageSwitcherProvider;
    this.screenCaptureGuardProvider = screenCaptureGuardProvider;
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.filterProvider = filterProvider;
    this.subcategoryProvider = subcategoryProvider;
  }

  public static MembersInjector<FilterSubcategoryActivity> create(
      Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider,
      Provider<DataManagerHolder> dataManagerHolderProvider, Provider<FilterPresenter> filterProvider,
      Provider<SubCategoryFilterAdapter> subcategoryProvider) {
    return new FilterSubcategoryActivityInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, filterProvider, subcategoryProvider);
  }

  @Override public void injectMembers(FilterSubcategoryActivity instance) {
    if (instance == null) {
      // Thrown before any provider is touched, so nothing is built for a null activity.
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // FilterSubcategoryActivity sits in another package, so all five target members must be public
    // fields for these direct writes to compile.
    instance.locale = languageSwitcherProvider.get();
    instance.capture = screenCaptureGuardProvider.get();
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = filterProvider.get();
    instance.adapter = subcategoryProvider.get();
  }
}
