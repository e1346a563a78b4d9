/*
 * Supplies NewsUpdatePresenter instances to the dependency graph. create pairs a members injector
 * with a DataManager provider. Each get() fetches a DataManager, builds the presenter around it,
 * runs the injector on the result and returns it.
 */
package newsupdate;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new NewsUpdatePresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class NewsUpdatePresenterFactory implements Factory<NewsUpdatePresenter> {
    private final MembersInjector<NewsUpdatePresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public NewsUpdatePresenterFactory(MembersInjector<NewsUpdatePresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<NewsUpdatePresenter> create(MembersInjector<NewsUpdatePresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new NewsUpdatePresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public NewsUpdatePresenter get() {
        // The constructor argument is resolved before field injection, so the presenter already
        // holds its DataManager when its injected fields are set.
        return MembersInjectors.injectMembers(membersInjector, new NewsUpdatePresenter(dataManagerProvider.get()));
    }
}
