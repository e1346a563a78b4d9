package syncprogress;

import com.talsazo.hrd.ui.main.content.main.classes.syncprogress.SyncProgressActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of SyncProgressActivity, one get() per field on every call.
 */
public final class SyncProgressActivityMembersInjector implements MembersInjector<SyncProgressActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<SyncProgressPresenter> presenterProvider;
    private final Provider<SyncProgressAdapter> adapterProvider;

    public SyncProgressActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SyncProgressPresenter> presenterProvider, Provider<SyncProgressAdapter> adapterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<SyncProgressActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SyncProgressPresenter> presenterProvider, Provider<SyncProgressAdapter> adapterProvider) {
        return new SyncProgressActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(SyncProgressActivity instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
