package filter;

import com.talsazo.hrd.data.DataManager;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * Supplies FilterPresenter instances, each built around the DataManager current at that call.
 */
public final class DataFilterFactory implements b_2<FilterPresenter> {
  private final a_2<FilterPresenter> delegate;

  private final tf.a_2<DataManager> dataManagerProvider;

  public DataFilterFactory(a_2<FilterPresenter> delegate,
      tf.a_2<DataManager> dataManagerProvider) {
    this.delegate = delegate;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static b_2<FilterPresenter> create(a_2<FilterPresenter> delegate,
      tf.a_2<DataManager> dataManagerProvider) {
    return new DataFilterFactory(delegate, dataManagerProvider);
  }

  /**
   * Nothing is cached here. A new presenter is built and passed with delegate to c_2.a, whose
   * result is returned.
   */
  @Override public FilterPresenter get() {
    return c_2.a(delegate, new FilterPresenter(dataManagerProvider.get()));
  }
}
