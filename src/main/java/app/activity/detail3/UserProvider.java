/*
 * Builds an ActivityChecklistPresenter on each get. A DataManager taken from its provider goes
 * into the constructor, then the members injector runs on the new presenter, which is returned.
 */
package app.activity.detail3;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class UserProvider implements Factory<ActivityChecklistPresenter> {
    private final MembersInjector<ActivityChecklistPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public UserProvider(MembersInjector<ActivityChecklistPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public ActivityChecklistPresenter get() {
        // The constructor runs before member injection, so injected fields are still unset inside
        // it. A DataManager is requested on every call, so whether presenters share one depends on
        // the provider passed to of.
        return MembersInjectors.injectMembers(this.membersInjector, new ActivityChecklistPresenter(dataManagerProvider.get()));
    }

    public static Factory<ActivityChecklistPresenter> of(MembersInjector<ActivityChecklistPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new UserProvider(membersInjector, dataManagerProvider);
    }
}
