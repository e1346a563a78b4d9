/*
 * Fills six fields of SessionDetailActivity, which is declared in another package, so every field
 * written here must be public. Besides the LanguageSwitcher, ScreenCaptureGuard and
 * DataManagerHolder it shares with the other activity injectors, it sets a SessionPresenter and a
 * SessionAdapter from this package and a MaterialFileListener. Every injectMembers call asks all
 * six providers once, in field order, and the injector holds nothing but the providers.
 */
package app.session2;

import com.talsazo.hrd.ui.main.content.main.classes.detail.type.curriculum.detail.SessionDetailActivity;
import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of SessionDetailActivity, one get() per field on every call.
 */
public final class SessionDetailActivityMembersInjector implements MembersInjector<SessionDetailActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<SessionPresenter> presenterProvider;
    private final Provider<SessionAdapter> adapterProvider;
    /**
     * Its result goes into the activity field named presenterFile, not into a field named after
     * the listener.
     */
    private final Provider<MaterialFileListener> materialFileListenerProvider;

    /**
     * All six provider types differ, so an argument out of order fails to compile rather than
     * filling the wrong field.
     */
    public SessionDetailActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SessionPresenter> presenterProvider, Provider<SessionAdapter> adapterProvider, Provider<MaterialFileListener> materialFileListenerProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
        this.materialFileListenerProvider = materialFileListenerProvider;
    }

    public static MembersInjector<SessionDetailActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SessionPresenter> presenterProvider, Provider<SessionAdapter> adapterProvider, Provider<MaterialFileListener> materialFileListenerProvider) {
        return new SessionDetailActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider, materialFileListenerProvider);
    }

    @Override
    public void injectMembers(SessionDetailActivity instance) {
        // A null activity is rejected before any provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
        // Fetched last, so if any earlier provider throws, this field keeps its previous value
        // while the fields before the failing one are already replaced.
        instance.presenterFile = materialFileListenerProvider.get();
    }
}
