/*
 * Fills the data manager holder, checklist presenter and enroll adapter fields of an
 * ActivityDetailFragment from three providers fixed at construction. create only wraps the
 * constructor. injectMembers runs on a fragment that already exists and asks each provider once
 * per call, in that order. Whether fragments share these objects therefore depends on the
 * providers passed in.
 */
package app.activity.detail3;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class ServiceMembersInjector implements MembersInjector<ActivityDetailFragment> {
    private final Provider<DataManagerHolder> holderProvider;
    private final Provider<ActivityChecklistPresenter> presenterProvider;
    private final Provider<EnrollAdapter> adapterProvider;

    public ServiceMembersInjector(Provider<DataManagerHolder> holderProvider, Provider<ActivityChecklistPresenter> presenterProvider, Provider<EnrollAdapter> adapterProvider) {
        this.holderProvider = holderProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public void injectMembers(ActivityDetailFragment instance) {
        // A null fragment fails here with NullPointerException before any provider is asked.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        instance.dataManagerUtils = this.holderProvider.get();
        instance.presenter = this.presenterProvider.get();
        instance.adapter = this.adapterProvider.get();
    }

    public static MembersInjector<ActivityDetailFragment> create(Provider<DataManagerHolder> holderProvider, Provider<ActivityChecklistPresenter> presenterProvider, Provider<EnrollAdapter> adapterProvider) {
        return new ServiceMembersInjector(holderProvider, presenterProvider, adapterProvider);
    }
}
