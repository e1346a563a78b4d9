/*
 * Supplies MessengerPresenter instances to the dependency graph. create pairs a members injector
 * with a DataManager provider. Each get() asks the provider for a DataManager, passes it to the
 * constructor, then runs the injector on the new presenter.
 */
package live.chat;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new MessengerPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class MessengerPresenterFactory implements Factory<MessengerPresenter> {
    private final MembersInjector<MessengerPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public MessengerPresenterFactory(MembersInjector<MessengerPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<MessengerPresenter> create(MembersInjector<MessengerPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new MessengerPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public MessengerPresenter get() {
        // The DataManager is fetched first, so if the provider throws, no presenter is built.
        // Whether repeated calls share one DataManager depends on how the provider is bound.
        return MembersInjectors.injectMembers(membersInjector, new MessengerPresenter(dataManagerProvider.get()));
    }
}
