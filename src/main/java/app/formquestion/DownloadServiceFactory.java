/*
 * Dagger factory for UploadPresenter that combines constructor and field injection: each get
 * fetches a DataManager from its provider and passes it to a new presenter. The members injector
 * then fills the presenter's fields before the presenter is returned.
 */
package app.formquestion;

import com.talsazo.hrd.data.DataManager;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import dagger.MembersInjector;
import javax.inject.Provider;

public final class DownloadServiceFactory implements Factory<UploadPresenter> {
    private final MembersInjector<UploadPresenter> membersInjector;
    private final Provider<DataManager> dataManager;

    public DownloadServiceFactory(MembersInjector<UploadPresenter> membersInjector, Provider<DataManager> dataManager) {
        this.membersInjector = membersInjector;
        this.dataManager = dataManager;
    }

    public static Factory<UploadPresenter> create(MembersInjector<UploadPresenter> membersInjector, Provider<DataManager> dataManager) {
        return new DownloadServiceFactory(membersInjector, dataManager);
    }

    @Override
    public UploadPresenter get() {
        // Constructor injection runs first, so injected fields are not yet set while the
        // constructor runs.
        return MembersInjectors.injectMembers(this.membersInjector, new UploadPresenter(this.dataManager.get()));
    }
}
