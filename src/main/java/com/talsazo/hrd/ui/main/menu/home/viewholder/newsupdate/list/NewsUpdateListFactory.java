package com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.list;

import je.a_2;
import ke.b_2;
import ke.c_2;

/**
 * Keeps no adapter between calls. Each get() constructs a new NewsUpdateListAdapter.
 */
public final class NewsUpdateListFactory implements b_2<NewsUpdateListAdapter> {
  private final a_2<NewsUpdateListAdapter> provider;

  public NewsUpdateListFactory(a_2<NewsUpdateListAdapter> provider) {
    this.provider = provider;
  }

  public static b_2<NewsUpdateListAdapter> create(a_2<NewsUpdateListAdapter> provider) {
    return new NewsUpdateListFactory(provider);
  }

  @Override
  public NewsUpdateListAdapter get() {
    // The result is what c_2.a returns for provider and the new adapter.
    return c_2.a(provider, new NewsUpdateListAdapter());
  }
}
