/*
 * Sets the dataManagerUtils, presenter and adapter fields of a caller-supplied
 * PublicRequestListFragment from providers of DataManagerHolder, RequestFormPresenter and
 * PublicRequestAdapter. It never creates the fragment. Each injectMembers call asks each provider
 * once, in that field order.
 */
package com.talsazo.hrd.ui.main.content.main.publicrequest.list.request;

import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class RequestMembersInjector implements MembersInjector<PublicRequestListFragment> {

    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<RequestFormPresenter> requestFormPresenterProvider;
    private final Provider<PublicRequestAdapter> publicRequestAdapterProvider;

    public RequestMembersInjector(Provider<DataManagerHolder> dataManagerHolderProvider,
                                  Provider<RequestFormPresenter> requestFormPresenterProvider,
                                  Provider<PublicRequestAdapter> publicRequestAdapterProvider){
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.requestFormPresenterProvider = requestFormPresenterProvider;
        this.publicRequestAdapterProvider = publicRequestAdapterProvider;
    }

    /**
     * Only forwards to the constructor. The providers are stored unchecked and are not called
     * here.
     */
    public static MembersInjector<PublicRequestListFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider,
                                                           Provider<RequestFormPresenter> requestFormPresenterProvider,
                                                           Provider<PublicRequestAdapter> publicRequestAdapterProvider) {
        return new RequestMembersInjector(dataManagerHolderProvider, requestFormPresenterProvider, publicRequestAdapterProvider);
    }

    @Override
    public void injectMembers(PublicRequestListFragment instance) {
        // Checked first, so a null fragment throws before any provider runs.
        if(instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        // If a provider throws, the fields set before it remain set. For example, a failure in
        // requestFormPresenterProvider leaves dataManagerUtils assigned and adapter untouched.
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = requestFormPresenterProvider.get();
        // publicRequestAdapterProvider supplies the PublicRequestAdapter for adapter, and
        // requestFormPresenterProvider supplies the RequestFormPresenter.
        instance.adapter = publicRequestAdapterProvider.get();
    }
}
