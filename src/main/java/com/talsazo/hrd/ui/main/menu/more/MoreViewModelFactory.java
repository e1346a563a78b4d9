package com.talsazo.hrd.ui.main.menu.more;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class MoreViewModelFactory implements Factory<MorePresenter> {
  private final MembersInjector<MorePresenter> provider;
  private final Provider<DataManager> dataManagerProvider;

  public MoreViewModelFactory(MembersInjector<MorePresenter> provider, Provider<DataManager> dataManagerProvider) {
    this.provider = provider;
    this.dataManagerProvider = dataManagerProvider;
  }

  public static Factory<MorePresenter> create(MembersInjector<MorePresenter> provider, Provider<DataManager> dataManagerProvider) {
    return new MoreViewModelFactory(provider, dataManagerProvider);
  }

  @Override
  public MorePresenter get() {
    // DataManager is requested once per presenter built; the new presenter is handed to MembersInjectors.injectMembers
    // together with the provider, and that result is returned.
    return MembersInjectors.injectMembers(provider, new MorePresenter(dataManagerProvider.get()));
  }
}
