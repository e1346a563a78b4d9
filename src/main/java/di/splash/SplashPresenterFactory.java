/*
 * Produces StartupPresenter objects for Dagger by constructing each one with a DataManager from
 * its provider and running a members injector over it. Both collaborators are fixed at
 * construction; create is a static wrapper around the constructor.
 */
package di.splash;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SplashPresenterFactory implements Factory<StartupPresenter> {
    /**
     * Consulted once per get call, never at construction.
     */
    private final Provider<DataManager> dataManagerProvider;
    /**
     * Completes each new presenter after construction, via MembersInjectors.injectMembers.
     */
    private final MembersInjector<StartupPresenter> membersInjector;

    public SplashPresenterFactory(MembersInjector<StartupPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<StartupPresenter> create(MembersInjector<StartupPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new SplashPresenterFactory(membersInjector, dataManagerProvider);
    }

    /**
     * Every call builds a new presenter around a DataManager from the provider, then returns
     * MembersInjectors.injectMembers's result with membersInjector.
     */
    @Override
    public StartupPresenter get() {
        return MembersInjectors.injectMembers(this.membersInjector, new StartupPresenter(this.dataManagerProvider.get()));
    }
}
