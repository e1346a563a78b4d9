/*
 * Injects three dependencies into an existing HomeFragment each time injectMembers runs. Every
 * field gets a fresh call to its provider, and no value is cached in this class. The class holds
 * only the three providers, set once in the constructor, so one instance can inject any number of
 * fragments.
 */
package app.factory.admin;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills dataManagerHolder, presenter and adapter on a HomeFragment. homePresenterProvider supplies
 * the HomePresenter and homeAdapterProvider the HomeAdapter.
 */
public final class AdminMembersInjector implements MembersInjector<HomeFragment> {
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<HomePresenter> homePresenterProvider;
    private final Provider<HomeAdapter> homeAdapterProvider;

    public AdminMembersInjector(Provider<DataManagerHolder> dataManagerHolderProvider,
                                Provider<HomePresenter> homePresenterProvider,
                                Provider<HomeAdapter> homeAdapterProvider) {
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.homePresenterProvider = homePresenterProvider;
        this.homeAdapterProvider = homeAdapterProvider;
    }

    public static MembersInjector<HomeFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider,
                                              Provider<HomePresenter> homePresenterProvider,
                                              Provider<HomeAdapter> homeAdapterProvider) {
        return new AdminMembersInjector(dataManagerHolderProvider, homePresenterProvider, homeAdapterProvider);
    }

    // Injects the provided dependencies into the instance's fields.
    @Override
    public void injectMembers(HomeFragment instance) {
        // A null fragment fails here with a NullPointerException, before any provider is asked for
        // a value.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // The DataManagerHolder is stored in the field named dataManagerUtils. Fields are set one
        // after another, so a provider that throws leaves the later fields untouched.
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = homePresenterProvider.get();
        instance.adapter = homeAdapterProvider.get();
    }
}
