/*
 * Supplies ForgotPasswordPresenter instances. A DataManager from the provider goes into the
 * constructor, then membersInjector fills the injectable fields, so those fields are still empty
 * while the constructor runs.
 */
package forgotpassword;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new ForgotPasswordPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class ForgotPasswordPresenterFactory implements Factory<ForgotPasswordPresenter> {
    private final MembersInjector<ForgotPasswordPresenter> membersInjector;
    /**
     * Asked once per get().
     */
    private final Provider<DataManager> dataManagerProvider;

    public ForgotPasswordPresenterFactory(MembersInjector<ForgotPasswordPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ForgotPasswordPresenter> create(MembersInjector<ForgotPasswordPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new ForgotPasswordPresenterFactory(membersInjector, dataManagerProvider);
    }

    /**
     * Each call makes a new presenter; MembersInjectors.injectMembers returns the same object it
     * injected.
     */
    @Override
    public ForgotPasswordPresenter get() {
        return MembersInjectors.injectMembers(membersInjector, new ForgotPasswordPresenter(dataManagerProvider.get()));
    }
}
