/*
 * Produces ClassesAdapter objects with a zero-argument constructor followed by member injection
 * through the stored MembersInjector.
 */
package com.talsazo.hrd.ui.main.content.main.classes.list.classes;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Yields a ClassesAdapter, built with no arguments on every get() and handed with the injector to
 * MembersInjectors.injectMembers.
 */
public final class ClassesListPresenter_Factory implements Factory<ClassesAdapter> {
    /**
     * Kept for the factory's lifetime and applied to each adapter it makes.
     */
    private final MembersInjector<ClassesAdapter> classesAdapterMembersInjector;
    public ClassesListPresenter_Factory(
            MembersInjector<ClassesAdapter> classesAdapterMembersInjector) {
        this.classesAdapterMembersInjector = classesAdapterMembersInjector;
    }

    @Override
    public ClassesAdapter get() {
        // Every call creates a separate adapter; nothing is reused between calls.
        return MembersInjectors.injectMembers(classesAdapterMembersInjector, new ClassesAdapter());
    }

    /**
     * Static equivalent of the constructor.
     */
    public static Factory<ClassesAdapter> create(
            MembersInjector<ClassesAdapter> classesAdapterMembersInjector) {
        return new ClassesListPresenter_Factory(classesAdapterMembersInjector);
    }
}
