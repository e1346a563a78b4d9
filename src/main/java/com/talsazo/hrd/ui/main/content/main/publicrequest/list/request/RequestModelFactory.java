package com.talsazo.hrd.ui.main.content.main.publicrequest.list.request;

import com.talsazo.hrd.data.DataManager;

import ke.b_2;
import ke.c_2;

public final class RequestModelFactory implements b_2<RequestFormPresenter> {
    private final je.a_2<RequestFormPresenter> membersInjector;
    private final tf.a_2<DataManager> dataManagerProvider;

    public RequestModelFactory(je.a_2<RequestFormPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    /**
     * Arguments are stored without checks, so a null provider fails only later, when get() runs.
     */
    public static b_2<RequestFormPresenter> create(je.a_2<RequestFormPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        return new RequestModelFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public RequestFormPresenter get() {
        // One dataManagerProvider.get() per call feeds a new RequestFormPresenter, which is then
        // handed with membersInjector to c_2.a.
        return c_2.a(membersInjector, new RequestFormPresenter(dataManagerProvider.get()));
    }
}
