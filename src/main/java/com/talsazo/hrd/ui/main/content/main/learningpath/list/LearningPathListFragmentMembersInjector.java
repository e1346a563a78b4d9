/*
 * Sets the dataManagerUtils, presenter and adapter fields of LearningPathListFragment, taking each
 * from a provider stored when the injector was built. create() is a static shortcut for the
 * constructor and takes the same arguments in the same order. Nothing is fetched at construction;
 * values are drawn only inside injectMembers(), and a later call to injectMembers() overwrites all
 * three fields with whatever the providers return then.
 */
package com.talsazo.hrd.ui.main.content.main.learningpath.list;

import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LearningPathListFragmentMembersInjector implements MembersInjector<LearningPathListFragment> {
  private final Provider<DataManagerHolder> dataManagerUtilsProvider;

  private final Provider<LearningPathListPresenter> presenterProvider;

  private final Provider<LearningPathListAdapter> adapterProvider;

  public LearningPathListFragmentMembersInjector(
      Provider<DataManagerHolder> dataManagerUtilsProvider,
      Provider<LearningPathListPresenter> presenterProvider,
      Provider<LearningPathListAdapter> adapterProvider) {
    this.dataManagerUtilsProvider = dataManagerUtilsProvider;
    this.presenterProvider = presenterProvider;
    this.adapterProvider = adapterProvider;
  }

  public static MembersInjector<LearningPathListFragment> create(
      Provider<DataManagerHolder> dataManagerUtilsProvider,
      Provider<LearningPathListPresenter> presenterProvider,
      Provider<LearningPathListAdapter> adapterProvider) {
    return new LearningPathListFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
  }

  // Injects the provided dependencies into the fragment's fields
  @Override
  public void injectMembers(LearningPathListFragment instance) {
    // A null target is rejected before any provider is asked, so no provider is asked for a value
    // that could not be stored.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // Each provider is called once, in this order, on every injectMembers() call. If one throws, the later
    // fields are not assigned.
    instance.dataManagerUtils = dataManagerUtilsProvider.get();
    instance.presenter = presenterProvider.get();
    instance.adapter = adapterProvider.get();
  }
}
