/*
 * Supplies LogoutPresenter objects for Dagger. get pulls a DataManager from its provider for the
 * presenter constructor, then runs the stored members injector on the new presenter and returns
 * it.
 */
package app.factory.admin;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SuperAdminRepositoryFactory implements Factory<LogoutPresenter> {
    /**
     * Runs only after the constructor, so any injected fields or methods of LogoutPresenter can
     * count on the DataManager already being passed in.
     */
    private final MembersInjector<LogoutPresenter> provider;
    private final Provider<DataManager> dataManagerProvider;

    public SuperAdminRepositoryFactory(MembersInjector<LogoutPresenter> provider,
                                       Provider<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<LogoutPresenter> create(MembersInjector<LogoutPresenter> provider,
                                                 Provider<DataManager> dataManagerProvider) {
        return new SuperAdminRepositoryFactory(provider, dataManagerProvider);
    }

    // Creates the instance and injects its members.
    @Override
    public LogoutPresenter get() {
        return MembersInjectors.injectMembers(provider,
                new LogoutPresenter(dataManagerProvider.get()));
    }
}
