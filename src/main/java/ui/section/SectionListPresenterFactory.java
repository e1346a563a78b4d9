package ui.section;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new SectionListPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class SectionListPresenterFactory implements Factory<SectionListPresenter> {
    private final MembersInjector<SectionListPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public SectionListPresenterFactory(MembersInjector<SectionListPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<SectionListPresenter> create(MembersInjector<SectionListPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new SectionListPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public SectionListPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new SectionListPresenter(dataManagerProvider.get()));
    }
}
