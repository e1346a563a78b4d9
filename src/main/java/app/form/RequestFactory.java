package app.form;

import com.talsazo.hrd.data.DataManager;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * Each get() builds a new FormPresenter from a fresh DataManager lookup.
 */
public final class RequestFactory implements b_2<FormPresenter> {
  private final a_2<FormPresenter> delegate;

  private final tf.a_2<DataManager> dataManagerProvider;

  public RequestFactory(a_2<FormPresenter> delegate,
      tf.a_2<DataManager> dataManagerProvider) {
    this.delegate = delegate;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static b_2<FormPresenter> create(a_2<FormPresenter> delegate,
      tf.a_2<DataManager> dataManagerProvider) {
    return new RequestFactory(delegate, dataManagerProvider);
  }

  /**
   * The new presenter and delegate go to c_2.a, and its result is returned.
   */
  @Override public FormPresenter get() {
    return c_2.a(delegate, new FormPresenter(dataManagerProvider.get()));
  }
}
