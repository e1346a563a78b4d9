package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry;

import com.talsazo.hrd.util.DataManagerHolder;

/**
 * Fills three fields of a PublicRequestListInquiryView. The provider names do not follow the field
 * names, so match them by type.
 */
public final class InquiryMembersInjector implements je.a_2<PublicRequestListInquiryView>  {

    private final tf.a_2<DataManagerHolder> utilProvider;
    private final tf.a_2<PublicRequestInquiryPresenter> modelProvider;
    private final tf.a_2<InquiryAdapter> presenterProvider;

    public InquiryMembersInjector(tf.a_2<DataManagerHolder> utilProvider,
                                  tf.a_2<PublicRequestInquiryPresenter> modelProvider,
                                  tf.a_2<InquiryAdapter> presenterProvider){
        this.utilProvider = utilProvider;
        this.modelProvider = modelProvider;
        this.presenterProvider = presenterProvider;
    }

    public static je.a_2<PublicRequestListInquiryView> create(tf.a_2<DataManagerHolder> utilProvider,
                                                              tf.a_2<PublicRequestInquiryPresenter> modelProvider,
                                                              tf.a_2<InquiryAdapter> presenterProvider) {
        return new InquiryMembersInjector(utilProvider, modelProvider, presenterProvider);
    }

    @Override
    public void f(PublicRequestListInquiryView instance) {
        // A null view is rejected before any provider is asked, so a failed call assigns nothing.
        if(instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        instance.dataManagerUtils = utilProvider.get();
        instance.presenter = modelProvider.get();
        // presenterProvider supplies the InquiryAdapter for adapter, and modelProvider supplies
        // the presenter.
        instance.adapter = presenterProvider.get();
    }
}
