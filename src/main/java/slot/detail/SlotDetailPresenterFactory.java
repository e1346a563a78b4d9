package slot.detail;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new SlotDetailPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class SlotDetailPresenterFactory implements Factory<SlotDetailPresenter> {
    private final MembersInjector<SlotDetailPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public SlotDetailPresenterFactory(MembersInjector<SlotDetailPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<SlotDetailPresenter> create(MembersInjector<SlotDetailPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new SlotDetailPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public SlotDetailPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new SlotDetailPresenter(dataManagerProvider.get()));
    }
}
