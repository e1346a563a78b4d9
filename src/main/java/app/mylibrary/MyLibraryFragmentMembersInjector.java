/*
 * Gives a MyLibraryFragment in this package its DataManagerHolder and ProfilePresenter. The
 * providers are kept from construction and queried anew on every injectMembers call, so repeated
 * injection can replace earlier values.
 */
package app.mylibrary;

import com.talsazo.hrd.util.DataManagerHolder;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of MyLibraryFragment, one get() per field on every call.
 */
public final class MyLibraryFragmentMembersInjector implements MembersInjector<MyLibraryFragment> {
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<ProfilePresenter> presenterProvider;

    public MyLibraryFragmentMembersInjector(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ProfilePresenter> presenterProvider) {
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<MyLibraryFragment> create(Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<ProfilePresenter> presenterProvider) {
        return new MyLibraryFragmentMembersInjector(dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(MyLibraryFragment instance) {
        // Fails fast before touching either provider.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignments run in declaration order, so if the presenter provider throws,
        // dataManagerUtils is already set while presenter keeps its old value.
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
