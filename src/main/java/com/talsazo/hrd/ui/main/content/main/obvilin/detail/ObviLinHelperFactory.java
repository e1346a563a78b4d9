package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

/**
 * Named as a helper factory, but it yields ObviLinDetailAdapter instances.
 */
public final class ObviLinHelperFactory implements ke.b_2<ObviLinDetailAdapter> {
  private final je.a_2<ObviLinDetailAdapter> membersInjector;

  public ObviLinHelperFactory(
      je.a_2<ObviLinDetailAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Each call constructs a new adapter through the no-argument constructor.
   */
  @Override
  public ObviLinDetailAdapter get() {
    // Creates the instance and injects its members before returning it
    return ke.c_2.a(membersInjector, new ObviLinDetailAdapter());
  }

  public static ke.b_2<ObviLinDetailAdapter> create(
      je.a_2<ObviLinDetailAdapter> membersInjector) {
    return new ObviLinHelperFactory(membersInjector);
  }
}
