package app.daltevo;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Despite its name, this injects DalteVoFragment, setting dataManagerUtils and presenter once
 * the fragment exists.
 */
public final class SettingsFragmentInjector implements MembersInjector<DalteVoFragment> {
  private final Provider<DataManagerHolder> sessionManagerProvider;
  private final Provider<DalteVoPresenter> presenterProvider;

  public SettingsFragmentInjector(Provider<DataManagerHolder> sessionManagerProvider, Provider<DalteVoPresenter> presenterProvider) {
    this.sessionManagerProvider=sessionManagerProvider;
    this.presenterProvider=presenterProvider;
  }

  public static MembersInjector<DalteVoFragment> create(Provider<DataManagerHolder> sessionManagerProvider, Provider<DalteVoPresenter> presenterProvider) {
    return new SettingsFragmentInjector(sessionManagerProvider, presenterProvider);
  }

  @Override
  public void injectMembers(final DalteVoFragment fragment) {
    // Null is rejected before either provider is called.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // If presenterProvider throws, dataManagerUtils is already assigned.
    fragment.dataManagerUtils = sessionManagerProvider.get();
    fragment.presenter = presenterProvider.get();
  }
}
