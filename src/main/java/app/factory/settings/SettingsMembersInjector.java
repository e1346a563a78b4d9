/*
 * Injects two dependencies into a LearningPathFragment that already exists. Each injectMembers
 * call queries both providers once and assigns the results directly, so the target fields must be
 * non-private and reachable from this package.
 */
package app.factory.settings;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets dataManagerHolder and presenter on a LearningPathFragment. learningPathPresenterProvider
 * supplies the LearningPathPresenter.
 */
public final class SettingsMembersInjector implements MembersInjector<LearningPathFragment> {
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    /**
     * Asked once per injectMembers call; the resulting LearningPathPresenter is stored in
     * presenter.
     */
    private final Provider<LearningPathPresenter> learningPathPresenterProvider;

    public SettingsMembersInjector(Provider<DataManagerHolder> dataManagerHolderProvider,
                                   Provider<LearningPathPresenter> learningPathPresenterProvider) {
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.learningPathPresenterProvider = learningPathPresenterProvider;
    }

    public static MembersInjector<LearningPathFragment> create(Provider<DataManagerHolder> dataManagerHolderProvider,
                                                      Provider<LearningPathPresenter> learningPathPresenterProvider) {
        return new SettingsMembersInjector(dataManagerHolderProvider, learningPathPresenterProvider);
    }

    // Injects the provided dependencies into the instance's fields.
    @Override
    public void injectMembers(LearningPathFragment instance) {
        // A null fragment is rejected with NullPointerException before either provider is called.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // The DataManagerHolder goes into the field named dataManagerUtils; if this provider
        // throws, presenter is left unchanged.
        instance.dataManagerUtils = dataManagerHolderProvider.get();
        instance.presenter = learningPathPresenterProvider.get();
    }
}
