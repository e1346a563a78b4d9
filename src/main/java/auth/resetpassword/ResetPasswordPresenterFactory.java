/*
 * Builds ResetPasswordPresenter for Dagger; it is the presenter type that both reset-password
 * injectors of this package assign. The constructor needs a DataManager, so that is taken from the
 * provider first. Field injection then runs on the finished object, and the factory holds no
 * instance between calls.
 */
package auth.resetpassword;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new ResetPasswordPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class ResetPasswordPresenterFactory implements Factory<ResetPasswordPresenter> {
    private final MembersInjector<ResetPasswordPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public ResetPasswordPresenterFactory(MembersInjector<ResetPasswordPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ResetPasswordPresenter> create(MembersInjector<ResetPasswordPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new ResetPasswordPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public ResetPasswordPresenter get() {
        // injectMembers gives back the presenter it received, after its injected fields are set.
        return MembersInjectors.injectMembers(membersInjector, new ResetPasswordPresenter(dataManagerProvider.get()));
    }
}
