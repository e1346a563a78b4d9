/*
 * Dagger Factory for CalendarPresenter, which takes a DataManager as a constructor argument. It
 * keeps a members injector and a DataManager provider, then pairs constructor injection with field
 * injection.
 */
package app.calendar;

import com.talsazo.hrd.data.DataManager;

import dagger.MembersInjector;
import dagger.internal.Factory;
import dagger.internal.MembersInjectors;
import javax.inject.Provider;

/**
 * Each get() builds a new CalendarPresenter around a DataManager from the provider and runs the
 * members injector on it.
 */
public final class CalendarPresenterFactory implements Factory<CalendarPresenter> {
    private final MembersInjector<CalendarPresenter> membersInjector;
    private final Provider<DataManager> dataManagerProvider;

    public CalendarPresenterFactory(MembersInjector<CalendarPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        this.membersInjector = membersInjector;
        this.dataManagerProvider = dataManagerProvider;
    }

    public static Factory<CalendarPresenter> create(MembersInjector<CalendarPresenter> membersInjector, Provider<DataManager> dataManagerProvider) {
        return new CalendarPresenterFactory(membersInjector, dataManagerProvider);
    }

    @Override
    public CalendarPresenter get() {
        // dataManagerProvider.get() runs on every call, before the presenter exists, so each
        // presenter gets what the provider returns at that moment. The members injector then fills
        // the presenter's injected fields, and the injected object is returned.
        return MembersInjectors.injectMembers(membersInjector, new CalendarPresenter(dataManagerProvider.get()));
    }
}
