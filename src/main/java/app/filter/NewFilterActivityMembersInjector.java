/*
 * Assigns the five injected fields of a NewFilterActivity from providers captured at construction,
 * using FilterPresenter2 and FilterAdapter2 as its presenter and adapter. The providers are only
 * called inside injectMembers, once per field on each call, and each value is written directly to
 * the activity.
 */
package app.filter;

import com.talsazo.hrd.ui.main.filter.NewFilterActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of NewFilterActivity, one get() per field on every call.
 */
public final class NewFilterActivityMembersInjector implements MembersInjector<NewFilterActivity> {
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    /**
     * Provides the FilterPresenter2 stored in the activity's presenter field.
     */
    private final Provider<FilterPresenter2> presenterProvider;
    /**
     * Provides the FilterAdapter2 stored in the activity's adapter field, assigned after the
     * presenter.
     */
    private final Provider<FilterAdapter2> adapterProvider;

    public NewFilterActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<FilterPresenter2> presenterProvider, Provider<FilterAdapter2> adapterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<NewFilterActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<FilterPresenter2> presenterProvider, Provider<FilterAdapter2> adapterProvider) {
        return new NewFilterActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(NewFilterActivity instance) {
        // A null activity raises NullPointerException before any provider is touched.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // Assignments run top to bottom; a provider that throws stops injection there, leaving
        // earlier fields set and later ones unchanged.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
