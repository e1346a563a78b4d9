/*
 * Fills the dependency fields of a CourseDetailFragment that already exists, using four providers.
 * injectMembers reads one value from each provider and writes it straight into a fragment field,
 * so those fields must be non-private and reachable from this package. The static create method
 * only wraps the constructor and keeps no state of its own.
 */
package app.course.fragment;

import com.talsazo.hrd.ui.main.content.minor.material.activity.type.file.MaterialFileListener;
import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class MaterialFileInjector implements MembersInjector<CourseDetailFragment> {
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<CoursePresenter> coursePresenterProvider;
    private final Provider<CourseDetailAdapter> courseDetailAdapterProvider;
    private final Provider<MaterialFileListener> listenerProvider;

    public MaterialFileInjector(Provider<DataManagerHolder> dataManagerHolderProvider,
                                Provider<CoursePresenter> coursePresenterProvider,
                                Provider<CourseDetailAdapter> courseDetailAdapterProvider,
                                Provider<MaterialFileListener> listenerProvider) {
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.coursePresenterProvider = coursePresenterProvider;
        this.courseDetailAdapterProvider = courseDetailAdapterProvider;
        this.listenerProvider = listenerProvider;
    }

    public static MembersInjector<CourseDetailFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider,
                                                      Provider<CoursePresenter> coursePresenterProvider,
                                                      Provider<CourseDetailAdapter> courseDetailAdapterProvider,
                                                      Provider<MaterialFileListener> listenerProvider) {
        return new MaterialFileInjector(dataManagerHolderProvider, coursePresenterProvider, courseDetailAdapterProvider, listenerProvider);
    }

    // Injects the provided dependencies into the instance's fields.
    @Override
    public void injectMembers(CourseDetailFragment instance) {
        // Rejects a null fragment with a NullPointerException before any provider is asked for a
        // value.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // Assignments run in order with no rollback: if a later provider throws, the fields set
        // above it keep their new values and the rest keep their old ones.
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = coursePresenterProvider.get();
        instance.adapter = courseDetailAdapterProvider.get();
        // The MaterialFileListener goes into presenterFile, and the CoursePresenter stays in
        // presenter, so the fragment holds both as separate fields.
        instance.presenterFile = listenerProvider.get();
    }
}
