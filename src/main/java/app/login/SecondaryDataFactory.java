/*
 * Creates LoginPresenter2 objects. The constructor receives a DataManager from the provider, and
 * delegate then injects any further members into the object before it is returned.
 */
package app.login;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SecondaryDataFactory implements Factory<LoginPresenter2> {
  /**
   * Applied only after construction, so by the time it runs, the presenter already holds the
   * DataManager passed to its constructor.
   */
  private final MembersInjector<LoginPresenter2> delegate;

  private final Provider<DataManager> dataManagerProvider;

  public SecondaryDataFactory(MembersInjector<LoginPresenter2> delegate,
      Provider<DataManager> dataManagerProvider) {
    this.delegate = delegate;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<LoginPresenter2> create(MembersInjector<LoginPresenter2> delegate,
      Provider<DataManager> dataManagerProvider) {
    return new SecondaryDataFactory(delegate, dataManagerProvider);
  }

  /**
   * Builds a new LoginPresenter2 from the current DataManager on every call and returns what MembersInjectors.injectMembers
   * yields for it and delegate.
   */
  @Override public LoginPresenter2 get() {
    return MembersInjectors.injectMembers(delegate, new LoginPresenter2(dataManagerProvider.get()));
  }
}
