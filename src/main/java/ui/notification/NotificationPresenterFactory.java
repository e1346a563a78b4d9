package ui.notification;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new NotificationPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class NotificationPresenterFactory implements Factory<NotificationPresenter> {
    private final MembersInjector<NotificationPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public NotificationPresenterFactory(MembersInjector<NotificationPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<NotificationPresenter> create(MembersInjector<NotificationPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new NotificationPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public NotificationPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new NotificationPresenter(dataManagerProvider.get()));
    }
}
