/*
 * Builds app.content.list ContentPresenter objects for injection. get() asks dataManagerProvider
 * for a DataManager, passes it to the ContentPresenter constructor, then hands the new object to
 * the members injector and returns it. Nothing is cached, so two get() calls give two presenters.
 * AppComponent2.initExtra wraps create(MembersInjectors.noOp(), dataManagerProvider) in
 * DoubleCheck.provider as contentListContentPresenterProvider, so there only the first get()
 * reaches this class.
 */
package app.content.list;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new ContentPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class ContentPresenterFactory implements Factory<ContentPresenter> {
    /**
     * Runs on each presenter after the constructor has returned. The MembersInjectors.noOp() that
     * AppComponent2 passes leaves the presenter as constructed.
     */
    private final MembersInjector<ContentPresenter> membersInjector;
    /**
     * Asked once per get(). In AppComponent2 this is the nested DataManagerProvider adapter, which
     * throws NullPointerException rather than return a null DataManager.
     */
    private final Provider<DataManager> dataManagerProvider;

    public ContentPresenterFactory(MembersInjector<ContentPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<ContentPresenter> create(MembersInjector<ContentPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new ContentPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public ContentPresenter get() {
        // The DataManager is fetched before the presenter exists, so if the provider throws, no
        // ContentPresenter is constructed. MembersInjectors.injectMembers returns the same
        // instance it was given.
        return MembersInjectors.injectMembers(membersInjector, new ContentPresenter(dataManagerProvider.get()));
    }
}
