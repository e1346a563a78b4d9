/*
 * Dagger Factory for ObsarenPresenter, whose constructor needs a DataManager. The stored provider
 * supplies that argument, and the stored members injector handles the rest of the presenter's
 * injected fields.
 */
package app.certificate;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new ObsarenPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class ObsarenPresenterFactory implements Factory<ObsarenPresenter> {
    private final MembersInjector<ObsarenPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public ObsarenPresenterFactory(MembersInjector<ObsarenPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ObsarenPresenter> create(MembersInjector<ObsarenPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new ObsarenPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public ObsarenPresenter get() {
        // The DataManager is fetched anew on every get(), before construction, so each presenter
        // holds whatever the provider returns then. Field injection runs only after the
        // constructor has finished, and the injected presenter is returned.
        return MembersInjectors.injectMembers(membersInjector, new ObsarenPresenter(dataManagerProvider.get()));
    }
}
