/*
 * Dagger members injector that fills four fields of a PageActivity from four providers. The
 * constructor or create only stores the providers. Each injectMembers call asks every provider for
 * a value at that moment and assigns it, so whether activities share objects depends on how each
 * provider is scoped. The fields are only set when injectMembers runs, so it has to be called on
 * an existing activity before those fields are read.
 */
package app.page;

import com.talsazo.hrd.ui.main.menu.more.viewholder.menu.page.PageActivity;
import com.talsazo.hrd.util.LanguageSwitcher;
import com.talsazo.hrd.util.DataManagerHolder;
import com.talsazo.hrd.util.ScreenCaptureGuard;

import dagger.MembersInjector;
import javax.inject.Provider;

import java.util.Objects;

public final class PageActivity_MembersInjector implements MembersInjector<PageActivity> {
    private final Provider<LanguageSwitcher> languageSwitcherProvider;
    private final Provider<ScreenCaptureGuard> screenCaptureGuardProvider;
    private final Provider<DataManagerHolder> dataManagerHolderProvider;
    /**
     * InformativeDetailPresenter is not imported, so it resolves to a type in this same package.
     */
    private final Provider<InformativeDetailPresenter> presenterProvider;

    public PageActivity_MembersInjector(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<InformativeDetailPresenter> presenterProvider) {
        this.languageSwitcherProvider = languageSwitcherProvider;
        this.screenCaptureGuardProvider = screenCaptureGuardProvider;
        this.dataManagerHolderProvider = dataManagerHolderProvider;
        this.presenterProvider = presenterProvider;
    }

    public static MembersInjector<PageActivity> create(Provider<LanguageSwitcher> languageSwitcherProvider, Provider<ScreenCaptureGuard> screenCaptureGuardProvider, Provider<DataManagerHolder> dataManagerHolderProvider, Provider<InformativeDetailPresenter> presenterProvider) {
        return new PageActivity_MembersInjector(languageSwitcherProvider, screenCaptureGuardProvider, dataManagerHolderProvider, presenterProvider);
    }

    @Override
    public void injectMembers(PageActivity instance) {
        // A null activity fails here with this message before any provider is called.
        Objects.requireNonNull(instance, "Cannot inject members into a null reference");
        // languageSwitcherProvider feeds locale, screenCaptureGuardProvider feeds capture,
        // and dataManagerHolderProvider feeds dataManagerUtils.
        instance.locale = this.languageSwitcherProvider.get();
        instance.capture = this.screenCaptureGuardProvider.get();
        instance.dataManagerUtils = this.dataManagerHolderProvider.get();
        // Assignments run in order, so if a provider throws, the fields assigned before it keep
        // their new values and the later ones stay untouched.
        instance.presenter = this.presenterProvider.get();
    }
}
