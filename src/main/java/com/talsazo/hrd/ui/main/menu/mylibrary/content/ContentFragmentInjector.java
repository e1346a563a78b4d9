package com.talsazo.hrd.ui.main.menu.mylibrary.content;

import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ContentFragmentInjector implements MembersInjector<MyLibraryContentFragment> {
  private final Provider<DataManagerHolder> helperProvider;
  private final Provider<ContentPresenter> viewModelProvider;
  private final Provider<ContentAdapter> viewProvider;
  /**
   * Despite its name, this supplies FilterAdapter, not a presenter.
   */
  private final Provider<FilterAdapter> presenterProvider;

  public ContentFragmentInjector(Provider<DataManagerHolder> helperProvider, Provider<ContentPresenter> viewModelProvider, Provider<ContentAdapter> viewProvider, Provider<FilterAdapter> presenterProvider) {
    this.helperProvider = helperProvider;
    this.viewModelProvider = viewModelProvider;
    this.viewProvider = viewProvider;
    this.presenterProvider = presenterProvider;
  }

  public static MembersInjector<MyLibraryContentFragment> create(Provider<DataManagerHolder> helperProvider, Provider<ContentPresenter> viewModelProvider, Provider<ContentAdapter> viewProvider, Provider<FilterAdapter> presenterProvider) {
    return new ContentFragmentInjector(helperProvider, viewModelProvider, viewProvider, presenterProvider);
  }

  @Override
  public void injectMembers(MyLibraryContentFragment fragment) {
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
