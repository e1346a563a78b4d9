package app.factory.settings;

import com.talsazo.hrd.util.DataManagerHolder;

import java.util.Objects;

/**
 * Sets dataManagerHolder and presenter on a LearningPathFragment. settingsProvider supplies the
 * LearningPathPresenter.
 */
public final class SettingsMembersInjector implements je.a_2<LearningPathFragment> {
    private final tf.a_2<DataManagerHolder> userProvider;
    private final tf.a_2<LearningPathPresenter> settingsProvider;

    public SettingsMembersInjector(tf.a_2<DataManagerHolder> userProvider,
                                   tf.a_2<LearningPathPresenter> settingsProvider) {
        this.userProvider = userProvider;
        this.settingsProvider = settingsProvider;
    }

    public static je.a_2<LearningPathFragment> create(tf.a_2<DataManagerHolder> userProvider,
                                                      tf.a_2<LearningPathPresenter> settingsProvider) {
        return new SettingsMembersInjector(userProvider, settingsProvider);
    }

    // Injects the provided dependencies into the instance's fields.
    @Override
    public void f(LearningPathFragment instance) {
        // A null fragment is rejected before either provider is called.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        instance.dataManagerHolder = userProvider.get();
        instance.presenter = settingsProvider.get();
    }
}
