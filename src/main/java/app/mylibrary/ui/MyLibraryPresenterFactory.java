/*
 * Creates MyLibraryPresenter objects in the same steps as the other presenter factories here:
 * fetch a DataManager, pass it to the constructor, then run the members injector. Because the
 * injector runs after construction, the constructor sees none of the injected fields.
 */
package app.mylibrary.ui;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new MyLibraryPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class MyLibraryPresenterFactory implements Factory<MyLibraryPresenter> {
    private final MembersInjector<MyLibraryPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public MyLibraryPresenterFactory(MembersInjector<MyLibraryPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<MyLibraryPresenter> create(MembersInjector<MyLibraryPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new MyLibraryPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public MyLibraryPresenter get() {
        // Returns the same object the injector just filled, and it is new on every call.
        return MembersInjectors.injectMembers(membersInjector, new MyLibraryPresenter(dataManagerProvider.get()));
    }
}
