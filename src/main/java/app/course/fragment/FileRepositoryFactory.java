package app.course.fragment;

import com.talsazo.hrd.data.DataManager;

public final class FileRepositoryFactory implements ke.b_2<CoursePresenter> {
    private final je.a_2<CoursePresenter> provider;
    private final tf.a_2<DataManager> dataManagerProvider;

    public FileRepositoryFactory(je.a_2<CoursePresenter> provider,
                                 tf.a_2<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static ke.b_2<CoursePresenter> create(je.a_2<CoursePresenter> provider,
                                                 tf.a_2<DataManager> dataManagerProvider) {
        return new FileRepositoryFactory(provider, dataManagerProvider);
    }

    // Creates the instance and injects its members.
    @Override public CoursePresenter get() {
        // The DataManager is fetched first and passed to a new CoursePresenter. Every get() builds
        // a fresh presenter and asks dataManagerProvider again.
        return ke.c_2.a(provider,
                new CoursePresenter(dataManagerProvider.get()));
    }
}
