package com.talsazo.hrd.ui.main.content.main.publicrequest.list.request;

import ke.b_2;
import ke.c_2;

public final class RequestPresenterFactory implements b_2<PublicRequestAdapter> {

    private final je.a_2<PublicRequestAdapter> membersInjector;

    public RequestPresenterFactory(je.a_2<PublicRequestAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static b_2<PublicRequestAdapter> create(je.a_2<PublicRequestAdapter> membersInjector) {
        return new RequestPresenterFactory(membersInjector);
    }

    @Override
    public PublicRequestAdapter get() {
        // Each get() constructs a new PublicRequestAdapter and returns whatever c_2.a yields for
        // it and membersInjector.
        return c_2.a(membersInjector, new PublicRequestAdapter());
    }
}
