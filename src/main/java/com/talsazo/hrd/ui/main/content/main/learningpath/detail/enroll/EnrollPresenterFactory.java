package com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll;

/**
 * Yields EnrollAdapter, not a presenter, despite the class name.
 */
public final class EnrollPresenterFactory implements ke.b_2<EnrollAdapter> {
  private final je.a_2<EnrollAdapter> membersInjector;

  public EnrollPresenterFactory(je.a_2<EnrollAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Builds a new EnrollAdapter with no arguments on each call.
   */
  @Override
  public EnrollAdapter get() {
    // Creates the instance and injects its members before returning it
    return ke.c_2.a(membersInjector, new EnrollAdapter());
  }

  public static ke.b_2<EnrollAdapter> create(je.a_2<EnrollAdapter> membersInjector) {
    return new EnrollPresenterFactory(membersInjector);
  }
}
