package com.talsazo.hrd.ui.main.content.main.publicrequest.list.request;

import com.talsazo.hrd.util.DataManagerHolder;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets dataManagerUtils, presenter and adapter on a PublicRequestListFragment, in that order, with
 * one provider call each.
 */
public final class RequestMembersInjector implements MembersInjector<PublicRequestListFragment> {

    private final Provider<DataManagerHolder> utilProvider;
    private final Provider<RequestFormPresenter> modelProvider;
    private final Provider<PublicRequestAdapter> presenterProvider;

    public RequestMembersInjector(Provider<DataManagerHolder> utilProvider,
                                  Provider<RequestFormPresenter> modelProvider,
                                  Provider<PublicRequestAdapter> presenterProvider){
        this.utilProvider = utilProvider;
        this.modelProvider = modelProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PublicRequestListFragment> create(Provider<DataManagerHolder> utilProvider,
                                                           Provider<RequestFormPresenter> modelProvider,
                                                           Provider<PublicRequestAdapter> presenterProvider) {
        return new RequestMembersInjector(utilProvider, modelProvider, presenterProvider);
    }

    @Override
    public void injectMembers(PublicRequestListFragment instance) {
        // Null is rejected up front, so no provider runs and no field is left half-assigned.
        if(instance == null)
            throw new NullPointerException("Cannot inject members into a null reference");
        instance.dataManagerUtils = utilProvider.get();
        instance.presenter = modelProvider.get();
        // presenterProvider supplies the PublicRequestAdapter for adapter, and modelProvider
        // supplies the RequestFormPresenter.
        instance.adapter = presenterProvider.get();
    }
}
