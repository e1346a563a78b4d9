/*
 * Sets the dataManagerUtils, presenter and adapter fields of a PublicRequestInquiryFragment that
 * was created elsewhere, using three providers stored at construction. A caller passes the built
 * fragment to injectMembers. Each call asks every provider for a fresh value, so whether fragments
 * share a presenter or adapter depends only on how those providers behave.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.inquiry;

import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills three fields of a PublicRequestInquiryFragment. The provider names do not follow the field
 * names, so match them by type.
 */
public final class InquiryMembersInjector implements MembersInjector<PublicRequestInquiryFragment>  {

    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<PublicRequestInquiryPresenter> publicRequestInquiryPresenterProvider;
    private final Provider<InquiryAdapter> inquiryAdapterProvider;

    public InquiryMembersInjector(Provider<DataManagerHolder> dataManagerHolderProvider,
                                  Provider<PublicRequestInquiryPresenter> publicRequestInquiryPresenterProvider,
                                  Provider<InquiryAdapter> inquiryAdapterProvider){
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.publicRequestInquiryPresenterProvider = publicRequestInquiryPresenterProvider;
        this.inquiryAdapterProvider = inquiryAdapterProvider;
    }

    /**
     * Only forwards to the constructor. No provider is checked or called until injectMembers runs.
     */
    public static MembersInjector<PublicRequestInquiryFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider,
                                                              Provider<PublicRequestInquiryPresenter> publicRequestInquiryPresenterProvider,
                                                              Provider<InquiryAdapter> inquiryAdapterProvider) {
        return new InquiryMembersInjector(dataManagerHolderProvider, publicRequestInquiryPresenterProvider, inquiryAdapterProvider);
    }

    @Override
    public void injectMembers(PublicRequestInquiryFragment instance) {
        // A null fragment is rejected before any provider is asked, so it triggers no provider
        // side effects.
        if(instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        // Fields are set in the order dataManagerUtils, presenter, adapter. If a provider throws,
        // the fields set before it stay assigned and the later ones keep their prior values.
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = publicRequestInquiryPresenterProvider.get();
        // inquiryAdapterProvider supplies the InquiryAdapter for adapter, and
        // publicRequestInquiryPresenterProvider supplies the presenter.
        instance.adapter = inquiryAdapterProvider.get();
    }
}
