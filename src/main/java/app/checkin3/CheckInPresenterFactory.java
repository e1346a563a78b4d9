/*
 * Dagger Factory for CheckInPresenter, which takes a DataManager in its constructor. It combines a
 * DataManager provider, used for that argument, with a members injector that fills the presenter's
 * injected fields afterwards.
 */
package app.checkin3;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new CheckInPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class CheckInPresenterFactory implements Factory<CheckInPresenter> {
    private final MembersInjector<CheckInPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public CheckInPresenterFactory(MembersInjector<CheckInPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<CheckInPresenter> create(MembersInjector<CheckInPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new CheckInPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public CheckInPresenter get() {
        // dataManagerProvider.get() is called on each get(), before the presenter is built, so
        // each new presenter receives what the provider yields at that moment. The members
        // injector then runs on the finished object, which is returned.
        return MembersInjectors.injectMembers(membersInjector, new CheckInPresenter(dataManagerProvider.get()));
    }
}
