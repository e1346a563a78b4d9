/*
 * Factory for PublicRequestInquiryPresenter. Each get() builds a new presenter around a
 * DataManager taken from dataManagerProvider, then passes it through membersInjector for any field
 * injection the presenter declares. Dagger's MembersInjectors.injectMembers runs that injector on
 * the instance and returns the same object, so constructor injection always happens before field
 * injection.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class InquiryModelFactory implements Factory<PublicRequestInquiryPresenter>{
    /**
     * Runs after construction. The DataManager arrives through the constructor, not through this
     * injector.
     */
    private final MembersInjector<PublicRequestInquiryPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public InquiryModelFactory(MembersInjector<PublicRequestInquiryPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<PublicRequestInquiryPresenter> create(MembersInjector<PublicRequestInquiryPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new InquiryModelFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public PublicRequestInquiryPresenter get() {
        // Each call fetches one DataManager and wraps it in a newly constructed presenter. That
        // new object is then passed with membersInjector to MembersInjectors.injectMembers.
        return MembersInjectors.injectMembers(membersInjector, new PublicRequestInquiryPresenter(dataManagerProvider.get()));
    }
}
