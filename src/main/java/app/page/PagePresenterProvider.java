/*
 * Dagger factory that creates a new InformativeDetailPresenter on each get call. The DataManager
 * from the provider goes into the constructor, and the members injector then fills any remaining
 * fields on that instance before it is returned. create and the constructor only store the two
 * dependencies.
 */
package app.page;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class PagePresenterProvider implements Factory<InformativeDetailPresenter> {
    private final MembersInjector<InformativeDetailPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public PagePresenterProvider(MembersInjector<InformativeDetailPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<InformativeDetailPresenter> create(MembersInjector<InformativeDetailPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new PagePresenterProvider(membersInjector, dataManagerProvider);
    }

    @Override
    public InformativeDetailPresenter get() {
        // Each call builds a separate presenter; only the DataManager can be shared, depending on
        // its provider.
        return MembersInjectors.injectMembers(this.membersInjector, new InformativeDetailPresenter(this.dataManagerProvider.get()));
    }
}
