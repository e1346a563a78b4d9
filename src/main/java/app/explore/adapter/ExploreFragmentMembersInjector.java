/*
 * Sets the data manager holder, presenter and adapter fields of an ExploreFragment from three
 * providers captured at construction; each injectMembers call asks every provider once and assigns
 * the results directly.
 */
package app.explore.adapter;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of ExploreFragment, one get() per field on every call.
 */
public final class ExploreFragmentMembersInjector implements MembersInjector<ExploreFragment> {
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<ExplorePresenter> presenterProvider;
    /**
     * Supplies the ExploreAdapter, which is assigned last, after the presenter.
     */
    private final Provider<ExploreAdapter> adapterProvider;

    public ExploreFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ExplorePresenter> presenterProvider, Provider<ExploreAdapter> adapterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<ExploreFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ExplorePresenter> presenterProvider, Provider<ExploreAdapter> adapterProvider) {
        return new ExploreFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(ExploreFragment instance) {
        // Rejects a null fragment before any provider is consulted.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // If a provider throws partway, the fields assigned before it keep their new values and
        // the rest keep their old ones.
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
