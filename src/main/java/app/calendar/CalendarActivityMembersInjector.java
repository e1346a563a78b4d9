/*
 * Dagger MembersInjector for CalendarActivity. It keeps the five providers given to the
 * constructor or to create. Each injectMembers call asks every provider once and stores the
 * results in the activity's locale, capture, dataManagerUtils, presenter and adapter fields. The
 * activity is in another package and the fields are assigned directly, so they must stay public.
 */
package app.calendar;

import com.talsazo.hrd.ui.main.calendar.CalendarActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of CalendarActivity, one get() per field on every call.
 */
public final class CalendarActivityMembersInjector implements MembersInjector<CalendarActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<CalendarPresenter> presenterProvider;
    private final Provider<CalendarDayAdapter> adapterProvider;

    public CalendarActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<CalendarPresenter> presenterProvider, Provider<CalendarDayAdapter> adapterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    /**
     * Static entry point that does the same as the constructor; wiring code may use either.
     */
    public static MembersInjector<CalendarActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<CalendarPresenter> presenterProvider, Provider<CalendarDayAdapter> adapterProvider) {
        return new CalendarActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(CalendarActivity instance) {
        // A null target fails here, before any provider is asked for an object.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Fields are filled in constructor-parameter order. A get() that throws leaves the later
        // fields unset. Whether two activities share an object depends on each provider, since
        // get() runs on every call.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
