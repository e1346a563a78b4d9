package com.talsazo.hrd.ui.main.content.minor.discussion;

import com.talsazo.hrd.data.DataManager;

import ke.b_2;
import ke.c_2;

public final class DiscussionModelFactory implements b_2<DiscussionPresenter> {

    private final je.a_2<DiscussionPresenter> membersInjector;
    private final tf.a_2<DataManager> dataManagerProvider;

    public DiscussionModelFactory(je.a_2<DiscussionPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static b_2<DiscussionPresenter> create(je.a_2<DiscussionPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        return new DiscussionModelFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public DiscussionPresenter get() {
        // Every get() asks dataManagerProvider once and wraps the result in a new
        // DiscussionPresenter. That presenter then goes with membersInjector to c_2.a.
        return c_2.a(membersInjector, new DiscussionPresenter(dataManagerProvider.get()));
    }
}
