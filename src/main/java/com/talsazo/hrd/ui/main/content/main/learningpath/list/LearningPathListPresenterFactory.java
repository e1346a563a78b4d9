package com.talsazo.hrd.ui.main.content.main.learningpath.list;

/**
 * Named as a presenter factory, but each get() yields a LearningPathListAdapter.
 */
public final class LearningPathListPresenterFactory implements ke.b_2<LearningPathListAdapter> {
  private final je.a_2<LearningPathListAdapter> membersInjector;

  public LearningPathListPresenterFactory(
      je.a_2<LearningPathListAdapter> membersInjector) {
    this.membersInjector = membersInjector;
  }

  /**
   * Constructs a fresh adapter on every call, using the no-argument constructor.
   */
  @Override
  public LearningPathListAdapter get() {
    // Creates the instance and injects its members before returning it
    return ke.c_2.a(membersInjector, new LearningPathListAdapter());
  }

  public static ke.b_2<LearningPathListAdapter> create(
      je.a_2<LearningPathListAdapter> membersInjector) {
    return new LearningPathListPresenterFactory(membersInjector);
  }
}
