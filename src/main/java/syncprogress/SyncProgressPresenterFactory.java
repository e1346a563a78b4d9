package syncprogress;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new SyncProgressPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class SyncProgressPresenterFactory implements Factory<SyncProgressPresenter> {
    private final MembersInjector<SyncProgressPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public SyncProgressPresenterFactory(MembersInjector<SyncProgressPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<SyncProgressPresenter> create(MembersInjector<SyncProgressPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new SyncProgressPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public SyncProgressPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new SyncProgressPresenter(dataManagerProvider.get()));
    }
}
