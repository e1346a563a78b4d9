/*
 * Creates RegisterPresenter objects: a DataManager from the provider goes into the constructor,
 * and only then does the members injector fill the presenter's fields. Nothing is cached, so each
 * get() means one DataManager request and one new presenter.
 */
package app.register.form;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new RegisterPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class RegisterPresenterFactory implements Factory<RegisterPresenter> {
    private final MembersInjector<RegisterPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public RegisterPresenterFactory(MembersInjector<RegisterPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<RegisterPresenter> create(MembersInjector<RegisterPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new RegisterPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public RegisterPresenter get() {
        // If the DataManager provider throws, no presenter is made and the injector is not
        // invoked.
        return MembersInjectors.injectMembers(membersInjector, new RegisterPresenter(dataManagerProvider.get()));
    }
}
