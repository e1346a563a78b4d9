/*
 * Injects a fragment's three dependencies straight into its fields. A provider for each is handed
 * in once, through create or the constructor. Every injectMembers call pulls one value from each
 * provider and writes it into the given instance.
 */
package exam;

import app.di.factory.MatchingQuestionAdapter;
import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of ExamHintFragment, one get() per field on every call.
 */
public final class ExamHintFragmentMembersInjector implements MembersInjector<ExamHintFragment> {
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<ExamPresenter> presenterProvider;
    private final Provider<MatchingQuestionAdapter> adapterProvider;

    public ExamHintFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ExamPresenter> presenterProvider, Provider<MatchingQuestionAdapter> adapterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<ExamHintFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ExamPresenter> presenterProvider, Provider<MatchingQuestionAdapter> adapterProvider) {
        return new ExamHintFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    /**
     * Null is rejected before any provider is touched, so no get() runs for a missing target. If a
     * provider throws partway, fields set earlier stay set and later ones keep their old values.
     */
    @Override
    public void injectMembers(ExamHintFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
