package com.talsazo.hrd.ui.main.content.main.classes.list.classes;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() constructs a new ClassListPresenter from one DataManager and returns c_2.a's result
 * for it.
 */
public final class ClassesListPresenter_Factory2 implements Factory<ClassListPresenter> {
    private final MembersInjector<ClassListPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public ClassesListPresenter_Factory2(
            MembersInjector<ClassListPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ClassListPresenter get() {
        // The DataManager is fetched once per call, before construction, and goes straight to the
        // constructor.
        return MembersInjectors.injectMembers(membersInjector, new ClassListPresenter(dataManagerProvider.get()));
    }

    public static Factory<ClassListPresenter> create(
            MembersInjector<ClassListPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new ClassesListPresenter_Factory2(membersInjector, dataManagerProvider);
    }
}
