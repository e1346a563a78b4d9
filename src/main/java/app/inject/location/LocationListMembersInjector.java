package app.inject.location;

import com.talsazo.hrd.ui.main.content.main.classes.detail.type.location.list.LocationListActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;

import java.util.Objects;

public final class LocationListMembersInjector implements members.MembersInjector<LocationListActivity> {
    private final provider.Provider<LanguageSwitcher> languageSwitcherProvider;
    private final provider.Provider<com.talsazo.hrd.util.ScreenCaptureGuard> screenCaptureGuardProvider;
    private final provider.Provider<DataManagerHolder> dataManagerHolderProvider;
    private final provider.Provider<LocationPresenter> presenterProvider;
    private final provider.Provider<LocationAdapter> adapterProvider;

    public LocationListMembersInjector(provider.Provider<LanguageSwitcher> languageSwitcherProvider, provider.Provider<com.talsazo.hrd.util.ScreenCaptureGuard> screenCaptureGuardProvider, provider.Provider<DataManagerHolder> dataManagerHolderProvider, provider.Provider<LocationPresenter> presenterProvider, provider.Provider<LocationAdapter> adapterProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public void injectMembers(LocationListActivity instance) {
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // LocationListActivity is in another package, so these fields must be public for the
        // direct assignment to compile.
        instance.locale = this.languageSwitcherProvider.get();
        instance.capture = this.screenCaptureGuardProvider.get();
        instance.dataManagerUtils = this.dataManagerHolderProvider.get();
        instance.presenter = this.presenterProvider.get();
        instance.adapter = this.adapterProvider.get();
    }

    public static members.MembersInjector<LocationListActivity> create(provider.Provider<LanguageSwitcher> languageSwitcherProvider, provider.Provider<com.talsazo.hrd.util.ScreenCaptureGuard> screenCaptureGuardProvider, provider.Provider<DataManagerHolder> dataManagerHolderProvider, provider.Provider<LocationPresenter> presenterProvider, provider.Provider<LocationAdapter> adapterProvider) {
        return new LocationListMembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider, adapterProvider);
    }
}
