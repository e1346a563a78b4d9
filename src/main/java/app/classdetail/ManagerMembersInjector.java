package app.classdetail;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ManagerMembersInjector implements MembersInjector<ClassDetailFragment> {
    private final Provider<DataManagerHolder> helperProvider;
    private final Provider<ClassDetailPresenter> sessionProvider;
    private final Provider<ClassesAdapter> managerProvider;

    public ManagerMembersInjector(Provider<DataManagerHolder> helperProvider, Provider<ClassDetailPresenter> sessionProvider, Provider<ClassesAdapter> managerProvider) {
        this.helperProvider = helperProvider;
        this.sessionProvider = sessionProvider;
        this.managerProvider = managerProvider;
    }

    public static MembersInjector<ClassDetailFragment> create(Provider<DataManagerHolder> helperProvider, Provider<ClassDetailPresenter> sessionProvider, Provider<ClassesAdapter> managerProvider) {
        return new ManagerMembersInjector(helperProvider, sessionProvider, managerProvider);
    }

    @Override
    public void injectMembers(ClassDetailFragment fragment) {
        // Rejects null before any field is written.
        Objects.requireNonNull(fragment, "Cannot inject members into a null reference");
        // sessionProvider fills presenter and managerProvider fills adapter. Each is fetched anew
        // per call, in this order.
        fragment.dataManagerUtils = helperProvider.get();
        fragment.presenter = sessionProvider.get();
        fragment.adapter = managerProvider.get();
    }
}
