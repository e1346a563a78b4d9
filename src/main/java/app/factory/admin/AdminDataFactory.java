package app.factory.admin;

import com.talsazo.hrd.data.DataManager;

public final class AdminDataFactory implements ke.b_2<HomePresenter> {
    private final je.a_2<HomePresenter> provider;
    private final tf.a_2<DataManager> dataManagerProvider;

    public AdminDataFactory(je.a_2<HomePresenter> provider,
                            tf.a_2<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static ke.b_2<HomePresenter> create(je.a_2<HomePresenter> provider,
                                               tf.a_2<DataManager> dataManagerProvider) {
        return new AdminDataFactory(provider, dataManagerProvider);
    }

    // Creates the instance and injects its members.
    @Override
    public HomePresenter get() {
        // The DataManager is fetched first and passed to a new HomePresenter. Each call builds a
        // fresh presenter.
        return ke.c_2.a(provider,
                new HomePresenter(dataManagerProvider.get()));
    }
}
