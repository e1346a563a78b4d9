package com.talsazo.hrd.ui.main.content.main.classes.list.classes;

import com.talsazo.hrd.util.DataManagerHolder;

import je.a_2;

/**
 * Sets dataManagerUtils, presenter and adapter on a ClassesListFragment. The presenter type is
 * ClassListPresenter.
 */
public final class ClassesListFragment_MembersInjector implements a_2<ClassesListFragment> {
    private final tf.a_2<DataManagerHolder> adapterProvider;
    private final tf.a_2<ClassListPresenter> secondProvider;
    private final tf.a_2<ClassesAdapter> thirdProvider;

    /**
     * adapterProvider supplies the DataManagerHolder for dataManagerUtils, and thirdProvider
     * supplies the ClassesAdapter.
     */
    public ClassesListFragment_MembersInjector(tf.a_2<DataManagerHolder> adapterProvider,
                                               tf.a_2<ClassListPresenter> secondProvider, tf.a_2<ClassesAdapter> thirdProvider) {
        this.adapterProvider = adapterProvider;
        this.secondProvider = secondProvider;
        this.thirdProvider = thirdProvider;
    }

    public static a_2<ClassesListFragment> create(
            tf.a_2<DataManagerHolder> adapterProvider, tf.a_2<ClassListPresenter> secondProvider,
            tf.a_2<ClassesAdapter> thirdProvider) {
        return new ClassesListFragment_MembersInjector(adapterProvider, secondProvider, thirdProvider);
    }

    @Override
    public void f(ClassesListFragment instance) {
        // A null fragment fails before any provider is asked for a value.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManagerUtils = adapterProvider.get();
        instance.presenter = secondProvider.get();
        instance.adapter = thirdProvider.get();
    }

}
