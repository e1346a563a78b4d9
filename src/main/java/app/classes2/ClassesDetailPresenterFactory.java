/*
 * Dagger factory that builds ClassesPresenter instances from a DataManager provider and a members
 * injector that completes each new presenter. Both dependencies are held as given; create is only
 * a static shortcut for the constructor.
 */
package app.classes2;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ClassesDetailPresenterFactory implements Factory<ClassesPresenter> {
    /**
     * Read afresh on each get, so whether presenters share a DataManager depends on this provider.
     */
    private final Provider<DataManager> dataManagerProvider;
    /**
     * Applied to every presenter after its constructor, through MembersInjectors.injectMembers in
     * get.
     */
    private final MembersInjector<ClassesPresenter> membersInjector;

    public ClassesDetailPresenterFactory(MembersInjector<ClassesPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ClassesPresenter> create(MembersInjector<ClassesPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new ClassesDetailPresenterFactory(membersInjector, dataManagerProvider);
    }

    /**
     * Every call builds a new presenter around a DataManager from the provider, then returns
     * MembersInjectors.injectMembers's result with membersInjector.
     */
    @Override
    public ClassesPresenter get() {
        return MembersInjectors.injectMembers(this.membersInjector, new ClassesPresenter(this.dataManagerProvider.get()));
    }
}
