/*
 * Dagger MembersInjector for ContentListFragment. It keeps three providers, for a
 * DataManagerHolder, a ContentPresenter and a HomeAdapter. On each injectMembers call it takes one
 * object from each and writes them to the fragment's dataManagerUtils, presenter and adapter
 * fields.
 */
package app.content.list;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of ContentListFragment, one get() per field on every call.
 */
public final class ContentListFragmentMembersInjector implements MembersInjector<ContentListFragment> {
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<ContentPresenter> presenterProvider;
    private final Provider<HomeAdapter> adapterProvider;

    public ContentListFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ContentPresenter> presenterProvider, Provider<HomeAdapter> adapterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    /**
     * Static entry point equivalent to calling the constructor.
     */
    public static MembersInjector<ContentListFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ContentPresenter> presenterProvider, Provider<HomeAdapter> adapterProvider) {
        return new ContentListFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(ContentListFragment instance) {
        // Null is rejected up front, before any provider is asked for an object.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignment follows constructor-parameter order. An exception from one get() leaves the
        // following fields unset. Since get() runs per call, whether two fragments share an object
        // is up to each provider.
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
