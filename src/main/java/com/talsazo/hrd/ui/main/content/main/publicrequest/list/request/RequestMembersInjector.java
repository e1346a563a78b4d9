package com.talsazo.hrd.ui.main.content.main.publicrequest.list.request;

import com.talsazo.hrd.util.DataManagerHolder;

/**
 * Sets dataManagerUtils, presenter and adapter on a PublicRequestListFragment, in that order, with
 * one provider call each.
 */
public final class RequestMembersInjector implements je.a_2<PublicRequestListFragment> {

    private final tf.a_2<DataManagerHolder> utilProvider;
    private final tf.a_2<RequestFormPresenter> modelProvider;
    private final tf.a_2<PublicRequestAdapter> presenterProvider;

    public RequestMembersInjector(tf.a_2<DataManagerHolder> utilProvider,
                                  tf.a_2<RequestFormPresenter> modelProvider,
                                  tf.a_2<PublicRequestAdapter> presenterProvider){
        this.utilProvider = utilProvider;
        this.modelProvider = modelProvider;
        this.presenterProvider = presenterProvider;
    }

    public static je.a_2<PublicRequestListFragment> create(tf.a_2<DataManagerHolder> utilProvider,
                                                           tf.a_2<RequestFormPresenter> modelProvider,
                                                           tf.a_2<PublicRequestAdapter> presenterProvider) {
        return new RequestMembersInjector(utilProvider, modelProvider, presenterProvider);
    }

    @Override
    public void f(PublicRequestListFragment instance) {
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
