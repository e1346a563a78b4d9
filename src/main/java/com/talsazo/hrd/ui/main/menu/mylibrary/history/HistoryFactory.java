package com.talsazo.hrd.ui.main.menu.mylibrary.history;

public final class HistoryFactory implements ke.b_2<LearningHistoryAdapter> {
  private final je.a_2<LearningHistoryAdapter> provider;

  public HistoryFactory(je.a_2<LearningHistoryAdapter> provider) {
    this.provider = provider;
  }

  public static ke.b_2<LearningHistoryAdapter> create(je.a_2<LearningHistoryAdapter> provider) {
    return new HistoryFactory(provider);
  }

  @Override
  public LearningHistoryAdapter get() {
    // A new LearningHistoryAdapter is made on every call and passed through ke.c_2.a before being
    // returned.
    return ke.c_2.a(provider, new LearningHistoryAdapter());
  }
}
