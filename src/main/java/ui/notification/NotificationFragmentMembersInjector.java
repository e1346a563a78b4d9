package ui.notification;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of NotificationFragment, one get() per field on every call.
 */
public final class NotificationFragmentMembersInjector implements MembersInjector<NotificationFragment> {
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<NotificationPresenter> presenterProvider;

    public NotificationFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<NotificationPresenter> presenterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<NotificationFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<NotificationPresenter> presenterProvider) {
        return new NotificationFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(NotificationFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
