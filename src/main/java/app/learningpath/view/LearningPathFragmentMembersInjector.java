/*
 * Sets two fields of a LearningPathFragment, the data manager holder and the presenter, from
 * providers held since construction; each injectMembers call asks both providers once and assigns
 * their values.
 */
package app.learningpath.view;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of LearningPathFragment, one get() per field on every call.
 */
public final class LearningPathFragmentMembersInjector implements MembersInjector<LearningPathFragment> {
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    /**
     * Supplies this package's LearningPathPresenter for the presenter field.
     */
    private final Provider<LearningPathPresenter> presenterProvider;

    public LearningPathFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<LearningPathPresenter> presenterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<LearningPathFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<LearningPathPresenter> presenterProvider) {
        return new LearningPathFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(LearningPathFragment instance) {
        // A null fragment throws before either provider is asked.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // The holder is assigned first, so a failing presenter provider leaves it set.
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
