package di.splash;

import com.talsazo.hrd.data.DataManager;

public final class SplashPresenterFactory implements ke.b_2<StartupPresenter> {
    private final tf.a_2<DataManager> dataManagerProvider;
    private final je.a_2<StartupPresenter> membersInjector;

    public SplashPresenterFactory(je.a_2<StartupPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static ke.b_2<StartupPresenter> create(je.a_2<StartupPresenter> membersInjector, tf.a_2<DataManager> dataManagerProvider) {
        return new SplashPresenterFactory(membersInjector, dataManagerProvider);
    }

    /**
     * Every call builds a new presenter around a DataManager from the provider, then returns
     * ke.c_2.a's result with membersInjector.
     */
    @Override
    public StartupPresenter get() {
        return ke.c_2.a(this.membersInjector, new StartupPresenter(this.dataManagerProvider.get()));
    }
}
