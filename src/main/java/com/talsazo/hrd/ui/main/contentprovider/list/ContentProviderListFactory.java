package com.talsazo.hrd.ui.main.contentprovider.list;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * Keeps no adapter between calls. Each get() constructs a new ContentProviderListAdapter.
 */
public final class ContentProviderListFactory implements b_2<ContentProviderListAdapter> {
  private final a_2<ContentProviderListAdapter> provider;

  public ContentProviderListFactory(a_2<ContentProviderListAdapter> provider) {
    this.provider = provider;
  }

  public static b_2<ContentProviderListAdapter> create(a_2<ContentProviderListAdapter> provider)
  {
    return new ContentProviderListFactory(provider);
  }

  @Override
  public ContentProviderListAdapter get() {
    // The caller gets whatever c_2.a returns for provider and the adapter built here.
    return c_2.a(provider, new ContentProviderListAdapter());
  }
}
