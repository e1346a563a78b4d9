/*
 * Creates a SolvoFenPresenter on every get from a DataManager taken from its provider. It then
 * runs the members injector on the presenter and returns the same object.
 */
package app.inject.solvofen;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;

import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

public final class LessonProvider implements Factory<SolvoFenPresenter> {
    private final MembersInjector<SolvoFenPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public LessonProvider(MembersInjector<SolvoFenPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    @Override
    public SolvoFenPresenter get() {
        // A DataManager is requested on each call, so whether presenters share one depends on the
        // provider passed to of.
        return MembersInjectors.injectMembers(this.membersInjector, new SolvoFenPresenter(dataManagerProvider.get()));
    }

    public static Factory<SolvoFenPresenter> of(MembersInjector<SolvoFenPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new LessonProvider(membersInjector, dataManagerProvider);
    }
}
