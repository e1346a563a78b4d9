package com.talsazo.hrd.ui.main.content.main.classes.list.classes;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * Yields a ClassesAdapter, built with no arguments on every get() and handed with the injector to
 * c_2.a.
 */
public final class ClassesListPresenter_Factory implements b_2<ClassesAdapter> {
    private final a_2<ClassesAdapter> classListPresenterMembersInjector;
    public ClassesListPresenter_Factory(
            a_2<ClassesAdapter> classListPresenterMembersInjector) {
        this.classListPresenterMembersInjector = classListPresenterMembersInjector;
    }

    @Override
    public ClassesAdapter get() {
        // No provider is called, so only the stored injector varies between factories.
        return c_2.a(classListPresenterMembersInjector, new ClassesAdapter());
    }

    public static b_2<ClassesAdapter> create(
            a_2<ClassesAdapter> classListPresenterMembersInjector) {
        return new ClassesListPresenter_Factory(classListPresenterMembersInjector);
    }
}
