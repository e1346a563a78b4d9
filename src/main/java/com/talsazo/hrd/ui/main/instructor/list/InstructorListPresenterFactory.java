package com.talsazo.hrd.ui.main.instructor.list;

import com.talsazo.hrd.data.DataManager;

import je.a_2;
import ke.b_2;
import ke.c_2;

/**
 * Only the providers are kept. Every get() creates a new InstructorListPresenter.
 */
public final class InstructorListPresenterFactory implements b_2<InstructorListPresenter> {
    private final a_2<InstructorListPresenter> provider;
    private final tf.a_2<DataManager> dataManagerProvider;

    public InstructorListPresenterFactory(a_2<InstructorListPresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static b_2<InstructorListPresenter> create(a_2<InstructorListPresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
        return new InstructorListPresenterFactory(provider, dataManagerProvider);
    }

    @Override
    public InstructorListPresenter get() {
        // dataManagerProvider is queried on each call before construction. The presenter then goes
        // through c_2.a with provider.
        return c_2.a(provider, new InstructorListPresenter(dataManagerProvider.get()));
    }
}
