package app.factory.live;

import com.talsazo.hrd.data.DataManager;

public final class LiveModelFactory implements ke.b_2<LiveSessionPresenter> {
    private final je.a_2<LiveSessionPresenter> provider;
    private final tf.a_2<DataManager> dataManagerProvider;

    public LiveModelFactory(je.a_2<LiveSessionPresenter> provider,
                            tf.a_2<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static ke.b_2<LiveSessionPresenter> create(je.a_2<LiveSessionPresenter> provider,
                                                      tf.a_2<DataManager> dataManagerProvider) {
        return new LiveModelFactory(provider, dataManagerProvider);
    }

    // Creates the instance and injects its members.
    @Override
    public LiveSessionPresenter get() {
        // Each get() asks dataManagerProvider again and builds a new LiveSessionPresenter with the
        // result. Nothing is cached between calls.
        return ke.c_2.a(provider,
                new LiveSessionPresenter(dataManagerProvider.get()));
    }
}
