/*
 * Sets the three dependency fields of a LearningPathFragment from providers held since
 * construction. A caller builds the injector once, through create or the constructor, and then
 * calls injectMembers on each fragment. The providers decide whether each call yields a new object
 * or a shared one.
 */
package app.learningpath5;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of LearningPathFragment, one get() per field on every call.
 */
public final class LearningPathFragmentMembersInjector implements MembersInjector<LearningPathFragment> {
    /**
     * Read on every injectMembers call and never cached here, so each fragment gets whatever this
     * provider returns at that moment.
     */
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<LearningPathPresenter> presenterProvider;
    private final Provider<LearningPathAdapter> adapterProvider;

    public LearningPathFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<LearningPathPresenter> presenterProvider, Provider<LearningPathAdapter> adapterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<LearningPathFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<LearningPathPresenter> presenterProvider, Provider<LearningPathAdapter> adapterProvider) {
        return new LearningPathFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(LearningPathFragment instance) {
        // Checked before any provider runs, so a null fragment triggers no get() calls.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
