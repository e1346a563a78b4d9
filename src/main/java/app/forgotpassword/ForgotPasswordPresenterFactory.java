/*
 * Creates a new ForgotPasswordPresenter on each get() call, passing a DataManager from
 * dataManagerProvider to its constructor and then letting presenterInjector fill any injectable
 * fields before the instance is returned.
 */
package app.forgotpassword;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ForgotPasswordPresenterFactory implements Factory<ForgotPasswordPresenter> {
  private final MembersInjector<ForgotPasswordPresenter> presenterInjector;

  private final Provider<DataManager> dataManagerProvider;

  public ForgotPasswordPresenterFactory(MembersInjector<ForgotPasswordPresenter> presenterInjector, Provider<DataManager> dataManagerProvider) {
    this.presenterInjector=presenterInjector;
    this.dataManagerProvider=dataManagerProvider;
  }

  public static Factory<ForgotPasswordPresenter> create(MembersInjector<ForgotPasswordPresenter> presenterInjector, Provider<DataManager> dataManagerProvider) {
    return new ForgotPasswordPresenterFactory(presenterInjector, dataManagerProvider);
  }

  @Override
  public ForgotPasswordPresenter get() {
    // Construction must come first because field injection needs an existing object, and the
    // injector works on that same instance.
    return MembersInjectors.injectMembers(presenterInjector, new ForgotPasswordPresenter(dataManagerProvider.get()));
  }
}
