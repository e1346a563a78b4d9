/*
 * Builds DalteVoPresenter objects on demand. get() passes a DataManager from dataManagerProvider
 * to the constructor, then hands the new presenter to presenterInjector for field injection and
 * returns it.
 */
package app.daltevo;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Despite its name, this produces DalteVoPresenter, and every get() builds a fresh instance.
 */
public final class SettingsPresenterFactory implements Factory<DalteVoPresenter> {
  private final MembersInjector<DalteVoPresenter> presenterInjector;

  private final Provider<DataManager> dataManagerProvider;

  public SettingsPresenterFactory(MembersInjector<DalteVoPresenter> presenterInjector, Provider<DataManager> dataManagerProvider) {
    this.presenterInjector=presenterInjector;
    this.dataManagerProvider=dataManagerProvider;
  }

  public static Factory<DalteVoPresenter> create(MembersInjector<DalteVoPresenter> presenterInjector, Provider<DataManager> dataManagerProvider) {
    return new SettingsPresenterFactory(presenterInjector, dataManagerProvider);
  }

  @Override
  public DalteVoPresenter get() {
    // MembersInjectors.injectMembers returns the same instance it injected, so callers get the
    // fully injected presenter; dataManagerProvider is asked once per call.
    return MembersInjectors.injectMembers(presenterInjector, new DalteVoPresenter(dataManagerProvider.get()));
  }
}
