/*
 * Creates SessionPresenter objects: fetch a DataManager, hand it to the constructor, then run the
 * members injector on the new object and return it. The constructor therefore runs before any
 * injected field of the presenter is set.
 */
package app.session2;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new SessionPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class SessionPresenterFactory implements Factory<SessionPresenter> {
    private final MembersInjector<SessionPresenter> membersInjector;
    /**
     * Consulted once per get(); whether presenters share one DataManager depends on how this
     * provider is bound.
     */
    private final Provider<DataManager> dataManagerProvider;

    public SessionPresenterFactory(MembersInjector<SessionPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<SessionPresenter> create(MembersInjector<SessionPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new SessionPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public SessionPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new SessionPresenter(dataManagerProvider.get()));
    }
}
