package com.talsazo.hrd.ui.main.menu.mylibrary.content;

public final class ContentFactory implements ke.b_2<ContentAdapter> {
  private final je.a_2<ContentAdapter> provider;

  public ContentFactory(je.a_2<ContentAdapter> provider) {
    this.provider = provider;
  }

  public static ke.b_2<ContentAdapter> create(je.a_2<ContentAdapter> provider) {
    return new ContentFactory(provider);
  }

  @Override
  public ContentAdapter get() {
    // Every get() constructs a new ContentAdapter and returns what ke.c_2.a yields for it.
    return ke.c_2.a(provider, new ContentAdapter());
  }
}
