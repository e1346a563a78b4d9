/*
 * Fills the three injected fields of LearningPathEnrollFragment from providers held since
 * construction. create() and the constructor take the same three providers in the same order and
 * only store them, so no value is fetched until injectMembers() runs. Each injectMembers() call
 * asks every provider anew, so whether the fragment shares a presenter or adapter with other
 * objects depends on the providers passed in.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.detail.enroll;

import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class EnrollFragmentMembersInjector implements MembersInjector<LearningPathEnrollFragment> {
  private final Provider<DataManagerHolder> dataManagerUtilsProvider;

  private final Provider<EnrollPresenter> presenterProvider;

  private final Provider<EnrollAdapter> adapterProvider;

  public EnrollFragmentMembersInjector(
      Provider<DataManagerHolder> dataManagerUtilsProvider,
      Provider<EnrollPresenter> presenterProvider, 
      Provider<EnrollAdapter> adapterProvider) {
    this.dataManagerUtilsProvider = dataManagerUtilsProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<LearningPathEnrollFragment> create(
      Provider<DataManagerHolder> dataManagerUtilsProvider,
      Provider<EnrollPresenter> presenterProvider, 
      Provider<EnrollAdapter> adapterProvider) {
    return new EnrollFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
  }

  // Injects the provided dependencies into the fragment's fields
  @Override
  public void injectMembers(LearningPathEnrollFragment instance) {
    // The null check comes first, so no provider is asked for a value when there is no fragment to
    // hold it.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // The order is fixed, with one provider call per field each time injectMembers() runs. A throw stops the
    // remaining assignments.
    instance.dataManagerUtils = dataManagerUtilsProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
