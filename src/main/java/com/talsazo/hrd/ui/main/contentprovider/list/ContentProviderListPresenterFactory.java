/*
 * Builds ContentProviderListPresenter objects for injection. get() draws a DataManager from
 * dataManagerProvider, passes it to the presenter's constructor, and then hands the new presenter
 * with the stored MembersInjector to MembersInjectors.injectMembers. Constructor input is
 * therefore fixed before member injection starts, and no presenter is kept between calls.
 */
package com.talsazo.hrd.ui.main.contentprovider.list;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ContentProviderListPresenterFactory implements Factory<ContentProviderListPresenter> {
    /**
     * A MembersInjector rather than a Provider. It is applied to each presenter after
     * construction.
     */
    private final MembersInjector<ContentProviderListPresenter> provider;
    /**
     * Supplies the constructor argument. If its get() throws, no presenter is created.
     */
    private final Provider<DataManager> dataManagerProvider;

    public ContentProviderListPresenterFactory(MembersInjector<ContentProviderListPresenter> provider, Provider<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ContentProviderListPresenter> create(MembersInjector<ContentProviderListPresenter> provider, Provider<DataManager> dataManagerProvider) {
        return new ContentProviderListPresenterFactory(provider, dataManagerProvider);
    }

    @Override
    public ContentProviderListPresenter get() {
        // dataManagerProvider is asked again on each get() before the presenter is built. The
        // result comes from MembersInjectors.injectMembers.
        return MembersInjectors.injectMembers(provider, new ContentProviderListPresenter(dataManagerProvider.get()));
    }
}
