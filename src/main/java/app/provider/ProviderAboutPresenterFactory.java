/*
 * Builds ProviderAboutPresenter objects in a fixed order: ask the provider for a DataManager,
 * construct the presenter with it, then let the members injector fill its fields and hand back the
 * same object. The presenter's constructor therefore runs before any injected field is set.
 */
package app.provider;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new ProviderAboutPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class ProviderAboutPresenterFactory implements Factory<ProviderAboutPresenter> {
    private final MembersInjector<ProviderAboutPresenter> membersInjector;
    /**
     * Queried once per get(); the factory keeps no DataManager of its own.
     */
    private final Provider<DataManager> dataManagerProvider;

    public ProviderAboutPresenterFactory(MembersInjector<ProviderAboutPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ProviderAboutPresenter> create(MembersInjector<ProviderAboutPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new ProviderAboutPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public ProviderAboutPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new ProviderAboutPresenter(dataManagerProvider.get()));
    }
}
