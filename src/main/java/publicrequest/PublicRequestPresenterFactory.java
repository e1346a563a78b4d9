/*
 * Supplies PublicRequestPresenter instances to the dependency graph. create pairs a members
 * injector with a DataManager provider. Each get() fetches a DataManager, passes it to the
 * constructor, runs the injector on the new presenter and returns it.
 */
package publicrequest;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new PublicRequestPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class PublicRequestPresenterFactory implements Factory<PublicRequestPresenter> {
    private final MembersInjector<PublicRequestPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public PublicRequestPresenterFactory(MembersInjector<PublicRequestPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<PublicRequestPresenter> create(MembersInjector<PublicRequestPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new PublicRequestPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public PublicRequestPresenter get() {
        // The DataManager is obtained before construction and injection. If the provider throws,
        // no presenter is built. Whether calls share a DataManager depends on the provider's
        // binding.
        return MembersInjectors.injectMembers(membersInjector, new PublicRequestPresenter(dataManagerProvider.get()));
    }
}
