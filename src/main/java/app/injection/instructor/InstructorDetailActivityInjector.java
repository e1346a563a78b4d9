/*
 * Dagger members injector for InstructorDetailActivity. It holds four providers and, on each
 * injectMembers call, assigns the language switcher, screen capture guard, data manager holder and
 * profile presenter to the activity's fields. The providers are called on every injection rather
 * than cached, so whether activities share these objects is decided by the providers.
 */
package app.injection.instructor;

import com.talsazo.hrd.ui.main.instructor.detail.InstructorDetailActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import java.util.Objects;

import dagger.MembersInjector;
import javax.inject.Provider;

public final class InstructorDetailActivityInjector implements MembersInjector<InstructorDetailActivity> {
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    private final Provider<InstructorProfilePresenter> instructorProfilePresenterProvider;

    public InstructorDetailActivityInjector(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<InstructorProfilePresenter> instructorProfilePresenterProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.instructorProfilePresenterProvider = instructorProfilePresenterProvider;
    }

    /**
     * Static entry point that only wraps the constructor; the providers are stored, not invoked.
     */
    public static MembersInjector<InstructorDetailActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<InstructorProfilePresenter> instructorProfilePresenterProvider) {
        return new InstructorDetailActivityInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, instructorProfilePresenterProvider);
    }

    @Override
    public void injectMembers(InstructorDetailActivity instructorDetailActivity) {
        // Rejects a null activity before any provider runs.
        Objects.requireNonNull(instructorDetailActivity, "Cannot inject members into a null reference");
        // Fields are assigned in this order, so if a provider throws, the fields after it stay
        // unset.
        instructorDetailActivity.locale = this.languageSwitcherProvider.get();
        instructorDetailActivity.capture = this.screenCaptureGuardProvider.get();
        instructorDetailActivity.dataManagerUtils = this.dataManagerHolderProvider.get();
        instructorDetailActivity.presenter = this.instructorProfilePresenterProvider.get();
    }
}
