package app.classdetail2;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Supplies ClassDetailPresenter instances, each built around a DataManager read on that call.
 */
public final class ServiceDataFactory implements Factory<ClassDetailPresenter> {
  private final MembersInjector<ClassDetailPresenter> delegate;

  private final Provider<DataManager> dataManagerProvider;

  public ServiceDataFactory(MembersInjector<ClassDetailPresenter> delegate,
      Provider<DataManager> dataManagerProvider) {
    this.delegate = delegate;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<ClassDetailPresenter> create(MembersInjector<ClassDetailPresenter> delegate,
      Provider<DataManager> dataManagerProvider) {
    return new ServiceDataFactory(delegate, dataManagerProvider);
  }

  /**
   * No instance is reused here. A new presenter is made on each call and passed with delegate to
   * MembersInjectors.injectMembers, whose result is returned.
   */
  @Override public ClassDetailPresenter get() {
    return MembersInjectors.injectMembers(delegate, new ClassDetailPresenter(dataManagerProvider.get()));
  }
}
