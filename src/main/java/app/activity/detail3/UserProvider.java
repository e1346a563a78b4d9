package app.activity.detail3;

import com.talsazo.hrd.data.DataManager;

public final class UserProvider implements binding.Factory<ActivityChecklistPresenter> {
    private final members.MembersInjector<ActivityChecklistPresenter> membersInjector;
    private final provider.Provider<DataManager> dataManagerProvider;

    public UserProvider(members.MembersInjector<ActivityChecklistPresenter> membersInjector, provider.Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ActivityChecklistPresenter get() {
        return binding.Providers.injectMembers(this.membersInjector, new ActivityChecklistPresenter(dataManagerProvider.get()));
    }

    public static binding.Factory<ActivityChecklistPresenter> of(members.MembersInjector<ActivityChecklistPresenter> membersInjector, provider.Provider<DataManager> dataManagerProvider) {
        return new UserProvider(membersInjector, dataManagerProvider);
    }
}
