/*
 * Supplies InquiryAdapter objects, the type that InquiryMembersInjector assigns to the fragment's
 * adapter field. The adapter comes from its no-argument constructor, so any dependencies it has
 * arrive only through membersInjector afterwards, and nothing is kept between calls.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;

public final class InquiryPresenterFactory implements Factory<InquiryAdapter> {
    private final MembersInjector<InquiryAdapter> membersInjector;

    public InquiryPresenterFactory(MembersInjector<InquiryAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static Factory<InquiryAdapter> create(MembersInjector<InquiryAdapter> membersInjector) {
        return new InquiryPresenterFactory(membersInjector);
    }

    /**
     * Each get() builds a new InquiryAdapter and returns what MembersInjectors.injectMembers gives back for it and
     * membersInjector.
     */
    @Override
    public InquiryAdapter get() {
        return MembersInjectors.injectMembers(membersInjector, new InquiryAdapter());
    }
}
