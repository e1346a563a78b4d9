/*
 * Makes app.coursereview CourseReviewPresenter objects. get() takes a DataManager from the
 * provider, constructs the presenter with it and runs the members injector, building a new one on
 * every call. AppComponent2.initMain caches the result through DoubleCheck as
 * courseReviewPresenterProvider, which only the InformationActivity binding reads. The review
 * package's CourseReviewPresenter used by ReviewActivity is a different type, built by
 * ReviewDataFactory.
 */
package app.coursereview;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new CourseReviewPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class CourseReviewPresenterFactory implements Factory<CourseReviewPresenter> {
    private final MembersInjector<CourseReviewPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public CourseReviewPresenterFactory(MembersInjector<CourseReviewPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<CourseReviewPresenter> create(MembersInjector<CourseReviewPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new CourseReviewPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public CourseReviewPresenter get() {
        // Returns the instance it just constructed. injectMembers passes it through unchanged
        // apart from what the injector does.
        return MembersInjectors.injectMembers(membersInjector, new CourseReviewPresenter(dataManagerProvider.get()));
    }
}
