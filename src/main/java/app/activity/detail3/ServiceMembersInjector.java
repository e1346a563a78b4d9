package app.activity.detail3;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

public final class ServiceMembersInjector implements members.MembersInjector<ActivityDetailFragment> {
    private final provider.Provider<DataManagerHolder> holderProvider;
    private final provider.Provider<ActivityChecklistPresenter> presenterProvider;
    private final provider.Provider<EnrollAdapter> adapterProvider;

    public ServiceMembersInjector(provider.Provider<DataManagerHolder> holderProvider, provider.Provider<ActivityChecklistPresenter> presenterProvider, provider.Provider<EnrollAdapter> adapterProvider) {
        this.holderProvider = holderProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    @Override
    public void injectMembers(ActivityDetailFragment instance) {
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // These direct writes need the fields to be at least package-visible in
        // ActivityDetailFragment.
        instance.dataManagerUtils = this.holderProvider.get();
        instance.presenter = this.presenterProvider.get();
        instance.adapter = this.adapterProvider.get();
    }

    public static members.MembersInjector<ActivityDetailFragment> create(provider.Provider<DataManagerHolder> holderProvider, provider.Provider<ActivityChecklistPresenter> presenterProvider, provider.Provider<EnrollAdapter> adapterProvider) {
        return new ServiceMembersInjector(holderProvider, presenterProvider, adapterProvider);
    }
}
