/*
 * Builds InstructorListPresenter objects for the injection graph. Each get() takes a DataManager
 * from dataManagerProvider, passes it to the presenter constructor, and then runs the stored
 * MembersInjector through MembersInjectors.injectMembers. No presenter is reused.
 */
package com.talsazo.hrd.ui.main.instructor.list;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class InstructorListPresenterFactory implements Factory<InstructorListPresenter> {
    /**
     * A MembersInjector for the presenter's fields. It is applied only after the constructor has
     * run.
     */
    private final MembersInjector<InstructorListPresenter> provider;
    /**
     * Asked once per get() for the constructor argument.
     */
    private final Provider<DataManager> dataManagerProvider;

    public InstructorListPresenterFactory(MembersInjector<InstructorListPresenter> provider, Provider<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    /**
     * Static entry point with the same argument order as the constructor.
     */
    public static Factory<InstructorListPresenter> create(MembersInjector<InstructorListPresenter> provider, Provider<DataManager> dataManagerProvider) {
        return new InstructorListPresenterFactory(provider, dataManagerProvider);
    }

    @Override
    public InstructorListPresenter get() {
        // dataManagerProvider is queried on each call before construction. The presenter then goes
        // through MembersInjectors.injectMembers with provider.
        return MembersInjectors.injectMembers(provider, new InstructorListPresenter(dataManagerProvider.get()));
    }
}
