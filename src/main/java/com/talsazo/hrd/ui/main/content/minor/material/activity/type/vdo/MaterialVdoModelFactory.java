package com.talsazo.hrd.ui.main.content.minor.material.activity.type.vdo;

import com.talsazo.hrd.data.DataManager;

import ke.b_2;
import ke.c_2;

public final class MaterialVdoModelFactory implements b_2<VideoPresenter> {

    private final je.a_2<VideoPresenter> membersInjector;
    private final tf.a_2<DataManager> dataManagerProvider;

    public MaterialVdoModelFactory(je.a_2<VideoPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static b_2<VideoPresenter> create(je.a_2<VideoPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        return new MaterialVdoModelFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public VideoPresenter get() {
        // Each get() pulls one DataManager and builds a new VideoPresenter from it. It returns
        // c_2.a's result for that presenter and membersInjector.
        return c_2.a(membersInjector, new VideoPresenter(dataManagerProvider.get()));
    }
}
