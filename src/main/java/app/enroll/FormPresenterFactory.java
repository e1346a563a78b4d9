/*
 * Dagger factory for FormPresenter, matching presenterProvider in FormFragmentMembersInjector. It
 * holds no instance, so separate get() calls never share a presenter unless something outside this
 * factory adds scoping.
 */
package app.enroll;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new FormPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class FormPresenterFactory implements Factory<FormPresenter> {
    private final MembersInjector<FormPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public FormPresenterFactory(MembersInjector<FormPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<FormPresenter> create(MembersInjector<FormPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new FormPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public FormPresenter get() {
        // The DataManager is fetched first, then the presenter is built. The injector then fills
        // the injected fields of that same instance before it is returned.
        return MembersInjectors.injectMembers(membersInjector, new FormPresenter(dataManagerProvider.get()));
    }
}
