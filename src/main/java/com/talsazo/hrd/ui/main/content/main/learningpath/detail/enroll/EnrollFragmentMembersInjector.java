package com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll;

import com.talsazo.hrd.util.DataManagerHolder;

/**
 * Injects LearningPathEnrollFragment. The class name leaves out the LearningPath prefix of its
 * target type.
 */
public final class EnrollFragmentMembersInjector implements je.a_2<LearningPathEnrollFragment> {
  private final tf.a_2<DataManagerHolder> dataManagerUtilsProvider;

  private final tf.a_2<EnrollPresenter> presenterProvider;

  private final tf.a_2<EnrollAdapter> adapterProvider;

  public EnrollFragmentMembersInjector(
      tf.a_2<DataManagerHolder> dataManagerUtilsProvider,
      tf.a_2<EnrollPresenter> presenterProvider, 
      tf.a_2<EnrollAdapter> adapterProvider) {
    this.dataManagerUtilsProvider = dataManagerUtilsProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static je.a_2<LearningPathEnrollFragment> create(
      tf.a_2<DataManagerHolder> dataManagerUtilsProvider,
      tf.a_2<EnrollPresenter> presenterProvider, 
      tf.a_2<EnrollAdapter> adapterProvider) {
    return new EnrollFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
  }

  // Injects the provided dependencies into the fragment's fields
  @Override
  public void f(LearningPathEnrollFragment instance) {
    // A null fragment is rejected before any provider runs.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order is fixed, with one provider call per field each time f() runs. A throw stops the
    // remaining assignments.
    instance.dataManagerUtils = dataManagerUtilsProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
