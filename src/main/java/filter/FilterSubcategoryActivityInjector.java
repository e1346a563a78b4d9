package filter;

import com.talsazo.hrd.ui.main.filter.subcategory.FilterSubcategoryActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import je.a_2;

/**
 * Fills five fields of a FilterSubcategoryActivity: the three shared ones, plus a FilterPresenter
 * and a SubCategoryFilterAdapter.
 */
public final class FilterSubcategoryActivityInjector implements a_2<FilterSubcategoryActivity> {
  private final tf.a_2<LanguageSwitcher> dataProvider;

  private final tf.a_2<ScreenCaptureGuard> prefsProvider;

  private final tf.a_2<DataManagerHolder> utilProvider;

  private final tf.a_2<FilterPresenter> filterProvider;

  private final tf.a_2<SubCategoryFilterAdapter> subcategoryProvider;

  public FilterSubcategoryActivityInjector(tf.a_2<LanguageSwitcher> dataProvider,
      tf.a_2<ScreenCaptureGuard> prefsProvider, tf.a_2<DataManagerHolder> utilProvider,
      tf.a_2<FilterPresenter> filterProvider,
      tf.a_2<SubCategoryFilterAdapter> subcategoryProvider) {
    this.dataProvider = dataProvider;
    this.prefsProvider = prefsProvider;
    this.utilProvider = utilProvider;
    this.filterProvider = filterProvider;
    this.subcategoryProvider = subcategoryProvider;
  }

  public static a_2<FilterSubcategoryActivity> create(
      tf.a_2<LanguageSwitcher> dataProvider, tf.a_2<ScreenCaptureGuard> prefsProvider,
      tf.a_2<DataManagerHolder> utilProvider, tf.a_2<FilterPresenter> filterProvider,
      tf.a_2<SubCategoryFilterAdapter> subcategoryProvider) {
    return new FilterSubcategoryActivityInjector(dataProvider, prefsProvider, utilProvider, filterProvider, subcategoryProvider);
  }

  /**
   * A null target throws before any provider is read. Otherwise each of the five providers is
   * asked once per call, in field order, ending with the adapter.
   */
  @Override public void f(FilterSubcategoryActivity instance) {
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
