package com.talsazo.hrd.ui.main.drabevex.list;

import com.talsazo.hrd.data.DataManager;

import je.a_2;
import ke.b_2;
import ke.c_2;

/**
 * Only the two providers are kept. Every get() builds a new DrabeVexListPresenter.
 */
public final class DrabeVexListPresenterFactory implements b_2<DrabeVexListPresenter> {
    private final a_2<DrabeVexListPresenter> provider;
    private final tf.a_2<DataManager> dataManagerProvider;

    public DrabeVexListPresenterFactory(a_2<DrabeVexListPresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static b_2<DrabeVexListPresenter> create(a_2<DrabeVexListPresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
        return new DrabeVexListPresenterFactory(provider, dataManagerProvider);
    }

    @Override
    public DrabeVexListPresenter get() {
        // dataManagerProvider is asked again on each get() before the presenter is built. The
        // result comes from c_2.a.
        return c_2.a(provider, new DrabeVexListPresenter(dataManagerProvider.get()));
    }
}
