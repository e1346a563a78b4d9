package app.factory.settings;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;
import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Sets dataManagerHolder and presenter on a LearningPathFragment. settingsProvider supplies the
 * LearningPathPresenter.
 */
public final class SettingsMembersInjector implements MembersInjector<LearningPathFragment> {
    private final Provider<DataManagerHolder> userProvider;
    private final Provider<LearningPathPresenter> settingsProvider;

    public SettingsMembersInjector(Provider<DataManagerHolder> userProvider,
                                   Provider<LearningPathPresenter> settingsProvider) {
        this.userProvider = userProvider;
        this.settingsProvider = settingsProvider;
    }

    public static MembersInjector<LearningPathFragment> create(Provider<DataManagerHolder> userProvider,
                                                      Provider<LearningPathPresenter> settingsProvider) {
        return new SettingsMembersInjector(userProvider, settingsProvider);
    }

    // Injects the provided dependencies into the instance's fields.
    @Override
    public void injectMembers(LearningPathFragment instance) {
        // A null fragment is rejected before either provider is called.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        instance.dataManagerUtils = userProvider.get();
        instance.presenter = settingsProvider.get();
    }
}
