package com.talsazo.hrd.ui.main.menu.more;

public final class MoreFactory implements ke.b_2<MoreAdapter> {
  private final je.a_2<MoreAdapter> provider;

  public MoreFactory(je.a_2<MoreAdapter> provider) {
    this.provider = provider;
  }

  public static ke.b_2<MoreAdapter> create(je.a_2<MoreAdapter> provider) {
    return new MoreFactory(provider);
  }

  @Override
  public MoreAdapter get() {
    // Each call builds a new MoreAdapter and returns whatever ke.c_2.a gives back for it.
    return ke.c_2.a(provider, new MoreAdapter());
  }
}
