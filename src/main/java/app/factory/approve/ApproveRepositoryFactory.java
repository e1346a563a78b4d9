package app.factory.approve;

import com.talsazo.hrd.data.DataManager;

public final class ApproveRepositoryFactory implements ke.b_2<PublicRequestPresenter> {
    private final je.a_2<PublicRequestPresenter> provider;
    private final tf.a_2<DataManager> dataManagerProvider;

    public ApproveRepositoryFactory(je.a_2<PublicRequestPresenter> provider,
                                    tf.a_2<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static ke.b_2<PublicRequestPresenter> create(je.a_2<PublicRequestPresenter> provider,
                                                        tf.a_2<DataManager> dataManagerProvider) {
        return new ApproveRepositoryFactory(provider, dataManagerProvider);
    }

    // Creates the instance and injects its members.
    @Override
    public PublicRequestPresenter get() {
        // The DataManager is obtained before the presenter is constructed. Each call yields a new
        // PublicRequestPresenter and a fresh request to dataManagerProvider.
        return ke.c_2.a(provider,
                new PublicRequestPresenter(dataManagerProvider.get()));
    }
}
