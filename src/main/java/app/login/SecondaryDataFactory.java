package app.login;

import com.talsazo.hrd.data.DataManager;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * Twin of the LoginPresenter factory, for LoginPresenter2.
 */
public final class SecondaryDataFactory implements b_2<LoginPresenter2> {
  private final a_2<LoginPresenter2> delegate;

  private final tf.a_2<DataManager> dataManagerProvider;

  public SecondaryDataFactory(a_2<LoginPresenter2> delegate,
      tf.a_2<DataManager> dataManagerProvider) {
    this.delegate = delegate;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static b_2<LoginPresenter2> create(a_2<LoginPresenter2> delegate,
      tf.a_2<DataManager> dataManagerProvider) {
    return new SecondaryDataFactory(delegate, dataManagerProvider);
  }

  /**
   * Builds a new LoginPresenter2 from the current DataManager on every call and returns what c_2.a
   * yields for it and delegate.
   */
  @Override public LoginPresenter2 get() {
    return c_2.a(delegate, new LoginPresenter2(dataManagerProvider.get()));
  }
}
