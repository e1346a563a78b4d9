/*
 * Creates DrabeVexPresenter instances for injection. The DataManager goes in through the
 * constructor, and the presenter's injected members are filled in afterwards by the given
 * MembersInjector.
 */
package app.injection.drabevex;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Builds a DrabeVexPresenter from a DataManager, then injects its members before returning
 * it.
 */
public final class DrabeVexPresenterFactory implements Factory<DrabeVexPresenter> {

    private final MembersInjector<DrabeVexPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public DrabeVexPresenterFactory(
            MembersInjector<DrabeVexPresenter> membersInjector,
            Provider<DataManager> dataManagerProvider
    ) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<DrabeVexPresenter> create(
            MembersInjector<DrabeVexPresenter> membersInjector,
            Provider<DataManager> dataManagerProvider
    ) {
        return new DrabeVexPresenterFactory(membersInjector, dataManagerProvider);
    }

    /**
     * Each call builds a fresh presenter, so injected members are not yet set while its
     * constructor runs. MembersInjectors.injectMembers then runs the injector on it and returns
     * that same instance.
     */
    @Override
    public DrabeVexPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new DrabeVexPresenter(dataManagerProvider.get()));
    }
}
