/*
 * Dagger factory that creates a new SchedulePresenter on each get call. It passes the DataManager
 * from its provider to the constructor, then applies the members injector to the new presenter
 * before returning it. The constructor and create only store the two dependencies.
 */
package app.schedule;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class ScheduleModelProvider implements Factory<SchedulePresenter> {
    private final MembersInjector<SchedulePresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public ScheduleModelProvider(MembersInjector<SchedulePresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<SchedulePresenter> create(MembersInjector<SchedulePresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new ScheduleModelProvider(membersInjector, dataManagerProvider);
    }

    @Override
    public SchedulePresenter get() {
        // Constructor injection happens before field injection, and each call yields a distinct
        // presenter.
        return MembersInjectors.injectMembers(this.membersInjector, new SchedulePresenter(this.dataManagerProvider.get()));
    }
}
