package com.talsazo.hrd.ui.main.content.main.classes.list.classes;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

/**
 * Yields a ClassesAdapter, built with no arguments on every get() and handed with the injector to
 * MembersInjectors.injectMembers.
 */
public final class ClassesListPresenter_Factory implements Factory<ClassesAdapter> {
    private final MembersInjector<ClassesAdapter> classListPresenterMembersInjector;
    public ClassesListPresenter_Factory(
            MembersInjector<ClassesAdapter> classListPresenterMembersInjector) {
        this.classListPresenterMembersInjector = classListPresenterMembersInjector;
    }

    @Override
    public ClassesAdapter get() {
        // No provider is called, so only the stored injector varies between factories.
        return MembersInjectors.injectMembers(classListPresenterMembersInjector, new ClassesAdapter());
    }

    public static Factory<ClassesAdapter> create(
            MembersInjector<ClassesAdapter> classListPresenterMembersInjector) {
        return new ClassesListPresenter_Factory(classListPresenterMembersInjector);
    }
}
