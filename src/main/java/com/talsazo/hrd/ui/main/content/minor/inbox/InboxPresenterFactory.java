package com.talsazo.hrd.ui.main.content.minor.inbox;

import ke.b_2;
import ke.c_2;

public final class InboxPresenterFactory implements b_2<InboxAdapter> {
    private final je.a_2<InboxAdapter> membersInjector;

    public InboxPresenterFactory(je.a_2<InboxAdapter> membersInjector) {
        this.membersInjector = membersInjector;
    }

    public static b_2<InboxAdapter> create(je.a_2<InboxAdapter> membersInjector) {
        return new InboxPresenterFactory(membersInjector);
    }

    @Override
    public InboxAdapter get() {
        // Each call constructs a new InboxAdapter and returns what c_2.a yields for it and
        // membersInjector.
        return c_2.a(membersInjector, new InboxAdapter());
    }
}
