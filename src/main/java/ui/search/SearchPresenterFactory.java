package ui.search;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new SearchPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class SearchPresenterFactory implements Factory<SearchPresenter> {
    private final MembersInjector<SearchPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public SearchPresenterFactory(MembersInjector<SearchPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<SearchPresenter> create(MembersInjector<SearchPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new SearchPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public SearchPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new SearchPresenter(dataManagerProvider.get()));
    }
}
