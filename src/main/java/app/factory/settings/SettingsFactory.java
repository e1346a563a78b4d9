package app.factory.settings;

import com.talsazo.hrd.data.DataManager;

public final class SettingsFactory implements ke.b_2<LearningPathPresenter> {
    private final je.a_2<LearningPathPresenter> provider;
    private final tf.a_2<DataManager> dataManagerProvider;

    public SettingsFactory(je.a_2<LearningPathPresenter> provider,
                           tf.a_2<DataManager> dataManagerProvider) {
        this.provider = provider;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static ke.b_2<LearningPathPresenter> create(je.a_2<LearningPathPresenter> provider,
                                                       tf.a_2<DataManager> dataManagerProvider) {
        return new SettingsFactory(provider, dataManagerProvider);
    }

    // Creates the instance and injects its members.
    @Override
    public LearningPathPresenter get() {
        // Every call asks dataManagerProvider for a DataManager and builds a new
        // LearningPathPresenter with it. Nothing is cached here.
        return ke.c_2.a(provider,
                new LearningPathPresenter(dataManagerProvider.get()));
    }
}
