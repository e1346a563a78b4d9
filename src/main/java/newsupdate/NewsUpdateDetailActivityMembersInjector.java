/*
 * Fills a NewsUpdateDetailActivity's fields from five providers. create stores them. injectMembers
 * takes an activity that already exists, rejects null, then assigns locale, capture,
 * dataManagerUtils, presenter and adapter in that order. The activity does not build these objects
 * itself, so injectMembers has to run before the activity touches any of them.
 */
package newsupdate;

import com.talsazo.hrd.ui.main.menu.home.viewholder.newsupdate.detail.NewsUpdateDetailActivity;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

/**
 * Fills the injected fields of NewsUpdateDetailActivity, one get() per field on every call.
 */
public final class NewsUpdateDetailActivityMembersInjector implements MembersInjector<NewsUpdateDetailActivity> {
    /**
     * The five providers are kept for the injector's lifetime and queried again on every
     * injectMembers call.
     */
    private final Provider<LanguageSwitcher> localeProvider;
    private final Provider<ScreenCaptureGuard> captureProvider;
    private final Provider<DataManagerHolder> dataManagerUtilsProvider;
    private final Provider<NewsUpdatePresenter> presenterProvider;
    private final Provider<NewsUpdateAdapter> adapterProvider;

    public NewsUpdateDetailActivityMembersInjector(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<NewsUpdatePresenter> presenterProvider, Provider<NewsUpdateAdapter> adapterProvider) {
        this.localeProvider = localeProvider;
        this.captureProvider = captureProvider;
        this.dataManagerUtilsProvider = dataManagerUtilsProvider;
        this.presenterProvider = presenterProvider;
        this.adapterProvider = adapterProvider;
    }

    public static MembersInjector<NewsUpdateDetailActivity> create(Provider<LanguageSwitcher> localeProvider, Provider<ScreenCaptureGuard> captureProvider, Provider<DataManagerHolder> dataManagerUtilsProvider, Provider<NewsUpdatePresenter> presenterProvider, Provider<NewsUpdateAdapter> adapterProvider) {
        return new NewsUpdateDetailActivityMembersInjector(localeProvider, captureProvider, dataManagerUtilsProvider, presenterProvider, adapterProvider);
    }

    @Override
    public void injectMembers(NewsUpdateDetailActivity instance) {
        // A null activity fails at once with a NullPointerException, before any provider's get()
        // is called.
        if (instance == null) {
            throw new NullPointerException("Cannot inject members into a null reference");
        }
        // These fields are written directly from another package, so they must stay public on the
        // activity. Each get() may return a fresh or a shared object, depending on how its
        // provider is bound.
        instance.locale = localeProvider.get();
        instance.capture = captureProvider.get();
        instance.dataManagerUtils = dataManagerUtilsProvider.get();
        instance.presenter = presenterProvider.get();
        instance.adapter = adapterProvider.get();
    }
}
