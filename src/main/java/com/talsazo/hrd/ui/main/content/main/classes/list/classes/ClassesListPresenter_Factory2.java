/*
 * Creates CourseListPresenter objects, the presenter type that ClassesListFragment receives, by
 * passing one DataManager to the constructor and then running membersInjector over the new object.
 * No instance is cached between calls.
 */
package com.talsazo.hrd.ui.main.content.main.classes.list.classes;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() constructs a new CourseListPresenter from one DataManager and returns MembersInjectors.injectMembers's result
 * for it.
 */
public final class ClassesListPresenter_Factory2 implements Factory<CourseListPresenter> {
    private final MembersInjector<CourseListPresenter> membersInjector;
    /**
     * Read once per get(), never at construction.
     */
    private final Provider<DataManager> dataManagerProvider;

    public ClassesListPresenter_Factory2(
            MembersInjector<CourseListPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public CourseListPresenter get() {
        // dataManagerProvider is asked first; if it throws, no presenter is built and
        // membersInjector is never invoked.
        return MembersInjectors.injectMembers(membersInjector, new CourseListPresenter(dataManagerProvider.get()));
    }

    public static Factory<CourseListPresenter> create(
            MembersInjector<CourseListPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new ClassesListPresenter_Factory2(membersInjector, dataManagerProvider);
    }
}
