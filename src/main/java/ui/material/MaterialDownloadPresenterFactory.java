package ui.material;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new MaterialDownloadPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class MaterialDownloadPresenterFactory implements Factory<MaterialDownloadPresenter> {
    private final MembersInjector<MaterialDownloadPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public MaterialDownloadPresenterFactory(MembersInjector<MaterialDownloadPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<MaterialDownloadPresenter> create(MembersInjector<MaterialDownloadPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new MaterialDownloadPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public MaterialDownloadPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new MaterialDownloadPresenter(dataManagerProvider.get()));
    }
}
