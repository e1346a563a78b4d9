/*
 * Creates SurveyUploadPresenter objects, each around a DataManager requested at that moment. The
 * order is fixed: DataManager first, then the constructor, then the members injector, so the
 * constructor cannot see injected fields.
 */
package app.survey.upload;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new SurveyUploadPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class SurveyUploadPresenterFactory implements Factory<SurveyUploadPresenter> {
    /**
     * Supplied by the caller and reused for every presenter this factory builds.
     */
    private final MembersInjector<SurveyUploadPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public SurveyUploadPresenterFactory(MembersInjector<SurveyUploadPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<SurveyUploadPresenter> create(MembersInjector<SurveyUploadPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new SurveyUploadPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public SurveyUploadPresenter get() {
        // Returns a new object on every call; nothing is cached.
        return MembersInjectors.injectMembers(membersInjector, new SurveyUploadPresenter(dataManagerProvider.get()));
    }
}
