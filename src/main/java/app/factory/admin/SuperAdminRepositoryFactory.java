package app.factory.admin;

import com.talsazo.hrd.data.DataManager;

public final class SuperAdminRepositoryFactory implements ke.b_2<LogoutPresenter> {
    private final je.a_2<LogoutPresenter> provider;
    private final tf.a_2<DataManager> dataManagerProvider;

    public SuperAdminRepositoryFactory(je.a_2<LogoutPresenter> provider,
                                       tf.a_2<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static ke.b_2<LogoutPresenter> create(je.a_2<LogoutPresenter> provider,
                                                 tf.a_2<DataManager> dataManagerProvider) {
        return new SuperAdminRepositoryFactory(provider, dataManagerProvider);
    }

    // Creates the instance and injects its members.
    @Override
    public LogoutPresenter get() {
        // This factory yields LogoutPresenter. Every call asks dataManagerProvider again and
        // constructs a new presenter.
        return ke.c_2.a(provider,
                new LogoutPresenter(dataManagerProvider.get()));
    }
}
