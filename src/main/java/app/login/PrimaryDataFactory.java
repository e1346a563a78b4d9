/*
 * Produces LoginPresenter instances. Each one is built around a DataManager from
 * dataManagerProvider, and then delegate's member injection is applied to it. No instance is kept
 * between calls.
 */
package app.login;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PrimaryDataFactory implements Factory<LoginPresenter> {
  private final MembersInjector<LoginPresenter> delegate;

  /**
   * Asked once per get call, so each presenter receives whatever DataManager the provider yields
   * at that time.
   */
  private final Provider<DataManager> dataManagerProvider;

  public PrimaryDataFactory(MembersInjector<LoginPresenter> delegate,
      Provider<DataManager> dataManagerProvider) {
    this.delegate = delegate;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<LoginPresenter> create(MembersInjector<LoginPresenter> delegate,
      Provider<DataManager> dataManagerProvider) {
    return new PrimaryDataFactory(delegate, dataManagerProvider);
  }

  /**
   * The new presenter goes to MembersInjectors.injectMembers together with delegate, and that call's result is returned.
   */
  @Override public LoginPresenter get() {
    return MembersInjectors.injectMembers(delegate, new LoginPresenter(dataManagerProvider.get()));
  }
}
