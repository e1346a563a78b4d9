package com.talsazo.hrd.ui.main.instructor.list;

import je.a_2;

import ke.b_2;
import ke.c_2;

/**
 * Keeps no adapter between calls. Every get() constructs a new InstructorListAdapter.
 */
public final class InstructorListFactory implements b_2<InstructorListAdapter> {

    private final a_2<InstructorListAdapter> provider;

    public InstructorListFactory(a_2<InstructorListAdapter> provider) {
        this.provider = provider;
    }

    public static b_2<InstructorListAdapter> create(a_2<InstructorListAdapter> provider) {
        return new InstructorListFactory(provider);
    }

    @Override
    public InstructorListAdapter get() {
        // The result is what c_2.a returns for provider and the new adapter.
        return c_2.a(provider, new InstructorListAdapter());
    }
}
