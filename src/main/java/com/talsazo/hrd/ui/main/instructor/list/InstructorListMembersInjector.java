package com.talsazo.hrd.ui.main.instructor.list;

import com.talsazo.hrd.util.DataManagerHolder;

import je.a_2;

/**
 * Fills three fields of an InstructorListFragment from the providers given at construction.
 */
public final class InstructorListMembersInjector implements a_2<InstructorListFragment> {
    private final tf.a_2<DataManagerHolder> utilProvider;
    private final tf.a_2<InstructorListPresenter> presenterProvider;
    private final tf.a_2<InstructorListAdapter> helperProvider;

    public InstructorListMembersInjector(
            tf.a_2<DataManagerHolder> utilProvider,
            tf.a_2<InstructorListPresenter> presenterProvider,
            tf.a_2<InstructorListAdapter> helperProvider) {
        this.utilProvider = utilProvider;

        this.presenterProvider = presenterProvider;

        this.helperProvider = helperProvider;
    }

    public static a_2<InstructorListFragment> create(
            tf.a_2<DataManagerHolder> utilProvider,
            tf.a_2<InstructorListPresenter> presenterProvider,
            tf.a_2<InstructorListAdapter> helperProvider) {
        return new InstructorListMembersInjector(utilProvider, presenterProvider, helperProvider);
    }

    @Override
    public void f(InstructorListFragment instance) {
        // A null instance fails here, before any provider's get() runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Each provider is asked once per call, in this order. If a get() throws, the fields
        // assigned before it stay set.
        instance.dataManagerUtils = utilProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = helperProvider.get();
    }
}
