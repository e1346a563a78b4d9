/*
 * Wires a ClassesListFragment from three providers, which are stored at construction and read only
 * inside injectMembers. Each injection call first rejects a null fragment, then asks every
 * provider once, filling dataManagerUtils, presenter and adapter in that order.
 */
package com.talsazo.hrd.ui.main.content.main.classes.list.classes;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets dataManagerUtils, presenter and adapter on a ClassesListFragment. The presenter type is
 * CourseListPresenter.
 */
public final class ClassesListFragment_MembersInjector implements MembersInjector<ClassesListFragment> {
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    /**
     * ClassesListPresenter_Factory2 in this package is a Factory producing this type from a
     * DataManager, one new presenter per get().
     */
    private final Provider<CourseListPresenter> courseListPresenterProvider;
    /**
     * ClassesListPresenter_Factory in this package yields this type, a no-argument adapter per
     * get().
     */
    private final Provider<ClassesAdapter> classesAdapterProvider;

    /**
     * dataManagerHolderProvider supplies the DataManagerHolder for dataManagerUtils, and
     * classesAdapterProvider supplies the ClassesAdapter.
     */
    public ClassesListFragment_MembersInjector(Provider<DataManagerHolder> dataManagerHolderProvider,
                                               Provider<CourseListPresenter> courseListPresenterProvider, Provider<ClassesAdapter> classesAdapterProvider) {
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.courseListPresenterProvider = courseListPresenterProvider;
        this.classesAdapterProvider = classesAdapterProvider;
    }

    /**
     * Plain static wrapper that forwards its three providers to the constructor in the same order.
     */
    public static MembersInjector<ClassesListFragment> create(
            Provider<DataManagerHolder> dataManagerHolderProvider, Provider<CourseListPresenter> courseListPresenterProvider,
            Provider<ClassesAdapter> classesAdapterProvider) {
        return new ClassesListFragment_MembersInjector(dataManagerHolderProvider, courseListPresenterProvider, classesAdapterProvider);
    }

    @Override
    public void injectMembers(ClassesListFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = courseListPresenterProvider.get();
        // Runs last, so a failure here leaves dataManagerUtils and presenter already assigned.
        instance.adapter = classesAdapterProvider.get();
    }

}
