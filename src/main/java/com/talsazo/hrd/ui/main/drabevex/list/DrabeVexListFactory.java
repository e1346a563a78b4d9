package com.talsazo.hrd.ui.main.drabevex.list;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Holds no adapter between calls. Each get() constructs a new DrabeVexListAdapter.
 */
public final class DrabeVexListFactory implements Factory<DrabeVexListAdapter> {
  private final MembersInjector<DrabeVexListAdapter> provider;

  public DrabeVexListFactory(MembersInjector<DrabeVexListAdapter> provider) {
    this.provider = provider;
  }

  public static Factory<DrabeVexListAdapter> create(MembersInjector<DrabeVexListAdapter> provider)
  {
    return new DrabeVexListFactory(provider);
  }

  @Override
  public DrabeVexListAdapter get() {
    // The caller receives whatever MembersInjectors.injectMembers returns for provider and this adapter.
    return MembersInjectors.injectMembers(provider, new DrabeVexListAdapter());
  }
}
