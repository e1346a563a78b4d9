/*
 * Gives an ObviLinFragment its DataManagerHolder and an ObviLinDetailAdapter2 declared in another
 * package. No presenter is injected here; only these two fields are written, and both are fetched
 * again on every injectMembers call.
 */
package app.obvilin.ui;

import com.talsazo.hrd.ui.main.content.main.obvilin.detail.ObviLinDetailAdapter2;
import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of ObviLinFragment, one get() per field on every call.
 */
public final class ObviLinFragmentMembersInjector implements MembersInjector<ObviLinFragment> {
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    /**
     * This type is declared outside this package, and whether fragments share one adapter depends
     * on how this provider is bound.
     */
    private final Provider<ObviLinDetailAdapter2> adapterProvider;

    public ObviLinFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ObviLinDetailAdapter2> adapterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<ObviLinFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ObviLinDetailAdapter2> adapterProvider) {
        return new ObviLinFragmentMembersInjector(dataManagerUtilsProvider, adapterProvider);
    }

    @Override
    public void injectMembers(ObviLinFragment instance) {
        // A null fragment throws before either provider is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
