/*
 * Supplies LanguagePresenter instances to the dependency graph. create pairs a members injector
 * with a DataManager provider. Each get() fetches a DataManager, builds the presenter around it,
 * runs the injector and returns the presenter.
 */
package settings.language;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new LanguagePresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class LanguagePresenterFactory implements Factory<LanguagePresenter> {
    private final MembersInjector<LanguagePresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public LanguagePresenterFactory(MembersInjector<LanguagePresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<LanguagePresenter> create(MembersInjector<LanguagePresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new LanguagePresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public LanguagePresenter get() {
        // The DataManager is fetched before construction, so a provider failure leaves no
        // presenter built. Sharing across calls depends on the provider's scope.
        return MembersInjectors.injectMembers(membersInjector, new LanguagePresenter(dataManagerProvider.get()));
    }
}
