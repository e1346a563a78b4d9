package com.talsazo.hrd.ui.main.content.main.obvilin.detail.discussion;

import com.talsazo.hrd.ui.main.content.minor.discussion.DiscussionPresenter;
import com.talsazo.hrd.util.DataManagerHolder;

/**
 * Despite the learning-material name, this injects DiscussionFragment and supplies its
 * DataManagerHolder and DiscussionPresenter.
 */
public final class ObviLinDiscussionFragmentMembersInjector implements je.a_2<DiscussionFragment> {
  private final tf.a_2<DataManagerHolder> dataManagerUtilsProvider;

  private final tf.a_2<DiscussionPresenter> presenterProvider;

  public ObviLinDiscussionFragmentMembersInjector(
      tf.a_2<DataManagerHolder> dataManagerUtilsProvider,
      tf.a_2<DiscussionPresenter> presenterProvider) {
    this.dataManagerUtilsProvider = dataManagerUtilsProvider;
    this.presenterProvider = presenterProvider;
  }

  public static je.a_2<DiscussionFragment> create(
      tf.a_2<DataManagerHolder> dataManagerUtilsProvider,
      tf.a_2<DiscussionPresenter> presenterProvider) {
    return new ObviLinDiscussionFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider);
  }

  // Injects the provided dependencies into the fragment's fields
  @Override
  public void f(DiscussionFragment instance) {
    // Null is rejected before either provider is called.
    if (instance == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    }
    // dataManagerUtils is assigned before presenter. If presenterProvider throws, dataManagerUtils
    // stays set.
    instance.dataManagerUtils = dataManagerUtilsProvider.get();
    instance.presenter = presenterProvider.get();
  }
}
