package com.talsazo.hrd.ui.main.content.main.obvilin.list;

/**
 * Named as a presenter factory, but each get() yields a ObviLinAdapter.
 */
public final class ObviLinListPresenterFactory implements ke.b_2<ObviLinAdapter> {
  private final je.a_2<ObviLinAdapter> membersInjector;

  public ObviLinListPresenterFactory(
      je.a_2<ObviLinAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * A new adapter is constructed on every call. No arguments are needed.
   */
  @Override
  public ObviLinAdapter get() {
    // Creates the instance and injects its members before returning it
    return ke.c_2.a(membersInjector, new ObviLinAdapter());
  }

  public static ke.b_2<ObviLinAdapter> create(
      je.a_2<ObviLinAdapter> membersInjector) {
    return new ObviLinListPresenterFactory(membersInjector);
  }
}
