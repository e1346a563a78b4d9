/*
 * Supplies LearningPathPresenter instances to Dagger: each is constructed around a DataManager and
 * then passed through a members injector. The factory keeps both dependencies exactly as received,
 * and create only wraps the constructor.
 */
package app.ui.learningpath;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LearningPathPresenterFactory implements Factory<LearningPathPresenter> {
    private final Provider<DataManager> dataManagerProvider;
    /**
     * Runs on each freshly built presenter inside get, after the constructor has taken its
     * DataManager.
     */
    private final MembersInjector<LearningPathPresenter> membersInjector;

    public LearningPathPresenterFactory(MembersInjector<LearningPathPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        // No null check is made here; a null provider fails only when get calls it.
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<LearningPathPresenter> create(MembersInjector<LearningPathPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new LearningPathPresenterFactory(membersInjector, dataManagerProvider);
    }

    /**
     * Every call builds a new presenter around a DataManager from the provider, then returns
     * MembersInjectors.injectMembers's result with membersInjector.
     */
    @Override
    public LearningPathPresenter get() {
        return MembersInjectors.injectMembers(this.membersInjector, new LearningPathPresenter(this.dataManagerProvider.get()));
    }
}
