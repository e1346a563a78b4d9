/*
 * Sets the two dependency fields of a DalteVoFragment after the fragment has been created, taking
 * one value from each provider held since construction. create() is a static shortcut for the
 * constructor. injectMembers() must run on a non-null fragment before the fragment reads those
 * fields.
 */
package app.daltevo;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Despite its name, this injects DalteVoFragment, setting dataManagerUtils and presenter once
 * the fragment exists.
 */
public final class SettingsFragmentInjector implements MembersInjector<DalteVoFragment> {
  private final Provider<DataManagerHolder> dataManagerHolderProvider;
  private final Provider<DalteVoPresenter> presenterProvider;

  public SettingsFragmentInjector(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<DalteVoPresenter> presenterProvider) {
    this.dataManagerHolderProvider=dataManagerHolderProvider;
    this.presenterProvider=presenterProvider;
  }

  public static MembersInjector<DalteVoFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<DalteVoPresenter> presenterProvider) {
    return new SettingsFragmentInjector(dataManagerHolderProvider, presenterProvider);
  }

  @Override
  public void injectMembers(final DalteVoFragment fragment) {
    // A null fragment fails here, before either provider is asked for a value.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    fragment.dataManagerUtils = dataManagerHolderProvider.get();
    fragment.presenter = presenterProvider.get();
  }
}
