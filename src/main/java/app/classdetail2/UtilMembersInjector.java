package app.classdetail2;

import com.talsazo.hrd.util.DataManagerHolder;

import je.a_2;

/**
 * Fills a ClassDetailFragment. Unlike the activity injectors, it sets only three fields and no
 * locale or capture.
 */
public final class UtilMembersInjector implements a_2<ClassDetailFragment> {
  private final tf.a_2<DataManagerHolder> userProvider;

  private final tf.a_2<ClassDetailPresenter> serviceProvider;

  private final tf.a_2<ClassesAdapter> noArgProvider;

  public UtilMembersInjector(tf.a_2<DataManagerHolder> userProvider,
      tf.a_2<ClassDetailPresenter> serviceProvider, tf.a_2<ClassesAdapter> noArgProvider) {
    this.userProvider = userProvider;
    this.serviceProvider = serviceProvider;
    this.noArgProvider = noArgProvider;
  }

  public static a_2<ClassDetailFragment> create(tf.a_2<DataManagerHolder> userProvider,
      tf.a_2<ClassDetailPresenter> serviceProvider, tf.a_2<ClassesAdapter> noArgProvider) {
    return new UtilMembersInjector(userProvider, serviceProvider, noArgProvider);
  }

  /**
   * A null target throws before any provider is read. Otherwise dataManagerUtils, presenter and
   * adapter are each set from one get() of their provider.
   */
  @Override public void f(ClassDetailFragment instance) {
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManagerUtils = userProvider.get();
    instance.presenter = serviceProvider.get();
    instance.adapter = noArgProvider.get();
  }
}
