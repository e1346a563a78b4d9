/*
 * Dagger factory for DomainCheckPresenter. Its type fits presenterProvider in
 * CloudemyActivityMembersInjector. Nothing is cached, so every get() yields a distinct presenter,
 * and any sharing has to come from whatever wraps this factory.
 */
package app.domain.check;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new DomainCheckPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class DomainCheckPresenterFactory implements Factory<DomainCheckPresenter> {
    private final MembersInjector<DomainCheckPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public DomainCheckPresenterFactory(MembersInjector<DomainCheckPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<DomainCheckPresenter> create(MembersInjector<DomainCheckPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new DomainCheckPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public DomainCheckPresenter get() {
        // The DataManager is fetched before the constructor runs, and the injector works on the
        // finished object. MembersInjectors.injectMembers hands back that same instance.
        return MembersInjectors.injectMembers(membersInjector, new DomainCheckPresenter(dataManagerProvider.get()));
    }
}
