/*
 * Creates the LearningPathPresenter of this package. Each get() obtains a DataManager from its
 * provider, constructs a new presenter with it, lets the members injector fill its injected fields
 * and returns it.
 */
package app.learningpath.view;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new LearningPathPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class LearningPathPresenterFactory implements Factory<LearningPathPresenter> {
    private final MembersInjector<LearningPathPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public LearningPathPresenterFactory(MembersInjector<LearningPathPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<LearningPathPresenter> create(MembersInjector<LearningPathPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new LearningPathPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public LearningPathPresenter get() {
        // Constructor first, injection second: the DataManager is the only dependency the
        // constructor can use, and a throwing DataManager provider stops before any presenter
        // exists.
        return MembersInjectors.injectMembers(membersInjector, new LearningPathPresenter(dataManagerProvider.get()));
    }
}
