/*
 * Fills five fields of a FilterActivity (locale, capture, data manager holder, presenter and
 * adapter) from providers stored when the injector is created. Nothing is fetched at construction;
 * each injectMembers call asks every provider once, in field order, and assigns each result to the
 * activity.
 */
package app.filter;

import com.talsazo.hrd.ui.main.filter.FilterActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of FilterActivity, one get() per field on every call.
 */
public final class FilterActivityMembersInjector implements MembersInjector<FilterActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<FilterPresenter> presenterProvider;
    /**
     * Supplies the FilterAdapter written to the activity's adapter field, the last one set.
     */
    private final Provider<FilterAdapter> adapterProvider;

    /**
     * Stores the providers as given without checking them; a null provider only fails, with a
     * NullPointerException, when injectMembers reaches its field.
     */
    public FilterActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<FilterPresenter> presenterProvider, Provider<FilterAdapter> adapterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<FilterActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<FilterPresenter> presenterProvider, Provider<FilterAdapter> adapterProvider) {
        return new FilterActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(FilterActivity instance) {
        // A null activity throws here, before any provider's get() runs.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // A provider that throws leaves the fields above it assigned.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
