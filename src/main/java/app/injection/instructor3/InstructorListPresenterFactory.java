/*
 * Builds ExperiencePresenter instances for injection. The DataManager goes in through the
 * constructor, and the remaining members are filled in by the supplied MembersInjector.
 */
package app.injection.instructor3;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class InstructorListPresenterFactory implements Factory<ExperiencePresenter> {

    private final MembersInjector<ExperiencePresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public InstructorListPresenterFactory(
            MembersInjector<ExperiencePresenter> membersInjector,
            Provider<DataManager> dataManagerProvider
    ) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ExperiencePresenter> create(
            MembersInjector<ExperiencePresenter> membersInjector,
            Provider<DataManager> dataManagerProvider
    ) {
        return new InstructorListPresenterFactory(membersInjector, dataManagerProvider);
    }

    /**
     * Returns a new presenter on every call. The constructor runs first with a DataManager from
     * dataManagerProvider; then MembersInjectors.injectMembers fills the injected members and
     * hands back the same object.
     */
    @Override
    public ExperiencePresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new ExperiencePresenter(dataManagerProvider.get()));
    }
}
