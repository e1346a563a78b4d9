/*
 * Dagger MembersInjector for ProfileDashboardFragment, kept over three providers. Each
 * injectMembers call takes one object from each and assigns the fragment's dataManagerUtils,
 * presenter and adapter fields. CompetencyPresenterFactory and DashboardAdapterFactory, in this
 * package, produce the presenter and adapter types these providers are declared with.
 */
package app.competency;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of ProfileDashboardFragment, one get() per field on every call.
 */
public final class ProfileDashboardFragmentMembersInjector implements MembersInjector<ProfileDashboardFragment> {
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<CompetencyPresenter> presenterProvider;
    private final Provider<DashboardAdapter> adapterProvider;

    public ProfileDashboardFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<CompetencyPresenter> presenterProvider, Provider<DashboardAdapter> adapterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    /**
     * Static entry point doing the same as the constructor.
     */
    public static MembersInjector<ProfileDashboardFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<CompetencyPresenter> presenterProvider, Provider<DashboardAdapter> adapterProvider) {
        return new ProfileDashboardFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(ProfileDashboardFragment instance) {
        // A null fragment is rejected before any provider is asked for an object.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are set in constructor-parameter order, and a throwing get() leaves the later
        // ones unset. A fresh get() per call lets each provider decide whether fragments share an
        // object.
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
