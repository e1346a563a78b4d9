package app.inject.location;

import com.talsazo.hrd.data.DataManager;

import binding.Factory;

public final class LocationProvider implements Factory<LocationPresenter> {
    private final members.MembersInjector<LocationPresenter> membersInjector;
    private final provider.Provider<DataManager> dataManagerProvider;

    public LocationProvider(members.MembersInjector<LocationPresenter> membersInjector, provider.Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public LocationPresenter get() {
        return binding.Providers.injectMembers(this.membersInjector, new LocationPresenter(dataManagerProvider.get()));
    }

    public static Factory<LocationPresenter> of(members.MembersInjector<LocationPresenter> membersInjector, provider.Provider<DataManager> dataManagerProvider) {
        return new LocationProvider(membersInjector, dataManagerProvider);
    }
}
