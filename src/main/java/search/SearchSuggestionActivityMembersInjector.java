/*
 * Fills a SearchSuggestionActivity's fields from four providers. create stores them. injectMembers
 * rejects null, then assigns locale, capture, dataManagerUtils and presenter in that order. The
 * presenter comes from a SearchPresenter provider, and the activity must be injected before it
 * uses any of these fields.
 */
package search;

import com.talsazo.hrd.ui.main.search.newsearch.SearchSuggestionActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of SearchSuggestionActivity, one get() per field on every call.
 */
public final class SearchSuggestionActivityMembersInjector implements MembersInjector<SearchSuggestionActivity> {
    /**
     * The providers are held for the injector's lifetime and asked again on each injectMembers
     * call.
     */
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<SearchPresenter> presenterProvider;

    public SearchSuggestionActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SearchPresenter> presenterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<SearchSuggestionActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<SearchPresenter> presenterProvider) {
        return new SearchSuggestionActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider);
    }

    @Override
    public void injectMembers(SearchSuggestionActivity instance) {
        // A null activity throws a NullPointerException before any provider's get() is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These are direct writes from another package, so the fields must be public. Each get()
        // returns a new or a shared object according to the provider's binding.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
    }
}
