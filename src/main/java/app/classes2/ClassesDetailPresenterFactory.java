package app.classes2;

import com.talsazo.hrd.data.DataManager;

public final class ClassesDetailPresenterFactory implements ke.b_2<ClassesPresenter> {
    private final tf.a_2<DataManager> dataManagerProvider;
    private final je.a_2<ClassesPresenter> membersInjector;

    public ClassesDetailPresenterFactory(je.a_2<ClassesPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static ke.b_2<ClassesPresenter> create(je.a_2<ClassesPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        return new ClassesDetailPresenterFactory(membersInjector, dataManagerProvider);
    }

    /**
     * Every call builds a new presenter around a DataManager from the provider, then returns
     * ke.c_2.a's result with membersInjector.
     */
    @Override
    public ClassesPresenter get() {
        return ke.c_2.a(this.membersInjector, new ClassesPresenter(this.dataManagerProvider.get()));
    }
}
