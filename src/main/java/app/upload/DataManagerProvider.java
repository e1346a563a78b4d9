/*
 * Supplies SolvoFenUploadPresenter instances to Dagger: get() takes a DataManager from the
 * provider, passes it to the presenter's constructor, then runs the members injector over the new
 * presenter and returns it. create() wraps the constructor with the same two arguments.
 */
package app.upload;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class DataManagerProvider implements Factory<SolvoFenUploadPresenter> {
    private final MembersInjector<SolvoFenUploadPresenter> provider;
    private final Provider<DataManager> dataManagerProvider;

    public DataManagerProvider(MembersInjector<SolvoFenUploadPresenter> provider, Provider<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<SolvoFenUploadPresenter> create(MembersInjector<SolvoFenUploadPresenter> provider, Provider<DataManager> dataManagerProvider) {
        return new DataManagerProvider(provider, dataManagerProvider);
    }

    @Override
    public SolvoFenUploadPresenter get() {
        // A new presenter is built on every call; nothing here keeps one.
        return MembersInjectors.injectMembers(provider, new SolvoFenUploadPresenter(dataManagerProvider.get()));
    }
}
