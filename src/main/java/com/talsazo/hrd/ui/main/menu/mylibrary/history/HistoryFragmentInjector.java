package com.talsazo.hrd.ui.main.menu.mylibrary.history;

import com.talsazo.hrd.util.DataManagerHolder;

public final class HistoryFragmentInjector implements je.a_2<LearningHistoryFragment> {
  private final tf.a_2<DataManagerHolder> helperProvider;
  private final tf.a_2<LearningHistoryPresenter> viewModelProvider;
  private final tf.a_2<LearningHistoryAdapter> viewProvider;

  public HistoryFragmentInjector(tf.a_2<DataManagerHolder> helperProvider, tf.a_2<LearningHistoryPresenter> viewModelProvider, tf.a_2<LearningHistoryAdapter> viewProvider) {
    this.helperProvider = helperProvider;
    this.viewModelProvider = viewModelProvider;
    this.viewProvider = viewProvider;
  }

  public static je.a_2<LearningHistoryFragment> create(tf.a_2<DataManagerHolder> helperProvider, tf.a_2<LearningHistoryPresenter> viewModelProvider, tf.a_2<LearningHistoryAdapter> viewProvider) {
    return new HistoryFragmentInjector(helperProvider, viewModelProvider, viewProvider);
  }

  @Override
  public void f(LearningHistoryFragment fragment) {
    // Passing null throws NullPointerException, leaving the providers untouched.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      // Each field is filled from its own provider call, in the same order as the constructor
      // arguments.
      fragment.dataManagerUtils = helperProvider.get();
      fragment.presenter = viewModelProvider.get();
      fragment.adapter = viewProvider.get();
    }
  }
}
