package survey2;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new SurveyPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class SurveyPresenterFactory implements Factory<SurveyPresenter> {
    private final MembersInjector<SurveyPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public SurveyPresenterFactory(MembersInjector<SurveyPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<SurveyPresenter> create(MembersInjector<SurveyPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new SurveyPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public SurveyPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new SurveyPresenter(dataManagerProvider.get()));
    }
}
