package com.talsazo.hrd.ui.main.menu.more;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class MoreFactory implements Factory<MoreAdapter> {
  private final MembersInjector<MoreAdapter> provider;

  public MoreFactory(MembersInjector<MoreAdapter> provider) {
    this.provider = provider;
  }

  public static Factory<MoreAdapter> create(MembersInjector<MoreAdapter> provider) {
    return new MoreFactory(provider);
  }

  @Override
  public MoreAdapter get() {
    // Each call builds a new MoreAdapter and returns whatever ke.c_2.a gives back for it.
    return MembersInjectors.injectMembers(provider, new MoreAdapter());
  }
}
