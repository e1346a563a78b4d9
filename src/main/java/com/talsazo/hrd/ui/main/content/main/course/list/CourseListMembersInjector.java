/*
 * Sets the three dependency fields of a CourseListFragment from providers given at construction.
 * Each call to injectMembers reads one value from each provider and assigns it to
 * dataManagerUtils, presenter and adapter in that order.
 */
package com.talsazo.hrd.ui.main.content.main.course.list;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CourseListMembersInjector implements MembersInjector<CourseListFragment> {
  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  private final Provider<CourseListPresenter> presenter;

  private final Provider<CourseListAdapter> courseListAdapterProvider;

  public CourseListMembersInjector(
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<CourseListPresenter> presenter,
      Provider<CourseListAdapter> courseListAdapterProvider) {
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.presenter = presenter;
    this.courseListAdapterProvider = courseListAdapterProvider;
  }

  @Override
  public void injectMembers(CourseListFragment instance) {
    // A null fragment throws NullPointerException here, before any provider is called or any field
    // is written.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // These assignments need the fragment fields to be at least package-visible; a private field
    // would stop this class compiling.
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = presenter.get();
    instance.adapter = courseListAdapterProvider.get();
  }

  public static MembersInjector<CourseListFragment> create(
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<CourseListPresenter> presenter,
      Provider<CourseListAdapter> courseListAdapterProvider) {
    return new CourseListMembersInjector(dataManagerHolderProvider, presenter, courseListAdapterProvider);
  }
}
