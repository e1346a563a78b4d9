/*
 * Supplies CoursePresenter objects for Dagger in two steps. get reads a DataManager from its
 * provider and passes it to the presenter constructor, then hands the new presenter to the stored
 * members injector and returns that same object.
 */
package app.course.fragment;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class FileRepositoryFactory implements Factory<CoursePresenter> {
    private final MembersInjector<CoursePresenter> provider;
    private final Provider<DataManager> dataManagerProvider;

    public FileRepositoryFactory(MembersInjector<CoursePresenter> provider,
                                 Provider<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<CoursePresenter> create(MembersInjector<CoursePresenter> provider,
                                                 Provider<DataManager> dataManagerProvider) {
        return new FileRepositoryFactory(provider, dataManagerProvider);
    }

    // Creates the instance and injects its members.
    @Override public CoursePresenter get() {
        // Each call builds a separate presenter; whether the DataManager is shared between
        // presenters depends on how its provider is bound.
        return MembersInjectors.injectMembers(provider,
                new CoursePresenter(dataManagerProvider.get()));
    }
}
