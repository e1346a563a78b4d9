/*
 * Supplies HomePresenter objects for Dagger. get builds the presenter around a DataManager taken
 * from its provider, then runs the stored members injector on it and returns the same object.
 */
package app.factory.admin;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class AdminDataFactory implements Factory<HomePresenter> {
    private final MembersInjector<HomePresenter> provider;
    /**
     * Queried once per get call, so each HomePresenter is constructed with whatever this provider
     * returns at that moment.
     */
    private final Provider<DataManager> dataManagerProvider;

    public AdminDataFactory(MembersInjector<HomePresenter> provider,
                            Provider<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<HomePresenter> create(MembersInjector<HomePresenter> provider,
                                               Provider<DataManager> dataManagerProvider) {
        return new AdminDataFactory(provider, dataManagerProvider);
    }

    // Creates the instance and injects its members.
    @Override
    public HomePresenter get() {
        return MembersInjectors.injectMembers(provider,
                new HomePresenter(dataManagerProvider.get()));
    }
}
