/*
 * Makes RequestFormPresenter instances for injection. A DataManager is handed to the constructor,
 * and the supplied MembersInjector fills any injected members.
 */
package app.injection.summary;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class FormSummaryPresenterFactory implements Factory<RequestFormPresenter> {

    private final MembersInjector<RequestFormPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public FormSummaryPresenterFactory(
            MembersInjector<RequestFormPresenter> membersInjector,
            Provider<DataManager> dataManagerProvider
    ) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<RequestFormPresenter> create(
            MembersInjector<RequestFormPresenter> membersInjector,
            Provider<DataManager> dataManagerProvider
    ) {
        return new FormSummaryPresenterFactory(membersInjector, dataManagerProvider);
    }

    /**
     * Every call yields a new presenter. Construction comes first, with dataManagerProvider asked
     * once per call; MembersInjectors.injectMembers then sets the injected members and returns
     * that instance.
     */
    @Override
    public RequestFormPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new RequestFormPresenter(dataManagerProvider.get()));
    }
}
