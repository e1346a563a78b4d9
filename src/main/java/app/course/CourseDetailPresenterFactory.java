/*
 * Makes CourseDetailPresenter objects. get() fetches a DataManager, constructs the presenter
 * around it and runs the members injector before returning it. No instance is kept, so each get()
 * builds a new one. AppComponent2.initMain stores create(MembersInjectors.noOp(),
 * dataManagerProvider) inside DoubleCheck.provider as courseDetailPresenterProvider, so there only
 * the first get() reaches this method and later calls return that presenter.
 */
package app.course;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new CourseDetailPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class CourseDetailPresenterFactory implements Factory<CourseDetailPresenter> {
    private final MembersInjector<CourseDetailPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public CourseDetailPresenterFactory(MembersInjector<CourseDetailPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<CourseDetailPresenter> create(MembersInjector<CourseDetailPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new CourseDetailPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public CourseDetailPresenter get() {
        // The DataManager is requested first. If that call throws, no presenter is built.
        return MembersInjectors.injectMembers(membersInjector, new CourseDetailPresenter(dataManagerProvider.get()));
    }
}
