package com.talsazo.hrd.ui.main.content.main.classes.list.classes;

import com.talsazo.hrd.data.DataManager;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * Each get() constructs a new ClassListPresenter from one DataManager and returns c_2.a's result
 * for it.
 */
public final class ClassesListPresenter_Factory2 implements b_2<ClassListPresenter> {
    private final a_2<ClassListPresenter> membersInjector;
    private final tf.a_2<DataManager> dataManagerProvider;

    public ClassesListPresenter_Factory2(
            a_2<ClassListPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ClassListPresenter get() {
        // The DataManager is fetched once per call, before construction, and goes straight to the
        // constructor.
        return c_2.a(membersInjector, new ClassListPresenter(dataManagerProvider.get()));
    }

    public static b_2<ClassListPresenter> create(
            a_2<ClassListPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        return new ClassesListPresenter_Factory2(membersInjector, dataManagerProvider);
    }
}
