/*
 * Supplies LearningPathPresenter objects for Dagger. Each get builds a presenter from a
 * DataManager taken from its provider, applies the stored members injector to it, and returns that
 * same presenter.
 */
package app.factory.settings;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class SettingsFactory implements Factory<LearningPathPresenter> {
    private final MembersInjector<LearningPathPresenter> provider;
    private final Provider<DataManager> dataManagerProvider;

    public SettingsFactory(MembersInjector<LearningPathPresenter> provider,
                           Provider<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<LearningPathPresenter> create(MembersInjector<LearningPathPresenter> provider,
                                                       Provider<DataManager> dataManagerProvider) {
        return new SettingsFactory(provider, dataManagerProvider);
    }

    // Creates the instance and injects its members.
    @Override
    public LearningPathPresenter get() {
        // Construction comes before members injection, so fields or methods injected into the
        // presenter can already use the DataManager given to its constructor.
        return MembersInjectors.injectMembers(provider,
                new LearningPathPresenter(dataManagerProvider.get()));
    }
}
