package com.talsazo.hrd.ui.main.content.main.obvilin.detail;

/**
 * Despite its name, this factory yields ObviLinDetailAdapter2 instances, not a presenter.
 */
public final class ObviLinDetailPresenterFactory implements ke.b_2<ObviLinDetailAdapter2> {
  private final je.a_2<ObviLinDetailAdapter2> membersInjector;

  public ObviLinDetailPresenterFactory(
      je.a_2<ObviLinDetailAdapter2> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Every call constructs a new ObviLinDetailAdapter2 through its no-argument
   * constructor.
   */
  @Override
  public ObviLinDetailAdapter2 get() {
    // Creates the instance and injects its members before returning it
    return ke.c_2.a(membersInjector, new ObviLinDetailAdapter2());
  }

  public static ke.b_2<ObviLinDetailAdapter2> create(
      je.a_2<ObviLinDetailAdapter2> membersInjector) {
    return new ObviLinDetailPresenterFactory(membersInjector);
  }
}
