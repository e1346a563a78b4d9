/*
 * Dagger members injection for FormFragment. The three providers given to create are kept, and
 * each injectMembers call writes one value from each into the fragment's dataManagerUtils,
 * presenter and adapter fields. If FormPresenterFactory backs presenterProvider, each injection
 * gets a new FormPresenter, since that factory keeps no instance.
 */
package app.enroll;

import com.talsazo.hrd.util.DataManagerHolder;
import survey.SurveyAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of FormFragment, one get() per field on every call.
 */
public final class FormFragmentMembersInjector implements MembersInjector<FormFragment> {
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<FormPresenter> presenterProvider;
    private final Provider<SurveyAdapter> adapterProvider;

    /**
     * Providers are stored as given and are not checked for null until injection calls them.
     */
    public FormFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<FormPresenter> presenterProvider, Provider<SurveyAdapter> adapterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<FormFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<FormPresenter> presenterProvider, Provider<SurveyAdapter> adapterProvider) {
        return new FormFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(FormFragment instance) {
        // A null fragment fails before any provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignment follows declaration order. A get() that throws leaves the earlier fields set
        // and the later ones unchanged.
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
