package app.course.fragment;

import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener;
import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

/**
 * Fills the four injected fields of a CourseDetailFragment, each from its own provider.
 */
public final class MaterialFileInjector implements je.a_2<CourseDetailFragment> {
    private final tf.a_2<DataManagerHolder> userProvider;
    private final tf.a_2<CoursePresenter> fileRepositoryProvider;
    private final tf.a_2<CourseDetailAdapter> fileModelProvider;
    private final tf.a_2<MaterialFileListener> listenerProvider;

    public MaterialFileInjector(tf.a_2<DataManagerHolder> userProvider,
                                tf.a_2<CoursePresenter> fileRepositoryProvider,
                                tf.a_2<CourseDetailAdapter> fileModelProvider,
                                tf.a_2<MaterialFileListener> listenerProvider) {
        this.userProvider = userProvider;
        this.fileRepositoryProvider = fileRepositoryProvider;
        this.fileModelProvider = fileModelProvider;
        this.listenerProvider = listenerProvider;
    }

    public static je.a_2<CourseDetailFragment> create(tf.a_2<DataManagerHolder> userProvider,
                                                      tf.a_2<CoursePresenter> fileRepositoryProvider,
                                                      tf.a_2<CourseDetailAdapter> fileModelProvider,
                                                      tf.a_2<MaterialFileListener> listenerProvider) {
        return new MaterialFileInjector(userProvider, fileRepositoryProvider, fileModelProvider, listenerProvider);
    }

    // Injects the provided dependencies into the instance's fields.
    @Override
    public void f(CourseDetailFragment instance) {
        // A null fragment fails here with NullPointerException before any provider is asked for a
        // value.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // Providers are called in field order. If a later get() throws, the fields set before it
        // stay set.
        instance.dataManagerHolder = userProvider.get();
        instance.presenter = fileRepositoryProvider.get();
        instance.adapter = fileModelProvider.get();
        // presenterFile receives the MaterialFileListener from listenerProvider, not a
        // CoursePresenter.
        instance.presenterFile = listenerProvider.get();
    }
}
