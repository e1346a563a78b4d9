package app.classdetail2;

import com.talsazo.hrd.data.DataManager;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * Supplies ClassDetailPresenter instances, each built around a DataManager read on that call.
 */
public final class ServiceDataFactory implements b_2<ClassDetailPresenter> {
  private final a_2<ClassDetailPresenter> delegate;

  private final tf.a_2<DataManager> dataManagerProvider;

  public ServiceDataFactory(a_2<ClassDetailPresenter> delegate,
      tf.a_2<DataManager> dataManagerProvider) {
    this.delegate = delegate;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static b_2<ClassDetailPresenter> create(a_2<ClassDetailPresenter> delegate,
      tf.a_2<DataManager> dataManagerProvider) {
    return new ServiceDataFactory(delegate, dataManagerProvider);
  }

  /**
   * No instance is reused here. A new presenter is made on each call and passed with delegate to
   * c_2.a, whose result is returned.
   */
  @Override public ClassDetailPresenter get() {
    return c_2.a(delegate, new ClassDetailPresenter(dataManagerProvider.get()));
  }
}
