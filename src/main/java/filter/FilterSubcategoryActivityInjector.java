package filter;

import com.talsazo.hrd.ui.main.filter.subcategory.FilterSubcategoryActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills five fields of a FilterSubcategoryActivity: the three shared ones, plus a FilterPresenter
 * and a SubCategoryFilterAdapter.
 */
public final class FilterSubcategoryActivityInjector implements MembersInjector<FilterSubcategoryActivity> {
  private final Provider<LanguageSwitcher> dataProvider;

  private final Provider<ScreenCaptureGuard> prefsProvider;

  private final Provider<DataManagerHolder> utilProvider;

  private final Provider<FilterPresenter> filterProvider;

  private final Provider<SubCategoryFilterAdapter> subcategoryProvider;

  public FilterSubcategoryActivityInjector(Provider<LanguageSwitcher> dataProvider,
      Provider<ScreenCaptureGuard> prefsProvider, Provider<DataManagerHolder> utilProvider,
      Provider<FilterPresenter> filterProvider,
      Provider<SubCategoryFilterAdapter> subcategoryProvider) {
    this.dataProvider = dataProvider;
    this.prefsProvider = prefsProvider;
    this.utilProvider = utilProvider;
    this.filterProvider = filterProvider;
    this.subcategoryProvider = subcategoryProvider;
  }

  public static MembersInjector<FilterSubcategoryActivity> create(
      Provider<LanguageSwitcher> dataProvider, Provider<ScreenCaptureGuard> prefsProvider,
      Provider<DataManagerHolder> utilProvider, Provider<FilterPresenter> filterProvider,
      Provider<SubCategoryFilterAdapter> subcategoryProvider) {
    return new FilterSubcategoryActivityInjector(dataProvider, prefsProvider, utilProvider, filterProvider, subcategoryProvider);
  }

  /**
   * A null target throws before any provider is read. Otherwise each of the five providers is
   * asked once per call, in field order, ending with the adapter.
   */
  @Override public void injectMembers(FilterSubcategoryActivity instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.locale = dataProvider.get();
    instance.capture = prefsProvider.get();
    instance.dataManagerUtils = utilProvider.get();
    instance.presenter = filterProvider.get();
    instance.adapter = subcategoryProvider.get();
  }
}
