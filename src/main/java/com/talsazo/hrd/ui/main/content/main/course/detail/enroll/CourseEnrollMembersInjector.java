/*
 * Fills the dependency fields of a CourseEnrollFragment. Four providers are kept from
 * construction, and injectMembers pulls one value from each and writes it straight into the
 * fragment's fields. The values are a DataManagerHolder, a CourseEnrollPresenter, an EnrollAdapter
 * and a MaterialFileListener from the material file package.
 */
package com.talsazo.hrd.ui.main.content.main.course.detail.enroll;

import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener;
import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class CourseEnrollMembersInjector implements MembersInjector<CourseEnrollFragment> {
  private final Provider<DataManagerHolder> dataManagerHolderProvider;

  private final Provider<CourseEnrollPresenter> presenter;

  private final Provider<EnrollAdapter> enrollAdapterProvider;

  private final Provider<MaterialFileListener> fileListener;

  public CourseEnrollMembersInjector(
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<CourseEnrollPresenter> presenter,
      Provider<EnrollAdapter> enrollAdapterProvider,
      Provider<MaterialFileListener> fileListener) {
    this.dataManagerHolderProvider = dataManagerHolderProvider;
    this.presenter = presenter;
    this.enrollAdapterProvider = enrollAdapterProvider;
    this.fileListener = fileListener;
  }

  @Override
  public void injectMembers(CourseEnrollFragment instance) {
    // A null fragment fails here with NullPointerException before any provider is asked, so no
    // field is half set.
    Objects.requireNonNull(instance, "Cannot inject members into a null reference");
    // These are direct field writes, so the fragment fields must stay visible to this package;
    // making any of them private breaks this class.
    instance.dataManagerUtils = dataManagerHolderProvider.get();
    instance.presenter = presenter.get();
    instance.adapter = enrollAdapterProvider.get();
    // presenterFile receives the MaterialFileListener value, so a change to that field's type must
    // be matched in the provider type here and in create.
    instance.presenterFile = fileListener.get();
  }

  public static MembersInjector<CourseEnrollFragment> create(
      Provider<DataManagerHolder> dataManagerHolderProvider,
      Provider<CourseEnrollPresenter> presenter,
      Provider<EnrollAdapter> enrollAdapterProvider,
      Provider<MaterialFileListener> fileListener) {
    return new CourseEnrollMembersInjector(dataManagerHolderProvider, presenter, enrollAdapterProvider, fileListener);
  }
}
