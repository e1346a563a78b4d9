/*
 * Fills a MyLibraryContentFragment's fields from four providers: a DataManagerHolder, a
 * ContentPresenter, a ContentAdapter, and FilterAdapters for four filter slots. The providers are
 * stored at construction and queried again on each injectMembers call, in field order. A provider
 * that throws leaves the earlier fields set and the later ones untouched.
 */
package com.talsazo.hrd.ui.main.menu.mylibrary.content;

import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ContentFragmentInjector implements MembersInjector<MyLibraryContentFragment> {
  private final Provider<DataManagerHolder> dataManagerHolderProvider;
  private final Provider<ContentPresenter> contentPresenterProvider;
  private final Provider<ContentAdapter> contentAdapterProvider;
  private final Provider<FilterAdapter> filterAdapterProvider;

  public ContentFragmentInjector(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<ContentPresenter> contentPresenterProvider, Provider<ContentAdapter> contentAdapterProvider, Provider<FilterAdapter> filterAdapterProvider) {
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.contentPresenterProvider = contentPresenterProvider;
    this.contentAdapterProvider = contentAdapterProvider;
    this.filterAdapterProvider = filterAdapterProvider;
  }

  public static MembersInjector<MyLibraryContentFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<ContentPresenter> contentPresenterProvider, Provider<ContentAdapter> contentAdapterProvider, Provider<FilterAdapter> filterAdapterProvider) {
    return new ContentFragmentInjector(dataManagerHolderProvider, contentPresenterProvider, contentAdapterProvider, filterAdapterProvider);
  }

  @Override
  public void injectMembers(MyLibraryContentFragment fragment) {
    // Rejects null with NullPointerException before any provider runs.
    if (fragment == null) {
      throw new NullPointerException("Cannot inject members into a null reference");
    } else {
      fragment.dataManagerUtils = dataManagerHolderProvider.get();
      fragment.presenter = contentPresenterProvider.get();
      fragment.adapter = contentAdapterProvider.get();
      fragment.adapterFilterTodo = filterAdapterProvider.get();
      fragment.adapterFilterDoing = filterAdapterProvider.get();
      fragment.adapterFilterDone = filterAdapterProvider.get();
      fragment.adapterFilterSuggestion = filterAdapterProvider.get();
    }
  }
}
