package app.ui.learningpath;

import com.talsazo.hrd.data.DataManager;

public final class LearningPathPresenterFactory implements ke.b_2<LearningPathPresenter> {
    private final tf.a_2<DataManager> dataManagerProvider;
    private final je.a_2<LearningPathPresenter> membersInjector;

    public LearningPathPresenterFactory(je.a_2<LearningPathPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static ke.b_2<LearningPathPresenter> create(je.a_2<LearningPathPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        return new LearningPathPresenterFactory(membersInjector, dataManagerProvider);
    }

    /**
     * Every call builds a new presenter around a DataManager from the provider, then returns
     * ke.c_2.a's result with membersInjector.
     */
    @Override
    public LearningPathPresenter get() {
        return ke.c_2.a(this.membersInjector, new LearningPathPresenter(this.dataManagerProvider.get()));
    }
}
