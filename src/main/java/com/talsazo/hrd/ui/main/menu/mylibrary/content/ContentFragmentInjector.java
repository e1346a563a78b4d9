package com.talsazo.hrd.ui.main.menu.mylibrary.content;

import com.talsazo.hrd.util.DataManagerHolder;

public final class ContentFragmentInjector implements je.a_2<MyLibraryContentFragment> {
  private final tf.a_2<DataManagerHolder> helperProvider;
  private final tf.a_2<ContentPresenter> viewModelProvider;
  private final tf.a_2<ContentAdapter> viewProvider;
  /**
   * Despite its name, this supplies FilterAdapter, not a presenter.
   */
  private final tf.a_2<FilterAdapter> presenterProvider;

  public ContentFragmentInjector(tf.a_2<DataManagerHolder> helperProvider, tf.a_2<ContentPresenter> viewModelProvider, tf.a_2<ContentAdapter> viewProvider, tf.a_2<FilterAdapter> presenterProvider) {
    this.helperProvider = helperProvider;
    this.viewModelProvider = viewModelProvider;
    this.viewProvider = viewProvider;
    this.presenterProvider = presenterProvider;
  }

  public static je.a_2<MyLibraryContentFragment> create(tf.a_2<DataManagerHolder> helperProvider, tf.a_2<ContentPresenter> viewModelProvider, tf.a_2<ContentAdapter> viewProvider, tf.a_2<FilterAdapter> presenterProvider) {
    return new ContentFragmentInjector(helperProvider, viewModelProvider, viewProvider, presenterProvider);
  }

  @Override
  public void f(MyLibraryContentFragment fragment) {
    // A null fragment throws before any field is assigned or any provider is called.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      fragment.dataManagerUtils = helperProvider.get();
      fragment.presenter = viewModelProvider.get();
      fragment.adapter = viewProvider.get();
      // The four filter fields each get a separate get() call, so they share one adapter only if
      // this provider returns the same object each time.
      fragment.adapterFilterTodo = presenterProvider.get();
      fragment.adapterFilterDoing = presenterProvider.get();
      fragment.adapterFilterDone = presenterProvider.get();
      fragment.adapterFilterSuggestion = presenterProvider.get();
    }
  }
}
