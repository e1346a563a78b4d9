/*
 * Produces InquiryPresenter instances for injection. Each get() fetches a DataManager, constructs
 * a new presenter with it, applies the members injector and returns that presenter.
 */
package app.inquiry.presenter;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new InquiryPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class InquiryPresenterFactory implements Factory<InquiryPresenter> {
    private final MembersInjector<InquiryPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public InquiryPresenterFactory(MembersInjector<InquiryPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<InquiryPresenter> create(MembersInjector<InquiryPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new InquiryPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public InquiryPresenter get() {
        // The constructor runs before the members injector, so injected fields are still unset
        // there; the DataManager argument is the only dependency available to it.
        return MembersInjectors.injectMembers(membersInjector, new InquiryPresenter(dataManagerProvider.get()));
    }
}
