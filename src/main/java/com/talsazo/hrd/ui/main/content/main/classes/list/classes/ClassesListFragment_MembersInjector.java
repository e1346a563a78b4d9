package com.talsazo.hrd.ui.main.content.main.classes.list.classes;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets dataManagerUtils, presenter and adapter on a ClassesListFragment. The presenter type is
 * CourseListPresenter.
 */
public final class ClassesListFragment_MembersInjector implements MembersInjector<ClassesListFragment> {
    private final Provider<DataManagerHolder> adapterProvider;
    private final Provider<CourseListPresenter> secondProvider;
    private final Provider<ClassesAdapter> thirdProvider;

    /**
     * adapterProvider supplies the DataManagerHolder for dataManagerUtils, and thirdProvider
     * supplies the ClassesAdapter.
     */
    public ClassesListFragment_MembersInjector(Provider<DataManagerHolder> adapterProvider,
                                               Provider<CourseListPresenter> secondProvider, Provider<ClassesAdapter> thirdProvider) {
        this.adapterProvider = adapterProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static MembersInjector<ClassesListFragment> create(
            Provider<DataManagerHolder> adapterProvider, Provider<CourseListPresenter> secondProvider,
            Provider<ClassesAdapter> thirdProvider) {
        return new ClassesListFragment_MembersInjector(adapterProvider, secondProvider, thirdProvider);
    }

    @Override
    public void injectMembers(ClassesListFragment instance) {
        // A null fragment fails before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManagerUtils = adapterProvider.get();
        instance.presenter = secondProvider.get();
        instance.adapter = thirdProvider.get();
    }

}
