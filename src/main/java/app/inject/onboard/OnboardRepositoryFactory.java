/*
 * Creates a new OnboardPresenter on each get call. It obtains a DataManager from its provider,
 * passes it to the constructor, then applies the stored members injector to the result and returns
 * it.
 */
package app.inject.onboard;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class OnboardRepositoryFactory implements Factory<OnboardPresenter> {
  private final MembersInjector<OnboardPresenter> provider;

  private final Provider<DataManager> dataManagerProvider;

  public OnboardRepositoryFactory(MembersInjector<OnboardPresenter> provider,
      Provider<DataManager> dataManagerProvider) {
    this.provider = provider;
    this.dataManagerProvider = dataManagerProvider;
  }

  @Override
  public OnboardPresenter get() {
    // The DataManager is requested before construction, so a failing provider means no presenter
    // is built and no injection happens.
    return MembersInjectors.injectMembers(provider, new OnboardPresenter(dataManagerProvider.get()));
  }

  public static Factory<OnboardPresenter> create(MembersInjector<OnboardPresenter> provider,
      Provider<DataManager> dataManagerProvider) {
    return new OnboardRepositoryFactory(provider, dataManagerProvider);
  }
}
