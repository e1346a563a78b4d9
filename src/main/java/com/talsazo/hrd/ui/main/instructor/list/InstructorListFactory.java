/*
 * Produces InstructorListAdapter objects. create wraps a MembersInjector, and every get()
 * constructs a new adapter with its no-argument constructor before passing it through
 * MembersInjectors.injectMembers. No adapter is cached.
 */
package com.talsazo.hrd.ui.main.instructor.list;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;

public final class InstructorListFactory implements Factory<InstructorListAdapter> {

    /**
     * Applied to each newly built adapter and never changed after construction.
     */
    private final MembersInjector<InstructorListAdapter> provider;

    public InstructorListFactory(MembersInjector<InstructorListAdapter> provider) {
        this.provider = provider;
    }

    public static Factory<InstructorListAdapter> create(MembersInjector<InstructorListAdapter> provider) {
        return new InstructorListFactory(provider);
    }

    @Override
    public InstructorListAdapter get() {
        // The result is what MembersInjectors.injectMembers returns for provider and the new adapter.
        return MembersInjectors.injectMembers(provider, new InstructorListAdapter());
    }
}
