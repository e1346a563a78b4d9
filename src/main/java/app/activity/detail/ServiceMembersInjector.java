/*
 * Injects an ActivityInfoFragment's fields from three providers held since construction. Callers
 * get it through create(), then call injectMembers on each fragment to fill. Nothing is cached
 * between calls, so each injection takes whatever the providers return at that moment.
 */
package app.activity.detail;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServiceMembersInjector implements MembersInjector<ActivityInfoFragment> {
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<ActivityDetailPresenter> activityDetailPresenterProvider;
    private final Provider<CourseEnrollAdapter> courseEnrollAdapterProvider;

    public ServiceMembersInjector(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<ActivityDetailPresenter> activityDetailPresenterProvider, Provider<CourseEnrollAdapter> courseEnrollAdapterProvider) {
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.activityDetailPresenterProvider = activityDetailPresenterProvider;
        this.courseEnrollAdapterProvider = courseEnrollAdapterProvider;
    }

    public static MembersInjector<ActivityInfoFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<ActivityDetailPresenter> activityDetailPresenterProvider, Provider<CourseEnrollAdapter> courseEnrollAdapterProvider) {
        return new ServiceMembersInjector(dataManagerHolderProvider, activityDetailPresenterProvider, courseEnrollAdapterProvider);
    }

    @Override
    public void injectMembers(ActivityInfoFragment fragment) {
        // A null fragment fails here with a NullPointerException carrying this message before any
        // provider is queried.
        Objects.requireNonNull(fragment, "Cannot inject members into a null reference");
        // Field names differ from provider names: activityDetailPresenterProvider fills presenter
        // and courseEnrollAdapterProvider fills adapter. Each field gets its own get() call.
        fragment.dataManagerUtils = dataManagerHolderProvider.get();
        // Assignments run in this fixed order, so any provider work for the holder happens before
        // the presenter and adapter are built; if one get() throws, earlier fields stay set and
        // later ones keep their old values.
        fragment.presenter = activityDetailPresenterProvider.get();
        fragment.adapter = courseEnrollAdapterProvider.get();
    }
}
