/*
 * Dagger factory that creates a new QuestionPresenter on each get call. It builds the presenter
 * with the DataManager from its provider, then runs the members injector on it before returning
 * it. The constructor and create just store the two dependencies.
 */
package app.webview;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class WebviewPresenterProvider implements Factory<QuestionPresenter> {
    private final MembersInjector<QuestionPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public WebviewPresenterProvider(MembersInjector<QuestionPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<QuestionPresenter> create(MembersInjector<QuestionPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new WebviewPresenterProvider(membersInjector, dataManagerProvider);
    }

    @Override
    public QuestionPresenter get() {
        // Field injection runs after construction, and each call returns a separate presenter
        // instance.
        return MembersInjectors.injectMembers(this.membersInjector, new QuestionPresenter(this.dataManagerProvider.get()));
    }
}
