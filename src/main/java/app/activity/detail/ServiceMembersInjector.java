package app.activity.detail;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServiceMembersInjector implements MembersInjector<ActivityInfoFragment> {
    private final Provider<DataManagerHolder> helperProvider;
    private final Provider<ActivityDetailPresenter> dataProvider;
    private final Provider<CourseEnrollAdapter> managerProvider;

    public ServiceMembersInjector(Provider<DataManagerHolder> helperProvider, Provider<ActivityDetailPresenter> dataProvider, Provider<CourseEnrollAdapter> managerProvider) {
        this.helperProvider = helperProvider;
        this.dataProvider = dataProvider;
        this.managerProvider = managerProvider;
    }

    public static MembersInjector<ActivityInfoFragment> create(Provider<DataManagerHolder> helperProvider, Provider<ActivityDetailPresenter> dataProvider, Provider<CourseEnrollAdapter> managerProvider) {
        return new ServiceMembersInjector(helperProvider, dataProvider, managerProvider);
    }

    @Override
    public void injectMembers(ActivityInfoFragment fragment) {
        // Rejects null before any field is written, so a failed call leaves nothing half set.
        Objects.requireNonNull(fragment, "Cannot inject members into a null reference");
        // Field names differ from provider names: dataProvider fills presenter and managerProvider
        // fills adapter. Each field gets its own get() call.
        fragment.dataManagerUtils = helperProvider.get();
        fragment.presenter = dataProvider.get();
        fragment.adapter = managerProvider.get();
    }
}
