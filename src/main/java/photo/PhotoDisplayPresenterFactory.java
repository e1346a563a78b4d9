/*
 * Supplies PhotoDisplayPresenter instances to the dependency graph. create pairs a members
 * injector with a DataManager provider. Each get() fetches a DataManager, passes it to the
 * presenter's constructor, runs the injector on the new presenter and returns it.
 */
package photo;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new PhotoDisplayPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class PhotoDisplayPresenterFactory implements Factory<PhotoDisplayPresenter> {
    private final MembersInjector<PhotoDisplayPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public PhotoDisplayPresenterFactory(MembersInjector<PhotoDisplayPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<PhotoDisplayPresenter> create(MembersInjector<PhotoDisplayPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new PhotoDisplayPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public PhotoDisplayPresenter get() {
        // Because the DataManager is fetched first, a provider failure means no presenter is
        // constructed. Whether repeated calls share one DataManager depends on the provider's
        // scope.
        return MembersInjectors.injectMembers(membersInjector, new PhotoDisplayPresenter(dataManagerProvider.get()));
    }
}
