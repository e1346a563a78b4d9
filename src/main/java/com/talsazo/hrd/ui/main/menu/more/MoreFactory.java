package com.talsazo.hrd.ui.main.menu.more;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MoreFactory implements Factory<MoreMenuAdapter> {
  private final MembersInjector<MoreMenuAdapter> provider;

  public MoreFactory(MembersInjector<MoreMenuAdapter> provider) {
    this.provider = provider;
  }

  public static Factory<MoreMenuAdapter> create(MembersInjector<MoreMenuAdapter> provider) {
    return new MoreFactory(provider);
  }

  @Override
  public MoreMenuAdapter get() {
    // Each call builds a new MoreMenuAdapter and returns whatever MembersInjectors.injectMembers gives back for it.
    return MembersInjectors.injectMembers(provider, new MoreMenuAdapter());
  }
}
