/*
 * Dagger members injector that sets five fields of a ScheduleActivity from five providers. The
 * providers are stored once by the constructor or create, and each injectMembers call asks all of
 * them for fresh values and assigns them. Whether several activities share one presenter or
 * adapter depends on how each provider is scoped. injectMembers has to run on an existing activity
 * before it reads any of these fields.
 */
package app.schedule;

import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.schedule.ScheduleActivity;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import schedule.ScheduleAdapter;
import javax.inject.Provider;

import java.util.Objects;

public final class ScheduleActivity_MembersInjector implements MembersInjector<ScheduleActivity> {
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    /**
     * SchedulePresenter is not imported, so it resolves to a type in this same package, while
     * ScheduleAdapter is imported from the schedule package.
     */
    private final Provider<SchedulePresenter> schedulePresenterProvider;
    private final Provider<ScheduleAdapter> scheduleAdapterProvider;

    public ScheduleActivity_MembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<SchedulePresenter> schedulePresenterProvider, Provider<ScheduleAdapter> scheduleAdapterProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.schedulePresenterProvider = schedulePresenterProvider;
        this.scheduleAdapterProvider = scheduleAdapterProvider;
    }

    public static MembersInjector<ScheduleActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<SchedulePresenter> schedulePresenterProvider, Provider<ScheduleAdapter> scheduleAdapterProvider) {
        return new ScheduleActivity_MembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, schedulePresenterProvider, scheduleAdapterProvider);
    }

    @Override
    public void injectMembers(ScheduleActivity instance) {
        // A null activity is rejected with this message before any provider is called.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // The provider names do not match the fields: languageSwitcherProvider feeds locale,
        // screenCaptureGuardProvider feeds capture, dataManagerHolderProvider feeds dataManagerUtils,
        // schedulePresenterProvider feeds presenter, and scheduleAdapterProvider feeds adapter.
        instance.locale = this.languageSwitcherProvider.get();
        instance.capture = this.screenCaptureGuardProvider.get();
        instance.dataManagerUtils = this.dataManagerHolderProvider.get();
        instance.presenter = this.schedulePresenterProvider.get();
        // The fields are set one after another, so a provider that throws leaves the fields before
        // it already assigned and the ones after it unchanged.
        instance.adapter = this.scheduleAdapterProvider.get();
    }
}
