package app.factory.admin;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills dataManagerHolder, presenter and adapter on a HomeFragment. adminDataProvider supplies the
 * HomePresenter and adminHelperProvider the HomeAdapter.
 */
public final class AdminMembersInjector implements MembersInjector<HomeFragment> {
    private final Provider<DataManagerHolder> userProvider;
    private final Provider<HomePresenter> adminDataProvider;
    private final Provider<HomeAdapter> adminHelperProvider;

    public AdminMembersInjector(Provider<DataManagerHolder> userProvider,
                                Provider<HomePresenter> adminDataProvider,
                                Provider<HomeAdapter> adminHelperProvider) {
        this.userProvider = userProvider;
        this.adminDataProvider = adminDataProvider;
        this.adminHelperProvider = adminHelperProvider;
    }

    public static MembersInjector<HomeFragment> create(Provider<DataManagerHolder> userProvider,
                                              Provider<HomePresenter> adminDataProvider,
                                              Provider<HomeAdapter> adminHelperProvider) {
        return new AdminMembersInjector(userProvider, adminDataProvider, adminHelperProvider);
    }

    // Injects the provided dependencies into the instance's fields.
    @Override
    public void injectMembers(HomeFragment instance) {
        // A null fragment is rejected before any provider is called.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        instance.dataManagerUtils = userProvider.get();
        instance.presenter = adminDataProvider.get();
        instance.adapter = adminHelperProvider.get();
    }
}
