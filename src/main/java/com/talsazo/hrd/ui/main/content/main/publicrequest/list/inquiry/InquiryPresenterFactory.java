package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry;

import ke.b_2;
import ke.c_2;

public final class InquiryPresenterFactory implements b_2<InquiryAdapter> {
    private final je.a_2<InquiryAdapter> membersInjector;

    public InquiryPresenterFactory(je.a_2<InquiryAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static b_2<InquiryAdapter> create(je.a_2<InquiryAdapter> membersInjector) {
        return new InquiryPresenterFactory(membersInjector);
    }

    /**
     * Each get() builds a new InquiryAdapter and returns what c_2.a gives back for it and
     * membersInjector.
     */
    @Override
    public InquiryAdapter get() {
        return c_2.a(membersInjector, new InquiryAdapter());
    }
}
