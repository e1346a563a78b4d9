package survey2;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of SurveySlotFragment, one get() per field on every call.
 */
public final class SurveySlotFragmentMembersInjector implements MembersInjector<SurveySlotFragment> {
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<SurveyPresenter> presenterProvider;
    private final Provider<SurveySlotAdapter> adapterProvider;

    public SurveySlotFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SurveyPresenter> presenterProvider, Provider<SurveySlotAdapter> adapterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<SurveySlotFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SurveyPresenter> presenterProvider, Provider<SurveySlotAdapter> adapterProvider) {
        return new SurveySlotFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(SurveySlotFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
