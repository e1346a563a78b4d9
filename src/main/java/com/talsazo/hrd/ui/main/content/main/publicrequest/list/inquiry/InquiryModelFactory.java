package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry;

import com.talsazo.hrd.data.DataManager;

import ke.b_2;
import ke.c_2;

public final class InquiryModelFactory implements b_2<PublicRequestInquiryPresenter>{
    private final je.a_2<PublicRequestInquiryPresenter> membersInjector;
    private final tf.a_2<DataManager> dataManagerProvider;

    public InquiryModelFactory(je.a_2<PublicRequestInquiryPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static b_2<PublicRequestInquiryPresenter> create(je.a_2<PublicRequestInquiryPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        return new InquiryModelFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public PublicRequestInquiryPresenter get() {
        // Each call fetches one DataManager and wraps it in a newly constructed presenter. That
        // new object is then passed with membersInjector to c_2.a.
        return c_2.a(membersInjector, new PublicRequestInquiryPresenter(dataManagerProvider.get()));
    }
}
