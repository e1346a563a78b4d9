/*
 * Wires an ExamDetailFragment to its DataManagerHolder, its ExamDetailPresenter and its
 * ExamDetailAdapter. The three providers are fixed at construction, and each injectMembers call
 * reads one value from each into the fragment's fields.
 */
package exam.adapter;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of ExamDetailFragment, one get() per field on every call.
 */
public final class ExamDetailFragmentMembersInjector implements MembersInjector<ExamDetailFragment> {
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<ExamDetailPresenter> presenterProvider;
    private final Provider<ExamDetailAdapter> adapterProvider;

    public ExamDetailFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ExamDetailPresenter> presenterProvider, Provider<ExamDetailAdapter> adapterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<ExamDetailFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ExamDetailPresenter> presenterProvider, Provider<ExamDetailAdapter> adapterProvider) {
        return new ExamDetailFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    /**
     * The null check comes first, so a null target fails before any provider is asked. The writes
     * then go in field order, and a provider that throws leaves the later fields untouched.
     */
    @Override
    public void injectMembers(ExamDetailFragment instance) {
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
