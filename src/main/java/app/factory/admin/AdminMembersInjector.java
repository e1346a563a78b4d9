package app.factory.admin;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

/**
 * Fills dataManagerHolder, presenter and adapter on a HomeFragment. adminDataProvider supplies the
 * HomePresenter and adminHelperProvider the HomeAdapter.
 */
public final class AdminMembersInjector implements je.a_2<HomeFragment> {
    private final tf.a_2<DataManagerHolder> userProvider;
    private final tf.a_2<HomePresenter> adminDataProvider;
    private final tf.a_2<HomeAdapter> adminHelperProvider;

    public AdminMembersInjector(tf.a_2<DataManagerHolder> userProvider,
                                tf.a_2<HomePresenter> adminDataProvider,
                                tf.a_2<HomeAdapter> adminHelperProvider) {
        this.userProvider = userProvider;
        this.adminDataProvider = adminDataProvider;
        this.adminHelperProvider = adminHelperProvider;
    }

    public static je.a_2<HomeFragment> create(tf.a_2<DataManagerHolder> userProvider,
                                              tf.a_2<HomePresenter> adminDataProvider,
                                              tf.a_2<HomeAdapter> adminHelperProvider) {
        return new AdminMembersInjector(userProvider, adminDataProvider, adminHelperProvider);
    }

    // Injects the provided dependencies into the instance's fields.
    @Override
    public void f(HomeFragment instance) {
        // A null fragment is rejected before any provider is called.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        instance.dataManagerHolder = userProvider.get();
        instance.presenter = adminDataProvider.get();
        instance.adapter = adminHelperProvider.get();
    }
}
