package com.talsazo.hrd.ui.main.content.main.learningpath.list;

import com.talsazo.hrd.util.DataManagerHolder;

/**
 * Fills dataManagerUtils, presenter and adapter on LearningPathListFragment from the three
 * providers held here.
 */
public final class LearningPathListFragmentMembersInjector implements je.a_2<LearningPathListFragment> {
  private final tf.a_2<DataManagerHolder> dataManagerUtilsProvider;

  private final tf.a_2<LearningPathListPresenter> presenterProvider;

  private final tf.a_2<LearningPathListAdapter> adapterProvider;

  public LearningPathListFragmentMembersInjector(
      tf.a_2<DataManagerHolder> dataManagerUtilsProvider,
      tf.a_2<LearningPathListPresenter> presenterProvider,
      tf.a_2<LearningPathListAdapter> adapterProvider) {
    this.dataManagerUtilsProvider = dataManagerUtilsProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static je.a_2<LearningPathListFragment> create(
      tf.a_2<DataManagerHolder> dataManagerUtilsProvider,
      tf.a_2<LearningPathListPresenter> presenterProvider,
      tf.a_2<LearningPathListAdapter> adapterProvider) {
    return new LearningPathListFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
  }

  // Injects the provided dependencies into the fragment's fields
  @Override
  public void f(LearningPathListFragment instance) {
    // Null is rejected before any provider is consulted.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is called once, in this order, on every f() call. If one throws, the later
    // fields are not assigned.
    instance.dataManagerUtils = dataManagerUtilsProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
