/*
 * Fills five fields of a LocationListActivity using providers fixed at construction: the language
 * switcher, screen capture guard, data manager holder, location presenter and location adapter.
 * The activity lives in another package, so the direct writes only compile against public fields.
 * injectMembers must be called on an activity that already exists, and each call asks every
 * provider once, in declaration order.
 */
package app.inject.location;

import com.talsazo.hrd.ui.main.content.main.classes.detail.type.location.list.LocationListActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class LocationListMembersInjector implements MembersInjector<LocationListActivity> {
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    /**
     * The guard type is written out in full instead of imported; it is the same ScreenCaptureGuard
     * that SolvoFenMembersInjector imports.
     */
    private final Provider<com.talsazo.hrd.util.ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<LocationPresenter> presenterProvider;
    private final Provider<LocationAdapter> adapterProvider;

    public LocationListMembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<com.talsazo.hrd.util.ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<LocationPresenter> presenterProvider, Provider<LocationAdapter> adapterProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public void injectMembers(LocationListActivity instance) {
        // A null activity fails here with NullPointerException, before any provider runs.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // Each provider's get runs now, so any object its provider does not cache is made fresh
        // for this activity.
        instance.locale = this.languageSwitcherProvider.get();
        instance.capture = this.screenCaptureGuardProvider.get();
        instance.dataManagerUtils = this.dataManagerHolderProvider.get();
        instance.presenter = this.presenterProvider.get();
        instance.adapter = this.adapterProvider.get();
    }

    public static MembersInjector<LocationListActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<com.talsazo.hrd.util.ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<LocationPresenter> presenterProvider, Provider<LocationAdapter> adapterProvider) {
        return new LocationListMembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider, adapterProvider);
    }
}
