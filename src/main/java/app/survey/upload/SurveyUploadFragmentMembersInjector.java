/*
 * Gives a SurveyUploadFragment its DataManagerHolder, a SurveyUploadPresenter from this package
 * and a SurveyAdapter from the survey package. The three providers are stored at construction and
 * asked again on each injectMembers call, so injecting the same fragment twice replaces all three
 * fields.
 */
package app.survey.upload;

import com.talsazo.hrd.util.DataManagerHolder;
import survey.SurveyAdapter;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of SurveyUploadFragment, one get() per field on every call.
 */
public final class SurveyUploadFragmentMembersInjector implements MembersInjector<SurveyUploadFragment> {
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<SurveyUploadPresenter> presenterProvider;
    /**
     * Its type comes from the top-level survey package, not from this upload package.
     */
    private final Provider<SurveyAdapter> adapterProvider;

    public SurveyUploadFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SurveyUploadPresenter> presenterProvider, Provider<SurveyAdapter> adapterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<SurveyUploadFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SurveyUploadPresenter> presenterProvider, Provider<SurveyAdapter> adapterProvider) {
        return new SurveyUploadFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(SurveyUploadFragment instance) {
        if (instance == null) {
            // Thrown before any provider runs.
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        // Set last, so a failure in an earlier provider leaves this field unchanged.
        instance.adapter = adapterProvider.get();
    }
}
