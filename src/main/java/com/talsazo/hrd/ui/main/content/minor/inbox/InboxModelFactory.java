package com.talsazo.hrd.ui.main.content.minor.inbox;

import com.talsazo.hrd.data.DataManager;

import ke.b_2;
import ke.c_2;

public final class InboxModelFactory implements b_2<InboxPresenter> {

    private final je.a_2<InboxPresenter> membersInjector;
    private final tf.a_2<DataManager> dataManagerProvider;

    public InboxModelFactory(je.a_2<InboxPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static b_2<InboxPresenter> create(je.a_2<InboxPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        return new InboxModelFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public InboxPresenter get() {
        // One dataManagerProvider.get() per call feeds a newly built InboxPresenter, which goes
        // with membersInjector to c_2.a.
        return c_2.a(membersInjector, new InboxPresenter(dataManagerProvider.get()));
    }
}
