package app.schedule;

import com.talsazo.hrd.ui.main.content.main.classes.detail.enroll.schedule.ScheduleActivity;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import schedule.ScheduleAdapter;
import javax.inject.Provider;

import java.util.Objects;

/**
 * Fills five injected fields of a ScheduleActivity, one provider per field. Whether activities
 * share instances is up to each provider.
 */
public final class ScheduleActivity_MembersInjector implements MembersInjector<ScheduleActivity> {
    private final Provider<LanguageSwitcher> sessionProvider;
    private final Provider<ScreenCaptureGuard> settingsProvider;
    private final Provider<DataManagerHolder> serviceProvider;
    private final Provider<SchedulePresenter> schedulePresenterProvider;
    private final Provider<ScheduleAdapter> scheduleAdapterProvider;

    public ScheduleActivity_MembersInjector(Provider<LanguageSwitcher> sessionProvider, Provider<ScreenCaptureGuard> settingsProvider, Provider<DataManagerHolder> serviceProvider, Provider<SchedulePresenter> schedulePresenterProvider, Provider<ScheduleAdapter> scheduleAdapterProvider) {
        this.sessionProvider = sessionProvider;
        this.settingsProvider = settingsProvider;
        this.serviceProvider = serviceProvider;
        this.schedulePresenterProvider = schedulePresenterProvider;
        this.scheduleAdapterProvider = scheduleAdapterProvider;
    }

    public static MembersInjector<ScheduleActivity> create(Provider<LanguageSwitcher> sessionProvider, Provider<ScreenCaptureGuard> settingsProvider, Provider<DataManagerHolder> serviceProvider, Provider<SchedulePresenter> schedulePresenterProvider, Provider<ScheduleAdapter> scheduleAdapterProvider) {
        return new ScheduleActivity_MembersInjector(sessionProvider, settingsProvider, serviceProvider, schedulePresenterProvider, scheduleAdapterProvider);
    }

    @Override
    public void injectMembers(ScheduleActivity instance) {
        // Rejects a null activity before any provider is asked for a value.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // The provider names do not match the fields: sessionProvider feeds languageSwitcher,
        // settingsProvider feeds screenCaptureGuard, serviceProvider feeds dataManagerHolder,
        // schedulePresenterProvider feeds presenter, and scheduleAdapterProvider feeds adapter.
        instance.locale = this.sessionProvider.get();
        instance.capture = this.settingsProvider.get();
        instance.dataManagerUtils = this.serviceProvider.get();
        instance.presenter = this.schedulePresenterProvider.get();
        instance.adapter = this.scheduleAdapterProvider.get();
    }
}
