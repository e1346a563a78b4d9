/*
 * Supplies PublicRequestPresenter objects for Dagger. get takes a DataManager from its provider
 * and builds the presenter around it, then runs the stored members injector on the new object and
 * returns it.
 */
package app.factory.approve;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ApproveRepositoryFactory implements Factory<PublicRequestPresenter> {
    private final MembersInjector<PublicRequestPresenter> provider;
    private final Provider<DataManager> dataManagerProvider;

    public ApproveRepositoryFactory(MembersInjector<PublicRequestPresenter> provider,
                                    Provider<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<PublicRequestPresenter> create(MembersInjector<PublicRequestPresenter> provider,
                                                        Provider<DataManager> dataManagerProvider) {
        return new ApproveRepositoryFactory(provider, dataManagerProvider);
    }

    // Creates the instance and injects its members.
    @Override
    public PublicRequestPresenter get() {
        // Constructor injection happens first, so members injection on the presenter runs after
        // its DataManager is already in place; each call yields a distinct presenter.
        return MembersInjectors.injectMembers(provider,
                new PublicRequestPresenter(dataManagerProvider.get()));
    }
}
