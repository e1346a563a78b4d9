/*
 * Fills a ClassDetailFragment's holder, presenter and adapter fields from providers captured at
 * construction. create() builds the injector, and injectMembers then runs on each fragment to be
 * populated. No state is kept between calls other than the three providers.
 */
package app.classdetail;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ManagerMembersInjector implements MembersInjector<ClassDetailFragment> {
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<ClassDetailPresenter> classDetailPresenterProvider;
    private final Provider<ClassesAdapter> classesAdapterProvider;

    public ManagerMembersInjector(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<ClassDetailPresenter> classDetailPresenterProvider, Provider<ClassesAdapter> classesAdapterProvider) {
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.classDetailPresenterProvider = classDetailPresenterProvider;
        this.classesAdapterProvider = classesAdapterProvider;
    }

    public static MembersInjector<ClassDetailFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider, Provider<ClassDetailPresenter> classDetailPresenterProvider, Provider<ClassesAdapter> classesAdapterProvider) {
        return new ManagerMembersInjector(dataManagerHolderProvider, classDetailPresenterProvider, classesAdapterProvider);
    }

    @Override
    public void injectMembers(ClassDetailFragment fragment) {
        // Throws NullPointerException with this message for a null fragment, so no provider is
        // called and no field is set.
        Objects.requireNonNull(fragment, "Cannot inject members into a null reference");
        // classDetailPresenterProvider fills presenter and classesAdapterProvider fills adapter.
        // Each is fetched anew per call, in this order.
        fragment.dataManagerUtils = dataManagerHolderProvider.get();
        fragment.presenter = classDetailPresenterProvider.get();
        // If a provider throws, the fields assigned above remain set and this one keeps its old
        // value.
        fragment.adapter = classesAdapterProvider.get();
    }
}
