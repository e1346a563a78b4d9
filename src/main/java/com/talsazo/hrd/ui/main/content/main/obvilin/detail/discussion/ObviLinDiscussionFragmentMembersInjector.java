/*
 * Fills the dataManagerUtils and presenter fields of DiscussionFragment from two providers kept
 * since construction. The presenter type, DiscussionPresenter, is imported from the minor
 * discussion package, while the fragment sits in this package. Each injectMembers() call reads
 * both providers once, dataManagerUtils first.
 */
package com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion;

import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionPresenter;
import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ObviLinDiscussionFragmentMembersInjector implements MembersInjector<DiscussionFragment> {
  private final Provider<DataManagerHolder> dataManagerUtilsProvider;

  private final Provider<DiscussionPresenter> presenterProvider;

  public ObviLinDiscussionFragmentMembersInjector(
      Provider<DataManagerHolder> dataManagerUtilsProvider,
      Provider<DiscussionPresenter> presenterProvider) {
    this.dataManagerUtilsProvider = dataManagerUtilsProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<DiscussionFragment> create(
      Provider<DataManagerHolder> dataManagerUtilsProvider,
      Provider<DiscussionPresenter> presenterProvider) {
    return new ObviLinDiscussionFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider);
  }

  // Injects the provided dependencies into the fragment's fields
  @Override
  public void injectMembers(DiscussionFragment instance) {
    // A null fragment is refused before either provider is read.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    instance.dataManagerUtils = dataManagerUtilsProvider.get();
    // If the first provider throws, presenter keeps its previous value.
    instance.presenter = presenterProvider.get();
  }
}
