/*
 * Produces ForgotPasswordPresenter objects for injection. A DataManager is passed to the
 * constructor, and any further members are left to the supplied MembersInjector.
 */
package app.injection.lock;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LockPresenterFactory implements Factory<ForgotPasswordPresenter> {

    private final MembersInjector<ForgotPasswordPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public LockPresenterFactory(
            MembersInjector<ForgotPasswordPresenter> membersInjector,
            Provider<DataManager> dataManagerProvider
    ) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ForgotPasswordPresenter> create(
            MembersInjector<ForgotPasswordPresenter> membersInjector,
            Provider<DataManager> dataManagerProvider
    ) {
        return new LockPresenterFactory(membersInjector, dataManagerProvider);
    }

    /**
     * A new presenter is built on each call. Its constructor cannot see injected members, because
     * MembersInjectors.injectMembers sets them only after construction and then returns the same
     * instance.
     */
    @Override
    public ForgotPasswordPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new ForgotPasswordPresenter(dataManagerProvider.get()));
    }
}
