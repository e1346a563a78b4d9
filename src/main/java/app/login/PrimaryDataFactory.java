package app.login;

import com.talsazo.hrd.data.DataManager;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * Each get() builds a new LoginPresenter from a fresh DataManager lookup.
 */
public final class PrimaryDataFactory implements b_2<LoginPresenter> {
  private final a_2<LoginPresenter> delegate;

  private final tf.a_2<DataManager> dataManagerProvider;

  public PrimaryDataFactory(a_2<LoginPresenter> delegate,
      tf.a_2<DataManager> dataManagerProvider) {
    this.delegate = delegate;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static b_2<LoginPresenter> create(a_2<LoginPresenter> delegate,
      tf.a_2<DataManager> dataManagerProvider) {
    return new PrimaryDataFactory(delegate, dataManagerProvider);
  }

  /**
   * The new presenter goes to c_2.a together with delegate, and that call's result is returned.
   */
  @Override public LoginPresenter get() {
    return c_2.a(delegate, new LoginPresenter(dataManagerProvider.get()));
  }
}
