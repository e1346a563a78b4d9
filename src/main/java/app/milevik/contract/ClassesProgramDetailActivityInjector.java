package app.milevik.contract;

import com.talsazo.hrd.ui.main.content.main.milevik.detail.ClassesProgramDetailActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injectable fields of a ClassesProgramDetailActivity from four providers; it never
 * creates the activity itself.
 */
public final class ClassesProgramDetailActivityInjector implements MembersInjector<ClassesProgramDetailActivity> {
    private final Provider<LanguageSwitcher> utilProvider;
    private final Provider<ScreenCaptureGuard> helperProvider;
    private final Provider<DataManagerHolder> settingsProvider;
    private final Provider<ClassesPresenter> classesPresenterProvider;

    public ClassesProgramDetailActivityInjector(Provider<LanguageSwitcher> utilProvider, Provider<ScreenCaptureGuard> helperProvider, Provider<DataManagerHolder> settingsProvider, Provider<ClassesPresenter> classesPresenterProvider) {
        this.utilProvider = utilProvider;
        this.helperProvider = helperProvider;
        this.settingsProvider = settingsProvider;
        this.classesPresenterProvider = classesPresenterProvider;
    }

    /**
     * Each call builds a new injector around the given providers.
     */
    public static MembersInjector<ClassesProgramDetailActivity> create(Provider<LanguageSwitcher> utilProvider, Provider<ScreenCaptureGuard> helperProvider, Provider<DataManagerHolder> settingsProvider, Provider<ClassesPresenter> classesPresenterProvider) {
        return new ClassesProgramDetailActivityInjector(utilProvider, helperProvider, settingsProvider, classesPresenterProvider);
    }

    @Override
    public void injectMembers(ClassesProgramDetailActivity classesProgramDetailActivity) {
        // A null target fails here with this message before any provider is asked for a value.
        Objects.requireNonNull(classesProgramDetailActivity, "Cannot inject members into a null reference");
        // Each provider is asked once per injection, in this order; whether repeated calls share
        // an instance depends on the provider.
        classesProgramDetailActivity.locale = this.utilProvider.get();
        classesProgramDetailActivity.capture = this.helperProvider.get();
        classesProgramDetailActivity.dataManagerUtils = this.settingsProvider.get();
        classesProgramDetailActivity.presenter = this.classesPresenterProvider.get();
    }
}
