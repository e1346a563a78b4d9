/*
 * Gives a ProviderAboutFragment its DataManagerHolder and ProviderAboutPresenter. Both providers
 * are stored at construction and asked again on each injectMembers call, so the injector keeps no
 * objects between calls and can serve many fragments.
 */
package app.provider;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of ProviderAboutFragment, one get() per field on every call.
 */
public final class ProviderAboutFragmentMembersInjector implements MembersInjector<ProviderAboutFragment> {
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<ProviderAboutPresenter> presenterProvider;

    public ProviderAboutFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ProviderAboutPresenter> presenterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<ProviderAboutFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ProviderAboutPresenter> presenterProvider) {
        return new ProviderAboutFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(ProviderAboutFragment instance) {
        // A null fragment is rejected before either get() runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Written before the presenter, so a failure in the presenter provider leaves this field
        // already replaced and the presenter field untouched.
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
