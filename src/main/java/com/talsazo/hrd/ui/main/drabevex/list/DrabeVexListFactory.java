package com.talsazo.hrd.ui.main.drabevex.list;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * Holds no adapter between calls. Each get() constructs a new DrabeVexListAdapter.
 */
public final class DrabeVexListFactory implements b_2<DrabeVexListAdapter> {
  private final a_2<DrabeVexListAdapter> provider;

  public DrabeVexListFactory(a_2<DrabeVexListAdapter> provider) {
    this.provider = provider;
  }

  public static b_2<DrabeVexListAdapter> create(a_2<DrabeVexListAdapter> provider)
  {
    return new DrabeVexListFactory(provider);
  }

  @Override
  public DrabeVexListAdapter get() {
    // The caller receives whatever c_2.a returns for provider and this adapter.
    return c_2.a(provider, new DrabeVexListAdapter());
  }
}
