package com.talsazo.hrd.ui.main.contentprovider.list;

import com.talsazo.hrd.data.DataManager;

import je.a_2;
import ke.b_2;
import ke.c_2;

/**
 * Only the two providers are kept. Every get() builds a new ContentProviderListPresenter.
 */
public final class ContentProviderListPresenterFactory implements b_2<ContentProviderListPresenter> {
    private final a_2<ContentProviderListPresenter> provider;
    private final tf.a_2<DataManager> dataManagerProvider;

    public ContentProviderListPresenterFactory(a_2<ContentProviderListPresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static b_2<ContentProviderListPresenter> create(a_2<ContentProviderListPresenter> provider, tf.a_2<DataManager> dataManagerProvider) {
        return new ContentProviderListPresenterFactory(provider, dataManagerProvider);
    }

    @Override
    public ContentProviderListPresenter get() {
        // dataManagerProvider is asked again on each get() before the presenter is built. The
        // result comes from c_2.a.
        return c_2.a(provider, new ContentProviderListPresenter(dataManagerProvider.get()));
    }
}
