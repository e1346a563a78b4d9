/*
 * Sets dataManagerUtils, presenter and adapter on a LearningPathDetailFragment, in that order,
 * with one get() per field. In FragmentComponentImpl the presenter comes from AppComponent's
 * course2LearningPathPresenterProvider, a DoubleCheck, and the adapter comes from
 * course2CourseContentAdapterProvider, a plain CourseContentAdapterFactory. Example: injecting two
 * fragments gives both the same LearningPathPresenter but two distinct CourseContentAdapter
 * objects.
 */
package app.course2;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of LearningPathDetailFragment, one get() per field on every call.
 */
public final class LearningPathDetailFragmentMembersInjector implements MembersInjector<LearningPathDetailFragment> {
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<LearningPathPresenter> presenterProvider;
    private final Provider<CourseContentAdapter> adapterProvider;

    public LearningPathDetailFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<LearningPathPresenter> presenterProvider, Provider<CourseContentAdapter> adapterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<LearningPathDetailFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<LearningPathPresenter> presenterProvider, Provider<CourseContentAdapter> adapterProvider) {
        return new LearningPathDetailFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(LearningPathDetailFragment instance) {
        // Checked first, so a null fragment causes no provider call at all.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // If any get() here throws, the fields assigned above it stay set and the rest are left as
        // they were.
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
