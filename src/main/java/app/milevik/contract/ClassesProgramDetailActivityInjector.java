/*
 * Dagger members injector for ClassesProgramDetailActivity that sets four fields from providers
 * held since construction: the language switcher, screen capture guard, data manager holder and
 * classes presenter. Each injectMembers call asks every provider again instead of caching, so
 * whether activities share these objects is up to the providers.
 */
package app.milevik.contract;

import com.talsazo.hrd.ui.main.content.main.milevik.detail.ClassesProgramDetailActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class ClassesProgramDetailActivityInjector implements MembersInjector<ClassesProgramDetailActivity> {
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<ClassesPresenter> classesPresenterProvider;

    public ClassesProgramDetailActivityInjector(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<ClassesPresenter> classesPresenterProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.classesPresenterProvider = classesPresenterProvider;
    }

    /**
     * Only stores the providers; nothing is created until injection.
     */
    public static MembersInjector<ClassesProgramDetailActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<ClassesPresenter> classesPresenterProvider) {
        return new ClassesProgramDetailActivityInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, classesPresenterProvider);
    }

    @Override
    public void injectMembers(ClassesProgramDetailActivity classesProgramDetailActivity) {
        // A null activity fails here, before any provider is called.
        Objects.requireNonNull(classesProgramDetailActivity, "Cannot inject members into a null reference");
        // Assignments run in order, so a throwing provider leaves the later fields unset.
        classesProgramDetailActivity.locale = this.languageSwitcherProvider.get();
        classesProgramDetailActivity.capture = this.screenCaptureGuardProvider.get();
        classesProgramDetailActivity.dataManagerUtils = this.dataManagerHolderProvider.get();
        classesProgramDetailActivity.presenter = this.classesPresenterProvider.get();
    }
}
