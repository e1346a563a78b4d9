package com.talsazo.hrd.ui.main.menu.mylibrary.content;

/**
 * Despite the class name, this produces FilterAdapter, the type the content fragment's four filter
 * fields use.
 */
public final class ContentFragmentFactory implements ke.b_2<FilterAdapter> {
  private final je.a_2<FilterAdapter> provider;

  public ContentFragmentFactory(je.a_2<FilterAdapter> provider) {
    this.provider = provider;
  }

  public static ke.b_2<FilterAdapter> create(je.a_2<FilterAdapter> provider) {
    return new ContentFragmentFactory(provider);
  }

  @Override
  public FilterAdapter get() {
    return ke.c_2.a(provider, new FilterAdapter());
  }
}
