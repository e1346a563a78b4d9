/*
 * Supplies LiveSessionPresenter objects for Dagger. get reads a DataManager from its provider and
 * passes it to the presenter constructor, then runs the stored members injector on the result and
 * returns the same presenter.
 */
package app.factory.live;

import com.talsazo.hrd.data.DataManager;
import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LiveModelFactory implements Factory<LiveSessionPresenter> {
    private final MembersInjector<LiveSessionPresenter> provider;
    /**
     * Asked once per get call, so each new presenter is built with whatever this provider returns
     * at that time.
     */
    private final Provider<DataManager> dataManagerProvider;

    public LiveModelFactory(MembersInjector<LiveSessionPresenter> provider,
                            Provider<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<LiveSessionPresenter> create(MembersInjector<LiveSessionPresenter> provider,
                                                      Provider<DataManager> dataManagerProvider) {
        return new LiveModelFactory(provider, dataManagerProvider);
    }

    // Creates the instance and injects its members.
    @Override
    public LiveSessionPresenter get() {
        return MembersInjectors.injectMembers(provider,
                new LiveSessionPresenter(dataManagerProvider.get()));
    }
}
